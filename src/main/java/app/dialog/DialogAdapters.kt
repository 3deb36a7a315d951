package app.dialog

import androidx.annotation.CheckResult
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog

/** The adapter in the current dialog, if any. */
@CheckResult fun MaterialDialog.getListAdapter(): RecyclerView.Adapter<*>? {
    // Null when the dialog's content layout has no recyclerView.
    return this.view.contentLayout.recyclerView?.adapter
}
