package contract;

import com.example.yougusdk.bean.BackMusicModel;

/**
 * What RecordCompletedPresenter tells the reading and the completed screens of the reading SDK.
 */
public interface RecordCompletedView {

    /** A request failed: the server's message (may be empty) and its code. */
    void onError(String message, int code);

    /** The default background music of the resource that is being read arrived. */
    void onBackMusicSelected(BackMusicModel backMusicModel);

    /** The work was saved on the server. Only the completed screen submits works. */
    default void onSubmitSucceed() {
    }
}
