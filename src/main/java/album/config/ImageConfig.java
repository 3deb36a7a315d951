/*
 * Immutable settings holding an image loader and a locale, built through a Builder whose unset
 * fields are filled with defaults when build runs.
 */
package album.config;

import android.content.Context;

import java.util.Locale;

public class ImageConfig {
    private ImageLoader imageLoader;
    private Locale locale;

    public static Builder builder(Context context){
        return new Builder(context);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Locale getLocale() {
        return locale;
    }

    private ImageConfig(Builder builder){
        // A missing loader becomes ImageLoader.EMPTY, so getImageLoader never returns null; a
        // missing locale becomes the default locale read at build time.
        this.imageLoader = builder.imageLoader == null ? ImageLoader.EMPTY : builder.imageLoader;
        this.locale = builder.locale == null ? Locale.getDefault() : builder.locale;
    }


    public static final class Builder{
        private ImageLoader imageLoader;
        private Locale locale;

        private Builder(Context context) {}

        public ImageConfig build(){
            return new ImageConfig(this);
        }

        /**
         * Returns the same builder for chaining; passing null brings back the constructor's
         * default.
         */
        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }
    }
}
