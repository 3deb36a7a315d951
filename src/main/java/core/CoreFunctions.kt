package core

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.CountDownCollector
import app.core.countDownCompletion
import app.core.countDownErrorLogger
import app.core.countDownFailure
import app.core.countDownFlow
import app.core.showAlertDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Counts down from [count] to 0, one step a second, in the owner's lifecycle scope: [start] gets
 * the scope first, [tick] each value, and [finish] runs once the count reaches 0 (not when the
 * owner goes away first).
 */
fun countDown(
    owner: LifecycleOwner,
    count: Int,
    start: (kotlinx.coroutines.CoroutineScope) -> Unit,
    tick: (Int) -> Unit,
    finish: () -> Unit
): Job = owner.lifecycleScope.launch {
    val scope = this
    flow { countDownFlow(count) }
        .onStart { countDownCompletion(start, scope) }
        .onCompletion { cause -> if (cause == null) countDownFailure(finish) }
        .catch { countDownErrorLogger(it) }
        .collect(CountDownCollector(tick))
}

/** A two-button dialog: confirming runs [onConfirm], cancelling runs [onCancel]. */
fun Context.alert(title: String, message: String, onConfirm: () -> Unit, onCancel: () -> Unit) =
    showAlertDialog(this, title, message, onConfirm, onCancel)

/** The fragment's activity, or null while it is not attached. */
fun getActivityOrNull(fragment: Fragment): FragmentActivity? = fragment.activity
