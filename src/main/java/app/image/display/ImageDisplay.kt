package app.image.display

import android.content.ContentResolver
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.image.request.ImageDsl
import app.validation.ContextValidator
import com.bumptech.glide.Glide

/**
 * Shows the drawable resource in this view, loaded through Glide; configBlock sets up the
 * request. Nothing is loaded for a view whose activity is finishing or gone.
 */
fun ImageView.displayImage(@DrawableRes resId: Int, configBlock: (ImageDsl.Builder.() -> Unit)? = null) {
    val uri = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId"
    ImageDsl.Builder(uri).apply { configBlock?.invoke(this) }.build()
    if (ContextValidator.isValid(context)) {
        Glide.with(this).load(resId).into(this)
    }
}
