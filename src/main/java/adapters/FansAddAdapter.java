package adapters;

import android.content.Context;

import app.bean.follow.FollowableUser;

/**
 * The fans list: the same rows as FollowAddAdapter, offering to follow back.
 */
public class FansAddAdapter extends FollowAddAdapter {
    public FansAddAdapter(Context context) {
        super(context);
    }

    @Override
    protected String followText(FollowableUser item) {
        return item.getFollow() > 0 ? "互相关注" : "回关";
    }
}
