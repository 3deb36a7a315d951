package com.selvenor.manager;

import androidx.fragment.app.Fragment;

/**
 * Tells a fragment when it becomes visible to the user and when it stops being so: on resume and
 * pause while its user-visible hint is set, and when a pager changes the hint while it is resumed.
 * A fragment whose parent fragment is hidden waits, with its hint cleared, until the parent is
 * shown again.
 */
public class FragmentUserVisibleController {

    public interface UserVisibleCallback {
        boolean isVisibleToUser();

        boolean isWaitingShowToUser();

        void setWaitingShowToUser(boolean waitingShowToUser);

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPaused);
    }

    private final Fragment fragment;
    private final UserVisibleCallback callback;
    private boolean waitingShowToUser;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void activityCreated() {
        if (fragment.getUserVisibleHint() && !isParentShown()) {
            waitingShowToUser = true;
            callback.callSuperSetUserVisibleHint(false);
        }
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !isParentShown()) {
            waitingShowToUser = true;
            callback.callSuperSetUserVisibleHint(false);
            return;
        }
        if (fragment.isResumed()) {
            callback.onVisibleToUserChanged(isVisibleToUser, false);
        }
        if (!fragment.isAdded()) {
            return;
        }
        // Children follow: those waiting for this fragment are shown with it, shown ones wait.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof UserVisibleCallback) {
                UserVisibleCallback childCallback = (UserVisibleCallback) child;
                if (isVisibleToUser && childCallback.isWaitingShowToUser()) {
                    childCallback.setWaitingShowToUser(false);
                    child.setUserVisibleHint(true);
                } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                    child.setUserVisibleHint(false);
                    childCallback.setWaitingShowToUser(true);
                }
            }
        }
    }

    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    private boolean isParentShown() {
        Fragment parent = fragment.getParentFragment();
        return parent == null || parent.getUserVisibleHint();
    }
}
