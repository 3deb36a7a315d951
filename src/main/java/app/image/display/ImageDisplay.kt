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
    show(ImageDsl.Builder(uri).apply { configBlock?.invoke(this) }.build(), resId)
}

/** Shows the image at the address in this view, after the request's transformations. */
fun ImageView.displayImage(uri: String?, configBlock: (ImageDsl.Builder.() -> Unit)? = null) {
    show(ImageDsl.Builder(uri ?: "").apply { configBlock?.invoke(this) }.build(), uri)
}

private fun ImageView.show(request: ImageDsl, model: Any?) {
    if (!ContextValidator.isValid(context)) {
        return
    }
    val builder = Glide.with(this).load(model)
    if (request.transformations.isEmpty()) {
        builder.into(this)
    } else {
        builder.transform(*request.transformations.toTypedArray()).into(this)
    }
}
