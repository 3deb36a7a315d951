// Stand-in for the TouClick captcha's ImgTxtPopWidow (com.touclick.android): only its listener type
// is used, by a dialog that shows the captcha itself.
package com.touclick.android;

public class ImgTxtPopWidow {

    /** Told when the captcha has been passed. */
    public interface PopListener {
        void onVerifySuccess(String challenge, String validate, String seccode);
    }

    private ImgTxtPopWidow() {
    }
}
