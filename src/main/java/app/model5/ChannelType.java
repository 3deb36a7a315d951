/*
 * Enumerates channel kinds, each tied to an integer index that differs from its ordinal, because
 * the constants are declared out of index order. getEnum turns a stored index back into a
 * constant, getIndex gives the reverse mapping, and contains checks a constant name
 * case-insensitively.
 */
package app.model5;

import util.StringUtils2;

/**
 * 资讯类型：1：H5站页；2：咨询；3：活动
 **/
public enum ChannelType {
    Default(-101),
    None(0),
    Web(1),
    News(2),
    Activity(3),
    BBS(4),     //论坛
    Politics(5),
    TopNews(20),//头条号
    HotNews(21),//热点畅言
    SharpNews(22),//犀利点评
    LineNews(23),
    Video(6),  //视频
    Vote(32),   //投票轮播
    VoteItem(33),   //投票项轮播
    VoteTopic(34),  //投票主题轮播
    OVideo(24), //历史视频轮播
    Live(61),   //空中宣讲
    Special(25),  //特别企划
    Topic(7),   //话题广场
    TopicArticle(70),  //话题广场--文章轮播
    TopicAtlas(71),  //话题广场--图集轮播
    TopicVideo(72),  //话题广场--视频轮播
    VOLUNTEER(8),
    Take(51),//我要上镜
    NewYear(66),
    Complain(91),//我要申诉
    Broke(92),//我要爆料
    Vision(62),
    VisionNotice(63),
    Education(26),
    Leader(52),//领导专栏
    Ccb(100),
    Selfie(64), //自拍轮播
    SelfieNews(73),//自拍新闻分类轮播
    Dynamic(65),    //微活动轮播
    OTopic(67),    //往期话题说轮播
    TopicDynamic(76),    //话题说专题轮播
    GiftMall(110),  // 赠品商城轮播
    GiftCommidity(111),  // 赠品商城--商品轮播
    wiki(120),
    ting(130),//听听类型
            TopicCircle(77);  //话题圈轮播


    /**
     * This is the external code for the constant; Default uses -101 and None uses 0, and the
     * values are not consecutive.
     */
    private int index;

    ChannelType(int index) {
        this.index = index;
    }

    /**
     * Compares the lower-cased constant name with the lower-cased input, so contains("bbs") and
     * contains("BBS") are both true. It never looks at the index, and a name that
     * StringUtils2.isEmpty rejects gives false.
     */
    public static boolean contains(String name) {
        if (StringUtils2.isEmpty(name))
            return false;
        ChannelType[] channels = ChannelType.values();
        for (ChannelType channel : channels) {
            // Both sides go through toLowerCase with the default locale.
            if (channel.name().toLowerCase().equals(name.toLowerCase()))
                return true;
        }
        return false;
    }

    /**
     * Maps an index to its constant by walking an explicit chain of comparisons. Every constant's
     * index has a branch, so getEnum(c.getIndex()) returns c. Any other value falls through to
     * None; for example, getEnum(9) returns None just as getEnum(0) does. A new constant needs its
     * own branch here or it comes back as None.
     */
    public static ChannelType getEnum(int type) {
        if (type == -101) {
            return Default;
        } else if (type == 0) {
            return None;
        } else if (type == 1) {
            return Web;
        } else if (type == 2) {
            return News;
        } else if (type == 3) {
            return Activity;
        } else if (type == 4) {
            return BBS;
        } else if (type == 5) {
            return Politics;
        } else if (type == 6) {
            return Video;
        } else if (type == 7) {
            return Topic;
        } else if (type == 8) {
            return VOLUNTEER;
        } else if (type == 20) {
            return TopNews;
        } else if (type == 21) {
            return HotNews;
        } else if (type == 22) {
            return SharpNews;
        } else if (type == 23) {
            return LineNews;
        } else if (type == 24) {
            return OVideo;
        } else if (type == 25) {
            return Special;
        } else if (type == 26) {
            return Education;
        } else if (type == 32) {
            return Vote;
        } else if (type == 33) {
            return VoteItem;
        } else if (type == 34) {
            return VoteTopic;
        } else if (type == 61) {
            return Live;
        } else if (type == 62) {
            return Vision;
        } else if (type == 63) {
            return VisionNotice;
        } else if (type == 66) {
            return NewYear;
        } else if (type == 67) {
            return OTopic;
        } else if (type == 64) {
            return Selfie;
        } else if (type == 65) {
            return Dynamic;
        } else if (type == 70) {
            return TopicArticle;
        } else if (type == 71) {
            return TopicAtlas;
        } else if (type == 72) {
            return TopicVideo;
        } else if (type == 73) {
            return SelfieNews;
        } else if (type == 120) {
            return wiki;
        } else if (type == 100) {
            return Ccb;
        } else if (type == 110) {
            return GiftMall;
        } else if (type == 111) {
            return GiftCommidity;
        } else if (type == 51) {
            return Take;
        } else if (type == 52) {
            return Leader;
        } else if (type == 130) {
            return ting;
        } else if (type == 77) {
            return TopicCircle;
        } else if (type == 76) {
            return TopicDynamic;
        } else if (type == 92) {
            return Broke;
        } else if (type == 91) {
            return Complain;
        } else {
            return None;
        }
    }


    /**
     * Returns the code given in the constructor, for example 61 for Live; pair it with getEnum to
     * convert back.
     */
    public int getIndex() {
        return index;
    }

}
