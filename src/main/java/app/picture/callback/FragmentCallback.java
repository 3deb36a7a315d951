/*
 * Callback receiving a fragment together with an integer result code.
 */
package app.picture.callback;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragmentResult(Fragment fragment, int resultCode);
}
