/*
 * Immutable settings made through Builder. build copies the builder's values into final fields, so
 * changing the builder afterwards leaves a built config as it was. By default back cancels, a
 * touch outside does not, and onCancel is null.
 */
package dialog;

/**
 * How the app-wide loading dialog behaves (LoadingDialogHelper.show / LoadingDialog.show): whether
 * back cancels it, whether a touch outside does, and what runs when it is cancelled.
 */
public class LoadingConfig {

    public final boolean cancelable;
    public final boolean cancelOnTouchOutside;
    public final Runnable onCancel;

    /**
     * Private, so instances come only from Builder.build.
     */
    private LoadingConfig(Builder builder) {
        cancelable = builder.cancelable;
        cancelOnTouchOutside = builder.cancelOnTouchOutside;
        onCancel = builder.onCancel;
    }

    public static class Builder {
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside;
        private Runnable onCancel;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        /**
         * Same as setCancelOnTouchOutside.
         */
        public Builder setTouchOutside(boolean cancelOnTouchOutside) {
            return setCancelOnTouchOutside(cancelOnTouchOutside);
        }

        public Builder setOnCancel(Runnable onCancel) {
            this.onCancel = onCancel;
            return this;
        }

        public LoadingConfig build() {
            return new LoadingConfig(this);
        }
    }
}
