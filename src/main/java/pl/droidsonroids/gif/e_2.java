/*
 * Sets up GIF-capable image views from layout attributes. Constructing an a_2 calls e for the
 * android src and background attributes, and e installs a GifDrawable when the resource decodes.
 * The id is kept in c or d only when it does not decode. c then applies the loop count to whatever
 * drawables the view now holds. b gives a resource's density scale, and d loads a GIF from a
 * content Uri.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import app.res.GifAttrs;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class e_2 {

    /**
     * Only these resource types are tried as GIFs by e and a_2.a.
     */
    static final List<String> a = Arrays.asList("raw", "drawable", "mipmap");

    static void a(int loopCount, Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(loopCount);
        }
    }

    static float b(@NonNull Resources res, @DrawableRes @RawRes int resourceId) {
        final TypedValue value = new TypedValue();
        res.getValue(resourceId, value, true);

        int densityDpi;
        // Example: a resource with the default density maps to 160 dpi, so on a 480 dpi screen the
        // scale is 480 / 160 = 3.
        if (value.density == TypedValue.DENSITY_DEFAULT) {
            densityDpi = DisplayMetrics.DENSITY_DEFAULT;
        } else if (value.density == TypedValue.DENSITY_NONE) {
            densityDpi = 0; //just don't scale
        } else {
            densityDpi = value.density;
        }
        final int screenDensity = res.getDisplayMetrics().densityDpi;

        // A zero density from DENSITY_NONE, or an unknown screen density, gives a scale of 1 and
        // avoids a division by zero.
        if (densityDpi <= 0 || screenDensity <= 0) {
            return 1f;
        }

        return (float) screenDensity / densityDpi;
    }

    static a_2 c(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // With no attributes, or in the layout editor, defaults are returned: no resource ids, no
        // freezing and a loop count of -1.
        if (attributeSet == null || imageView.isInEditMode()) {
            return new a_2();
        }
        final a_2 attributes = new a_2(imageView, attributeSet, defStyleAttr, defStyleRes);
        // -1 is the default when the loopCount attribute is absent, and in that case the existing
        // drawables keep their loop count.
        if (attributes.b >= 0) {
            e_2.a(attributes.b, imageView.getDrawable());
            e_2.a(attributes.b, imageView.getBackground());
        }
        return attributes;
    }

    static boolean d(ImageView imageView, Uri uri) {
        if (uri != null) {
            // A Uri that cannot be opened leaves the view unchanged and returns false.
            try {
                imageView.setImageDrawable(new GifDrawable(imageView.getContext().getContentResolver(), uri));
                return true;
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    static class a_2 extends b_2 {
        final int c;
        final int d;

        a_2(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(imageView, attributeSet, defStyleAttr, defStyleRes);
            this.c = a(imageView, attributeSet, true);
            this.d = a(imageView, attributeSet, false);
        }

        private static int a(ImageView view, AttributeSet set, boolean resIsSrc) {
            final int resourceId = set.getAttributeResourceValue("http://schemas.android.com/apk/res/android", resIsSrc ? "src" : "background", 0);
            // Returns the id only for raw, drawable or mipmap resources that e could not load as a
            // GIF. A result of 0 means either that there is no such attribute or that e has
            // already set a GifDrawable on the view.
            if (resourceId > 0) {
                final String resourceTypeName = view.getResources().getResourceTypeName(resourceId);
                if (e_2.a.contains(resourceTypeName) && !e_2.e(view, resIsSrc, resourceId)) {
                    return resourceId;
                }
            }
            return 0;
        }

        a_2() {
            c = 0;
            d = 0;
        }
    }

    static class b_2 {
        boolean a;
        final int b;

        b_2(View view, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            // Reads freezesAnimation, which defaults to false, and loopCount, which defaults to
            // -1. The TypedArray is recycled once both values are copied.
            TypedArray styledAttributes = view.getContext().obtainStyledAttributes(attributeSet, GifAttrs.GifView, defStyleAttr, defStyleRes);

            this.a = styledAttributes.getBoolean(GifAttrs.GifView_freezesAnimation, false);
            this.b = styledAttributes.getInt(GifAttrs.GifView_loopCount, -1);

            styledAttributes.recycle();
        }

        b_2() {
            this.a = false;
            this.b = -1;
        }
    }

    static boolean e(ImageView view, boolean resIsSrc, int resourceId) {
        final Resources resources = view.getResources();
        if (resources != null) {
            try {
                final String resourceTypeName = resources.getResourceTypeName(resourceId);
                if (a.contains(resourceTypeName)) {
                    final GifDrawable gifDrawable = new GifDrawable(resources, resourceId);
                    if (resIsSrc) {
                        view.setImageDrawable(gifDrawable);
                    } else {
                        view.setBackground(gifDrawable);
                    }
                    return true;
                }
            } catch (IOException | Resources.NotFoundException ignored) {
            }
        }
        return false;
    }
}
