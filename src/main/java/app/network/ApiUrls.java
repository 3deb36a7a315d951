/*
 * Holds the endpoint addresses the app's requests are built from, as public static strings. Paths
 * that begin with a slash are relative and follow the @DefaultDomain value, while full addresses
 * stand on their own; some fields are format strings or prefixes that expect an id appended. A
 * field that concatenates another field, or ApiUrls2.SERVER or ApiUrls2.API, is computed once when
 * the class initializes. Reassigning a base field later leaves fields already built from it
 * unchanged, and none of the fields are final.
 */
package app.network;

import api.ApiUrls2;
import rxhttp.wrapper.annotation.DefaultDomain;

public class ApiUrls {
    //设置默认域名
    @DefaultDomain
    public static String defaultDomain = "https://api.portal.example/api/v8.1";

    /**
     * Relative path: the request layer joins it to the default domain, so "/users" becomes the
     * default domain followed by /users. Paths ending in a slash, such as mallPath, newsPath and
     * commentsPath, expect the caller to append an id or segment.
     */
    public static String usersPath = "/users";

    public static String versionPath = "/version";

    /**
     * Absolute address that repeats the default domain's host and prefix instead of deriving from
     * it, so changing defaultDomain alone does not move it.
     */
    public static String statsUrl = "https://api.portal.example/api/v8.1/stats";

    //格式化字符串，需填入 %s 与 %d
    public static String integralPath = "/users/integral/%s/%d";

    public static String mallPath = "/mall/";

    public static String topicsNewsPath = "/topics/news/";

    public static String topicsManagePath = "/topics/manage";

    public static String newsPath = "/news/";

    public static String channelsPath = "/channels";

    public static String helpsPath = "/helps";

    public static String commentsPath = "/comments/";

    public static String searchPath = "/search";

    public static String adsPath = "/ads";

    public static String activitiesPath = "/activities";

    public static String weatherUrl = "http://wx.weather.cn/weather/openv2/api/";
    public static  String videosPath = "/videos";
    public static  String topicsPath = "/topics";
    public static  String topicalsPath = "/topicals";
    public static  String filesPath = "/files/u";

    public static  String volunteerPath = "/volunteer";

    public static String wikiPath = "/wiki/";

    public static String statsAppsPath = "/stats/apps/";
    public static String minsUrl = "https://media.example/index.php";



    //志愿服务-打卡API
    public static String volunteerApiBase = "https://volunteer.example/vol/index.php/Api/NewAppdaka/";
    /**
     * Each entry here is volunteerApiBase plus a method name, fixed at class load; those ending in
     * /uid/ take a user id appended, e.g. dakaListsUrl + 42.
     */
    public static String dakaListsUrl = volunteerApiBase + "dakalists/uid/";//获取打卡历史记录
    public static String sendProofUrl = volunteerApiBase + "sendproof";//线上打卡提交
    public static String regFaceUrl = volunteerApiBase + "regface";//人脸识别提交
    public static String integralsListUrl = volunteerApiBase + "integrals_list/uid/";//我的积分

    //志愿服务-商城API
    public static String mallApiBase = "https://volunteer.example/vol/index.php/Api/Mallapp/";
    public static  String goodsListUrl = mallApiBase + "goods_list";//商品列表
    public static  String integralQueryUrl = mallApiBase + "integral_query";//获取用户的当前积分
    public static  String goodsDetailUrl = mallApiBase + "goods_detail";//商品详情
    public static  String personListUrl = mallApiBase + "person_list";//兑换用户信息
    public static  String merchantsListUrl = mallApiBase + "merchants_list";//获取兑换商家地址和联系方式
    public static  String goodsExchangeUrl = mallApiBase + "goods_exchange";//完成兑换
    public static  String shipAddressListUrl = mallApiBase + "shipaddress_list";//获取收货地址列表
    public static  String shipAddressSaveUrl = mallApiBase + "shipaddress_save";//添加/修改收货地址
    public static  String orderListUrl = mallApiBase + "order_list";//获取兑换记录
    public static  String shipAddressDeleteUrl = mallApiBase + "shipaddress_delete";//删除收货地址
    public static  String orderConfirmUrl = mallApiBase + "order_confirm";//确认收货


    //投诉列表
    public static String tsListUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/tslist";
    //问政投诉
    public static String sendTsUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/sendts";
    //部门列表
    public static String departmentUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/department";
    public static String businessUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/business";
    //城市列表
    public static String cityListUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/citylist";
    //区域列表
    public static String areaListUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/arealist/cid/";
    //查看投诉详情
    public static String viewTsUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/viewts/tid/";
    //留言列表
    public static String messageListUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/messagelist/tid/%d/page/%d";
    //发送留言API
    public static String sendMessageUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/sendmessage";
    //回复接口
    public static String sendReplyUrl = "https://service.portal.example/gs/index.php/Api/Gsdata/sendreply";



    /**
     * Prefix for the three submission endpoints below, each concatenated once at class load.
     */
    public static String wzApiBase = "https://media.example/Api/Wzall/";
    //发送视频
    public static String sendVideoUrl = wzApiBase + "sendvideo";
    //发送验证码
    public static String sendYzmUrl = wzApiBase + "sendyzm";
    //发布稿件
    public static String sendPjNewUrl = wzApiBase + "sendpj_new";

    // Used by the screens under these names; built from the one server setting of ApiUrls2.
    public static String BASE_URL = ApiUrls2.SERVER + "/gs/index.php/Api/Gsdata/";
    /**
     * Holds the same string as BASE_URL; reassigning one does not update the other.
     */
    public static String baseUrl = BASE_URL;
    /**
     * Unlike the relative paths above, these absolute forms follow ApiUrls2.API, so they move with
     * that setting and not with defaultDomain.
     */
    public static String API_BASE = ApiUrls2.API + "/activities";
    public static String API_BASE_URL = ApiUrls2.API + "/users";
    public static String Url = ApiUrls2.API;
    public static String ACCOUNT = ApiUrls2.API + "/users/account";
    public static String CHANNEL_BASE_URL = ApiUrls2.API;
    /**
     * COMMENT_BASE and COMMENT_URL hold the same string, ending in a slash for an appended id.
     */
    public static String COMMENT_BASE = ApiUrls2.API + "/comments/";
    public static String COMMENT_URL = ApiUrls2.API + "/comments/";
    /**
     * Format string with two %d slots, tid then page: String.format(appTypeCommentsUrl, 12, 3)
     * ends in messagelist/tid/12/page/3. It has messageListUrl's pattern but the ApiUrls2.SERVER
     * prefix.
     */
    public static String appTypeCommentsUrl = BASE_URL + "messagelist/tid/%d/page/%d";
    public static String HTTPS_S = ApiUrls2.API + "/news/";
    public static String JSON_BASE = ApiUrls2.API + "/ads";
    public static String helpApi = ApiUrls2.API + "/helps";
    /**
     * LIST_BASE, LIST_BASE_URL and PULL_LIST_BASE are three names for one string, ApiUrls2.API
     * plus /channels.
     */
    public static String LIST_BASE = ApiUrls2.API + "/channels";
    public static String LIST_BASE_URL = ApiUrls2.API + "/channels";
    public static String PULL_LIST_BASE = ApiUrls2.API + "/channels";
    public static String RESOURCE_BASE_URL = ApiUrls2.SERVER;
    public static String STATS = ApiUrls2.API + "/stats";
    public static String TOPICALS_PATH = ApiUrls2.API + "/topicals";
    /**
     * Query-style prefix: each action below follows action=, and VOLUNTEER_DETAIL_URL expects an
     * id after id=, e.g. VOLUNTEER_DETAIL_URL + 7 ends in action=detail&id=7.
     */
    public static String VOLUNTEER_API = ApiUrls2.SERVER + "/vol/index.php?action=";
    public static String APPLY_VOLUNTEER = VOLUNTEER_API + "apply";
    public static String RELEASE_PROJECT = VOLUNTEER_API + "release";
    public static String SIGN_UP_URL = VOLUNTEER_API + "signup";
    public static String VOLUNTEER_COMMENT_URL = VOLUNTEER_API + "comments";
    public static String VOLUNTEER_DETAIL_URL = VOLUNTEER_API + "detail&id=";
    /**
     * Bare script address with no action parameter, unlike its neighbours.
     */
    public static String VOLUNTEER_PROJECT_LIST = ApiUrls2.SERVER + "/vol/index.php";
    public static String VOLUNTEER_REPLY_URL = VOLUNTEER_API + "replys";
    public static String VOLUNTEER_ZAN = VOLUNTEER_API + "zan";
    /**
     * Same value as integralsListUrl under a different spelling, and mailGoodsList equals
     * goodsListUrl.
     */
    public static String intregalsListUrl = volunteerApiBase + "integrals_list/uid/";
    public static String mailGoodsList = mallApiBase + "goods_list";
    /**
     * These copy the mall fields' values at class load, so they keep the initial values even if
     * goodsDetailUrl and the others are reassigned later.
     */
    public static String jxzyz_mail_goods_detail = goodsDetailUrl;
    public static String jxzyz_mail_integral_query = integralQueryUrl;
    public static String jxzyz_mail_merchants_list = merchantsListUrl;
    public static String jxzyz_mail_order_confirm = orderConfirmUrl;
    public static String jxzyz_mail_person_list = personListUrl;
    public static String jxzyz_mail_shipaddress_list = shipAddressListUrl;
}
