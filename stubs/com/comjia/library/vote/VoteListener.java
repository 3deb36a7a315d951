// Stand-in for the comjia vote library's VoteListener (com.comjia.library.vote): a click on an
// option of an unlocked VoteView.
package com.comjia.library.vote;

import android.view.View;

public interface VoteListener {

    /** view is the option's row, index its position; the return value is the listener's to give. */
    boolean onVote(View view, int index, boolean isCancel);
}
