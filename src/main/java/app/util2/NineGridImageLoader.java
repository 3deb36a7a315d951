/*
 * Adapts NineGridView's image-loading callback to the application's shared image display helper,
 * ignoring the Context it receives.
 */
package app.util2;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.ui.view.gridimageview.NineGridView;

public class NineGridImageLoader implements NineGridView.ImageLoader{

    @Override
    public void displayImage(Context context, ImageView imageView, String url) {
        ThisAppApplication.showImage(url, imageView);
    }
}
