/*
 * Singleton that serves the media preview image calls through Glide, with each load tied to the
 * given context's lifecycle. Every load method returns without doing anything when
 * ContextValidator rejects the context. init pauses that context's pending requests and resume
 * restarts them.
 */
package app.util2;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.media.MediaPreviewController;
import app.validation.ContextValidator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.melnefen.wmjx.R;

public class GlideImageLoader implements MediaPreviewController {
	private static GlideImageLoader instance;

	private GlideImageLoader() {
	}

	/**
	 * Double-checked lazy creation, so the lock is taken only while no instance exists yet.
	 */
	public static GlideImageLoader getInstance() {
		if (instance == null) {
			synchronized (GlideImageLoader.class) {
				if (instance == null) {
					instance=new GlideImageLoader();
				}
			}
		}
		return instance;
	}

	@Override public void init(Context context) {
		Glide.with(context).pauseRequests();
	}

	@Override public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		if (!ContextValidator.isValid(context)) {
			return;
		}
		Glide.with(context).load(url).into(imageView);
	}

	@Override public void resume(Context context) {
		Glide.with(context).resumeRequests();
	}

	@Override
	public void loadGif(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		if (!ContextValidator.isValid(context)) {
			return;
		}
		// asBitmap decodes a GIF as one still frame. The 180 by 180 request is scaled by the 0.5
		// multiplier to about 90 by 90. The result is then center-cropped and rounded with an 8
		// pixel radius, in that order.
		Glide.with(context)
				.asBitmap()
				.load(url)
				.override(180, 180)
				.sizeMultiplier(0.5f)
				.transform(
						new CenterCrop(),
						new RoundedCorners(8)
				)
				.placeholder(R.drawable.ps_image_placeholder)
				.into(imageView);
	}

	@Override public void loadRoundImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		if (!ContextValidator.isValid(context)) {
			return;
		}
		// Decodes at 200 by 200 and crops to a circle over the shared placeholder.
		Glide.with(context)
				.load(url)
				.override(200, 200)
				.circleCrop()
				.placeholder(R.drawable.ps_image_placeholder)
				.into(imageView);
	}

	@Override public void loadResizedImage(@NonNull Context context, ImageView imageView, @NonNull String url, int maxWidth, int maxHeight) {
		if (!ContextValidator.isValid(context)) {
			return;
		}
		// maxWidth and maxHeight become the decode size in pixels, and the image is decoded as a
		// still bitmap.
		Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(url).into(imageView);
	}
}
