/*
 * Holds cropping and Flow helpers. startCrop prepares the output path, applies the skin-dependent
 * colours through applyCropStyle and launches UCrop, whose result reaches the given launcher.
 * flowOnSingleLifecycle collects the upstream again each time the lifecycle reaches
 * minActiveState. It forwards only values that are not the same instance as the previous one.
 */
@file:JvmName("CropUtils")

package app.core

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.yalantis.ucrop.UCrop
import app.theme.ThemeSkinManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import app.audio.FileUtils2
import java.io.File

fun startCrop(activity: Activity, launcher: ActivityResultLauncher<Intent>, w: Int, h: Int, path: String, savePath: String) {
    FileUtils2.preparePath(savePath)
    val options = UCrop.Options()
    options.applyCropStyle()
    options.setHideBottomControls(true)
    // With w=400 and h=300, the crop frame is fixed at 4:3 and the output is at most 400×300.
    UCrop.of(Uri.fromFile(File(path)), Uri.fromFile(File(savePath)))
            .withAspectRatio(w.toFloat(), h.toFloat())
            .withMaxResultSize(w, h)
            .withOptions(
                options
            )
            .start(activity, launcher)
}

/**
 * 仅在给定的 [Lifecycle] 状态内收集 [Flow]，只在值（按引用比较）发生变化时派发。
 * @param lifecycle 观察此 flow 的 [Lifecycle].
 * @param minActiveState 收集 [Flow] 的最小的 [Lifecycle.State].
 * @param ignoreDuplication 为 true 时首个值也会派发；为 false 时跳过首个值。
 * @see androidx.lifecycle.repeatOnLifecycle
 */
fun <T> Flow<T>.flowOnSingleLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    ignoreDuplication: Boolean = true
): Flow<T> = channelFlow {
    // Kept across lifecycle restarts, so a replayed identical instance after a STOPPED to STARTED
    // cycle is not sent again.
    var lastValue: T? = null
    lifecycle.repeatOnLifecycle(minActiveState) {
        this@flowOnSingleLifecycle.collect {
            // With ignoreDuplication false and upstream A then B, A is skipped because lastValue
            // is still null, and B is sent.
            if (lastValue != null || ignoreDuplication) {
                // Comparison is by identity, so equal but distinct objects are still sent.
                if (lastValue !== it) {
                    send(it)
                }
            }
            lastValue = it
        }
    }
    // repeatOnLifecycle returns only once the lifecycle is destroyed, and only then is the channel
    // closed.
    lastValue = null
    close()
}


/**
 * 原始皮肤下设置裁剪页的颜色。
 */
fun UCrop.Options.applyCropStyle() {
    // Under any other skin, UCrop's default colours stay unchanged.
    if (ThemeSkinManager.getInstance().isOriginalSkin) {
        setToolbarColor(Color.parseColor("#191919"))
        setStatusBarColor(Color.parseColor("#191919"))
        setToolbarWidgetColor(Color.parseColor("#cccccc"))

    }
}
