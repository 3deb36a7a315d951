package api;

/**
 * Base URLs and endpoints of the app's server. Every one is built from {@link #SERVER}, read once
 * from the system property "wmjx.server" (default: the production host), so that a run can point
 * the app at another machine.
 */
public class ApiUrls2 {

    /** Scheme and host of the server, no trailing slash. */
    public static final String SERVER = trimSlash(System.getProperty("wmjx.server", "https://api.portal.example"));

    /** The versioned API root on it. */
    public static final String API = SERVER + "/api/v8.1";

    public static String BASE_URL = API;
    public static String baseUrl = API;
    public static String BASE = API;
    public static String API_SERVER = API;
    public static String MOBILE_API = API;
    public static String apiBaseUrl = API;
    public static String rootUrl = API;
    public static String newsBaseUrl = API;
    public static String HEADLINE_BASE_URL = API;
    public static String HEADLINE_URL = API;
    public static String HOST_URL = API;
    public static String CIRCLE_BASE_URL = API;
    public static String SELFIES_BASE_URL = API;
    public static String selfiesBaseUrl = API;
    public static String channelBaseUrl = API;
    public static String topicsApi = API;
    public static String topicsBaseUrl = API;
    public static String wzBaseUrl = API;
    public static String wzsBaseUrl = API;
    public static String videoBaseUrl = API;
    public static String HOST = SERVER;
    public static String VIDEO_HOST = SERVER;
    public static String IMAGE_BASE = API + "/comments/";
    public static String IMAGE_HOST = SERVER;
    public static String IMAGE_URL = SERVER;
    public static String skinHost = SERVER;
    public static String SERVER_URL = API + "/";
    public static String NEWS_BASE_URL = API + "/";
    public static String reviewsBaseUrl = API + "/";
    public static String ABOUT_URL = API + "/helps";
    public static String ACTIVITY_URL = API + "/activities";
    public static String siteUrl = API + "/activities";
    public static String activityApi = API + "/activities/search";
    public static String ALT_NOTICE_COMMENT_URL = API + "/notices/comments/1";
    public static String NOTICE_COMMENT_URL = API + "/notices/comments";
    public static String NOTICE_BASE = API + "/notices";
    public static String noticeUrl = API + "/notices";
    public static String typeOneNoticeUrl = API + "/notices/1";
    public static String NOTICE_READ_STATUS = API + "/notices/read";
    public static String NOTICE_READ_STATUS_TYPE1 = API + "/notices/read/1";
    public static String APP_INFO_URL = API + "/apps";
    public static String initialHost = API + "/apps";
    public static String ARTICLE_URL = API + "/news/";
    public static String CONTENT_API_PREFIX = API + "/news/";
    public static String NEWS_URL = API + "/news/";
    public static String newsPath = API + "/news/";
    public static String newsUrl = API + "/news/";
    public static String NEWS_ACTION_URL = API + "/news";
    public static String ATLAS_BASE = API + "/atlas/";
    public static String wikiUrl = API + "/wiki/";
    public static String COMMENT = API + "/comments/";
    public static String COMMENTS_URL = API + "/comments/";
    public static String COMMENT_BASE = API + "/comments/";
    public static String COMMENT_PUBLISH = API + "/comments/";
    public static String COMMENT_URL = API + "/comments/";
    public static String commentBaseUrl = API + "/comments/";
    public static String commentListUrl = API + "/comments/";
    public static String commentPostPath = API + "/comments/";
    public static String commentUrl = API + "/comments/";
    public static String commentsBaseUrl = API + "/comments/";
    public static String commentsPath = API + "/comments/";
    public static String commentsUrl = API + "/comments/";
    public static String type3CommentsBaseUrl = API + "/comments/3";
    public static String wzCommentsBaseUrl = API + "/comments";
    public static String BBS_BASE_URL = API + "/bbs";
    public static String forumApi = API + "/bbs";
    public static String BBS_LIST_URL = API + "/bbs/threads";
    public static String BBS_URL = API + "/bbs/threads";
    public static String THREAD_URL = API + "/bbs/threads";
    public static String BRIEF_BASE = API + "/briefs";
    public static String COLUMN_LIST = API + "/channels";
    public static String columnBaseUrl = API + "/channels";
    public static String NEWS_LIST_URL = API + "/channels";
    public static String EDITOR_URL = API + "/editor";
    public static String editorPath = API + "/editor";
    public static String FOLLOW_TARGET_URL = API + "/users/%d/follows";
    public static String FREELY_USER_URL = API + "/topics/users";
    public static String HEADLINE = API + "/topics/users/%d";
    public static String userNewsUrl = API + "/topics/users/%d";
    public static String LITE_VIDEO_URL = API + "/ads";
    public static String MENU_BASE_URL = API + "/ads";
    public static String bannerAdsPath = API + "/ads";
    public static String newsApi = API + "/ads";
    public static String LIVE = API + "/lives";
    public static String LIVE_PAGE_URL = API + "/lives";
    public static String LIVE_URL = API + "/lives";
    public static String liveListUrl = API + "/lives";
    public static String MALL_BASE_URL = API + "/mall";
    public static String MALL_SHOP_URL = API + "/mall/commodities";
    public static String COMMODITY_URL = API + "/mall/commodities";
    public static String USER_MALL_URL = API + "/mall/users/";
    public static String PHOTO_LIST_URL = API + "/photos";
    public static String RANK_URL = API + "/ranks";
    public static String REGISTER_URL = API + "/users/register";
    public static String postLoginUrl = API + "/users/login";
    public static String SEARCH_LIST_URL = API + "/search";
    public static String SEARCH_URL = API + "/search";
    public static String SUBJECT_SQUARE_URL = API + "/topicals/square";
    public static String freelyTopicalsPath = API + "/topicals";
    public static String topicListPath = API + "/topicals";
    public static String pageRoot = API + "/topicals";
    public static String UPLOAD_FILE = API + "/files/u";
    public static String UPLOAD_URL = API + "/files/u";
    public static String uploadImagePath = API + "/files/u";
    public static String USERS_URL = API + "/users";
    public static String USER_BASE = API + "/users";
    public static String USER_URL = API + "/users";
    public static String userDetailUrl = API + "/users";
    public static String userProfilePath = API + "/users";
    public static String usersPath = API + "/users";
    public static String usersUrl = API + "/users";
    public static String inviteBaseUrl = API + "/users";
    public static String USER_INFO_URL = API + "/users/info";
    public static String userInfoUrl = API + "/users/info";
    public static String recommenderUrl = API + "/users/recommender";
    public static String VOLUNTEER_BASE = API + "/volunteer";
    public static String VOLUNTEER_BASE_URL = API + "/volunteer";
    public static String VOLUNTEER_URL = API + "/volunteer";
    public static String WZ_URL = API + "/wz";
    public static String districtsUrl = API + "/districts";
    public static String feedbackPath = API + "/feedbacks";
    public static String newYearPath = API + "/newyear";
    public static String VISION_URL = API + "/vision/";
    public static String visionBaseUrl = SERVER + "/vision/index.php/Api/Vision/";
    public static String WZ_BASE_URL = SERVER + "/gs/index.php/Api/Gsdata/";
    public static String apiBase = SERVER + "/wz/api.php";
    public static String wzTwListUrl = SERVER + "/wz/api.php";
    public static String wzBodyUrl = SERVER + "/wz/api.php?action=";
    public static String APP_VOLUNTEER_ZAN = SERVER + "/vol/index.php?action=zan";
    public static String VOLUNTEER_COMMENT_URL = SERVER + "/vol/index.php?action=comments";

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
