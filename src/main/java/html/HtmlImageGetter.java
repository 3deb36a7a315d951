/*
 * Html.fromHtml calls getDrawable once per img and draws whatever drawable comes back, so this
 * returns an empty LevelListDrawable at once and starts a Glide bitmap load into it. When the
 * bitmap arrives it is added as level 1, the bounds are set, and setText with the same text makes
 * the TextView lay the image out again.
 */
package html;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of HTML text with Glide: each img gets an empty drawable that is filled and the
 * text redrawn when its picture arrives. Relative sources are resolved against baseUrl; with
 * matchParentWidth a picture is scaled to the text's width.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.textView = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        String url = source;
        // Any source not starting with "http" is joined to baseUrl by plain concatenation with no
        // slash added, e.g. "pics/a.png" becomes baseUrl directly followed by "pics/a.png".
        if (baseUrl != null && url != null && !url.startsWith("http")) {
            url = baseUrl + url;
        }
        Glide.with(textView.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Width inside the padding; before the view is laid out this is 0 or less, and the
                // bitmap then keeps its own size.
                int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (matchParentWidth && available > 0) {
                    // Height scales by available over width, e.g. an 800 by 600 bitmap in 400 px
                    // gives 600 * 400 / 800 = 300; Math.max(1, width) keeps a zero width from
                    // dividing by zero.
                    height = height * available / Math.max(1, width);
                    width = available;
                }
                holder.addLevel(1, 1, drawable);
                holder.setBounds(0, 0, width, height);
                holder.setLevel(1);
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }
}
