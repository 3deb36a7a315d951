/*
 * Supplies EventBus with a prebuilt table of the handler methods each subscriber class declares,
 * so that registering an object does not require scanning that class's methods. A static
 * initializer fills one shared map, keyed by subscriber class, through putIndex. After class
 * loading the map is only read, by getSubscriberInfo, which EventBus calls for a class when an
 * object of it is registered. Each entry gives a handler's method name, the one event type it
 * takes and the thread it runs on. Most entries map an onEventMainThread handler for PhotoItem to
 * the main thread; the rest use PlayerEvent on the main thread, or AsyncEvent and Integer on
 * background threads.
 */
package app.eventbus;

import audio.AsyncEvent;
import event.PlayerEvent;
import app.ui.common.TitlePlayerController;

import com.app.ui.activity.AppBaseActivity;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.WmjxMainActivity;
import com.app.ui.activity.activity.topic.ActivityTopicMainActivity;
import com.app.ui.activity.activity.vote.ActivityProjectDetailActivity;
import com.app.ui.activity.activity.vote.ActivityVoteActivity;
import com.app.ui.activity.activity.vote.ActivityVotePostActivity;
import com.app.ui.activity.atlas.MelnefenAtlasActivity;
import com.app.ui.activity.bbs.BBsDetailActivity;
import com.app.ui.activity.broke.BrokeDetailActivty;
import com.app.ui.activity.broke.MelnefenBrokeActivity;
import com.app.ui.activity.channel.DragRecyclerActivity;
import com.app.ui.activity.channel.MelneFenChannelSearchActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.editer.EditerMainActivity;
import com.app.ui.activity.freely.FreelySendWToutiaoActivity;
import com.app.ui.activity.freely.FreelyTopicMainListActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.freely.FreelyUserMangeActivity;
import com.app.ui.activity.headline.MelnefenHealineUserActivity;
import com.app.ui.activity.integalmall.IntegalExchangeMainActivity;
import com.app.ui.activity.integalmall.IntegalMallAddressActivity;
import com.app.ui.activity.litevideo.LiteDetailVedioActivity;
import com.app.ui.activity.litevideo.buttomcomment.LiteVideoButtomPopu;
import com.app.ui.activity.litevideo.drafts.LiteVideoDraftsListActivity;
import com.app.ui.activity.litevideo.music.LiteSearchMusicMainActivity;
import com.app.ui.activity.litevideo.user.LiteUserCenterActivity;
import com.app.ui.activity.live.LiveInteractActivity;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.activity.main.MelneFenDetailActivity;
import com.app.ui.activity.main.NewsDetailActivty;
import com.app.ui.activity.main.news.DetailBaseNewsActivity;
import com.app.ui.activity.orage.OrageDetailVedioActivity;
import com.app.ui.activity.search.SearchNewsActivity;
import com.app.ui.activity.sendvideo.SendVideoMainActivity;
import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.activity.take.CivilizedOfficialReplyActivity;
import com.app.ui.activity.take.CivilizedTakeDetailActivty;
import com.app.ui.activity.user.UserBindingVolunteerActivity;
import com.app.ui.activity.user.UserHeadlineFollowActivity;
import com.app.ui.activity.user.UserLikeMainActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.activity.user.UserNoticeDetailActivity;
import com.app.ui.activity.user.UserSettingActivity;
import com.app.ui.activity.user.WmjxUserLoginMainActivity;
import com.app.ui.activity.vedio.AkVideoPlayer;
import com.app.ui.activity.vedio.FullScreenActivity;
import com.app.ui.activity.vision.MelneFenVisionSendActivity;
import com.app.ui.activity.volunteer.CivilizeVolunteerDetailActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.activity.wz.WzDetailActivty;
import com.app.ui.activity.wz.WzOfficialReplyActivity;
import com.app.ui.activity.wz.WzUserReplyActivity;
import com.app.ui.fragment.activity.ActivityCommentFragment;
import com.app.ui.fragment.dynamic.DynamicRecommendListFragment;
import com.app.ui.fragment.dynamic.UserSearchFollowFragment;
import com.app.ui.fragment.feedback.FeedBackLeftFragment;
import com.app.ui.fragment.fmy.FmyMainUserFragment;
import com.app.ui.fragment.litevideo.LiteVideoListFragment;
import com.app.ui.fragment.litevideo.LiteVideoPlayListFragment;
import com.app.ui.fragment.litevideo.LiteVideoPlayNewsListFragment;
import com.app.ui.fragment.litevideo.dynamic.SolsaZaListFragment;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicFragment;
import com.app.ui.fragment.litevideo.subject.LiteUserSubjectFragment;
import com.app.ui.fragment.litevideo.user.LiteUserFollowAddFragment;
import com.app.ui.fragment.litevideo.user.LiteUserFollowFragment;
import com.app.ui.fragment.litevideo.user.LiteUserMusicLikeFragment;
import com.app.ui.fragment.litevideo.user.LiteUserVideoPlayListFragment;
import com.app.ui.fragment.live.LiveCommentFragment;
import com.app.ui.fragment.main.HeadlineSubscribeListFragmenet;
import com.app.ui.fragment.main.MelneFenMainBbsItemFragment;
import com.app.ui.fragment.main.MelneFenMainBbsPageItemFragment;
import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.app.ui.fragment.main.MelneFenMainWzPageItemFragment;
import com.app.ui.fragment.main.MelneFenWikiItemFragment;
import com.app.ui.fragment.main.jxtt.JxttHeadlineSubscribeListFragmenet;
import com.app.ui.fragment.main.wz.WzNewMainFragment;
import com.app.ui.fragment.search.SearchHeadlineFragment;
import com.app.ui.fragment.tabfragment.MainBbsPostFragment;
import com.app.ui.fragment.tabfragment.MainComplaintFragment;
import com.app.ui.fragment.tabfragment.MainNewsFragment;
import com.app.ui.fragment.tabfragment.MainTakePageItemFragment;
import com.app.ui.fragment.tabfragment.MainUserFragment;
import com.app.ui.fragment.tabfragment.MainWmjxUserFragment;
import com.app.ui.fragment.tabfragment.jxtt.JxttMainNewsFragment;
import com.app.ui.fragment.tabfragment.politics.MainPoliticsFragment;
import com.app.ui.fragment.tabfragment.video.MainVideoFragment;
import com.app.ui.fragment.ting.TingMainListFragment;
import com.app.ui.fragment.volunteer.MainVolunteerFragment;
import com.app.ui.fragment.volunteer.VolunteerComplaintFragment;
import com.app.ui.fragment.vote.VoteActivityFragment;
import com.app.ui.services.PlayTtsServices;

import java.util.HashMap;
import java.util.Map;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index mapping each subscriber class to its event handler methods. */
public class AppSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. A lookup for an unlisted subclass of a listed class
     * returns null for that subclass itself. The map is written only inside the static block
     * below. The JVM's class-initialization locking makes those writes visible to any thread that
     * later uses this class, and nothing writes to the map afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created with the default capacity, so it resizes a few times while the entries below are
        // added. That is a one-time cost paid when the class is first loaded.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // ASYNC delivery runs the handler on a thread from EventBus's executor, never on the
        // thread that posted and never on the main thread, so it must not touch views directly. If
        // any listed class extends AppBaseActivity, the superclass walk for that class reaches
        // this entry and also registers this Integer handler for its instances.
        putIndex(new SimpleSubscriberInfo(AppBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAsync", Integer.class, ThreadMode.ASYNC),
        }));

        // The string must match a method declared in LiteVideoListFragment that takes exactly one
        // PhotoItem parameter. SimpleSubscriberInfo looks it up by reflection when an instance
        // registers, and EventBus throws if no such method exists. Renaming that method or
        // changing its parameter type therefore needs the same change here. The same rule holds
        // for every entry below.
        putIndex(new SimpleSubscriberInfo(LiteVideoListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // The true argument tells EventBus it may continue up the superclass chain after taking
        // handlers from this entry. For any class in that chain that has no entry here, EventBus
        // finds that class's handlers by reflection instead.
        putIndex(new SimpleSubscriberInfo(MelneFenMainWzPageItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // The three-argument SubscriberMethodInfo constructor gives priority 0 and non-sticky
        // delivery. As a result, these handlers are not ordered ahead of one another by priority.
        // A PhotoItem posted as sticky before an instance registers is also not replayed to it on
        // registration.
        putIndex(new SimpleSubscriberInfo(LiteSearchMusicMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteUserFollowAddFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // The class literals in this block load every listed class when this index is initialized.
        // They do not run those classes' own static initializers, which wait until each class is
        // first used.
        putIndex(new SimpleSubscriberInfo(MelnefenAtlasActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(JxttMainNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteVideoPlayListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // One SimpleSubscriberInfo serves the whole class, so every registered
        // UserNoticeDetailActivity instance shares this entry. Each registration still adds its
        // own subscription, and every live instance receives the event.
        putIndex(new SimpleSubscriberInfo(UserNoticeDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VoteActivityFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BBsDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN applies here as well: even for PlayTtsServices, the PhotoItem handler
        // runs on the Android main thread. Work that takes time inside it delays the UI.
        putIndex(new SimpleSubscriberInfo(PlayTtsServices.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelnefenBrokeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivityVotePostActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // When a PhotoItem is posted from the main thread, EventBus calls each MAIN handler like
        // this one directly. post does not return until all of them have finished.
        putIndex(new SimpleSubscriberInfo(MelneFenDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HeadLineNewsDetailActivty.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VolunteerComplaintFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FreelySendWToutiaoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IntegalMallAddressActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteUserCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // For example, a PhotoItem posted from a worker thread is queued to the main thread.
        // onEventMainThread then runs later, once for each registered instance of every class
        // mapped to PhotoItem here. With EventBus's default event inheritance, a posted subclass
        // of PhotoItem would reach these handlers as well.
        putIndex(new SimpleSubscriberInfo(LiteSearchMusicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserBindingVolunteerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivityTopicMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SearchHeadlineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteVideoPlayNewsListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TingMainListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiveCommentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BrokeDetailActivty.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainBbsPostFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserHeadlineFollowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WzNewMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelneFenMainBbsItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // To add a new subscriber class, import it and add a putIndex line in this form. Without
        // an entry, EventBus still finds that class's handlers, but only through reflection.
        putIndex(new SimpleSubscriberInfo(UserLoginMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteUserVideoPlayListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelneFenSpecialDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteUserFollowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WmjxUserLoginMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiveInteractActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // Among the entries here, only FullScreenActivity and AkVideoPlayer take PlayerEvent. A
        // posted PlayerEvent therefore reaches none of the PhotoItem handlers listed here, and
        // runs on the main thread for these two.
        putIndex(new SimpleSubscriberInfo(FullScreenActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditerMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SendVideoMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FreelyUserMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteVideoDraftsListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainVolunteerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelneFenNlWebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelneFenChannelSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WzOfficialReplyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CommentNewsViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // A class that extends DetailBaseNewsActivity and has no entry of its own gets null for
        // itself. It is scanned by reflection, and the walk then reaches this entry to add the
        // inherited PhotoItem handler.
        putIndex(new SimpleSubscriberInfo(DetailBaseNewsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CivilizedOfficialReplyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelnefenHealineUserActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivityCommentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DynamicRecommendListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteUserMusicLikeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelneFenVisionSendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteVideoButtomPopu.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelneFenWikiItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MelneFenMainItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DragRecyclerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HeadlineSubscribeListFragmenet.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteDetailVedioActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NewsDetailActivty.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FreelyUserMangeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // The order of the putIndex calls has no effect: lookups go through a hash map, and
        // delivery order among subscribers is not taken from this list.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiteUserSubjectFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CivilizedTakeDetailActivty.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FmyMainUserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WzDetailActivty.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SolsaZaListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // AkVideoPlayer receives PlayerEvent on the main thread. When the post comes from the main
        // thread, the handler runs before post returns, as for the other MAIN entries.
        putIndex(new SimpleSubscriberInfo(AkVideoPlayer.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserSearchFollowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        // The two overloads of onEventAsync are told apart only by parameter type. A posted
        // AsyncEvent runs only the first, and an Integer runs only the second. ASYNC hands each
        // delivery to the executor separately, so two posts in a row can run these handlers at the
        // same time on different threads.
        putIndex(new SimpleSubscriberInfo(TitlePlayerController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAsync", AsyncEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEventAsync", Integer.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(MelneFenMainBbsPageItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WmjxMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivityProjectDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainUserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainVideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainComplaintFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainTakePageItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FreelyTopicMainListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IntegalExchangeMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SearchNewsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainWmjxUserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WzUserReplyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(JxttHeadlineSubscribeListFragmenet.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserLikeMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CivilizeVolunteerDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivityVoteActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OrageDetailVedioActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedBackLeftFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainPoliticsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PhotoItem.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The key is taken from the info itself, so the key and its entry always name the same class.
     * HashMap.put replaces any earlier value, so a class added twice keeps only its last entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus when an instance registers, and again for each superclass it walks.
     * Lookup is by exact class identity and costs a single hash probe.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what the map holds, so the result is the same as
        // SUBSCRIBER_INDEX.get(subscriberClass).
        if (info != null) {
            return info;
        } else {
            // Null means this index has no entry for the class. EventBus then finds that class's
            // handlers through reflection or through any other index it was given.
            return null;
        }
    }
}
