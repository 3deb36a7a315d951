/*
 * Binds a settings layout that holds eight required views under a ConstraintLayout root. These are
 * two title-bar back views, an ImageView fg, a TextView remark, a TextSizeRaeSeekBar, a toolbar,
 * its title and a TextView named webview. Instances come only from bind, called directly or
 * through either inflate overload. bind checks each id in order and throws, naming the first one
 * it cannot find. getSizeSeekBar and getWebView return the same objects as the size and webview
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.NewAppToolbar;
import com.app.ui.view.TextSizeRaeSeekBar;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

/**
 * 字体大小 主界面
 */
public final class TextSizeSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addAppTitleBackRoot;

    @NonNull
    public final ImageView appTitleBackRoot;

    @NonNull
    public final ImageView fg;

    @NonNull
    public final TextView remark;

    @NonNull
    public final TextSizeRaeSeekBar size;

    @NonNull
    public final NewAppToolbar toolbarRootId;

    @NonNull
    public final CustormTextTitle toolbarTitle;

    /**
     * Typed TextView, so bind accepts any TextView or subclass under R.id.webview, and getWebView
     * hands it back as a TextView.
     */
    @NonNull
    public final TextView webview;

    /**
     * Only bind calls this, passing views it has already found; argument order follows the lookup
     * order in bind.
     */
    private TextSizeSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addAppTitleBackRoot, @NonNull ImageView appTitleBackRoot,
            @NonNull ImageView fg, @NonNull TextView remark, @NonNull TextSizeRaeSeekBar size,
            @NonNull NewAppToolbar toolbarRootId, @NonNull CustormTextTitle toolbarTitle,
            @NonNull TextView webview) {
        this.rootView = rootView;
        this.addAppTitleBackRoot = addAppTitleBackRoot;
        this.appTitleBackRoot = appTitleBackRoot;
        this.fg = fg;
        this.remark = remark;
        this.size = size;
        this.toolbarRootId = toolbarRootId;
        this.toolbarTitle = toolbarTitle;
        this.webview = webview;
    }
  // The names that the code reads these views under.
  public TextSizeRaeSeekBar getSizeSeekBar() { return size; }
  public TextView getWebView() { return webview; }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, leaving the caller to place the root.
     */
    @NonNull
    public static TextSizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextSizeSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and joins parent only through the addView below, so bind
        // always receives the layout's own root.
        View root = inflater.inflate(R.layout.setting_mainbody_textsize_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextSizeSettingBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it holds the id that came back null.
        int id;
        // Eight lookups in fixed order; the first failure ends the block. If remark and webview
        // are both missing, the break occurs at remark, the fourth lookup, and webview is never
        // looked up.
        missingId: {
            id = R.id.add_app_title_back_root;
            TextView addAppTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
            if (addAppTitleBackRoot == null) {
                break missingId;
            }

            id = R.id.app_title_back_root;
            ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
            if (appTitleBackRoot == null) {
                break missingId;
            }

            id = R.id.fg;
            ImageView fg = ViewBindings.findChildViewById(rootView, id);
            if (fg == null) {
                break missingId;
            }

            id = R.id.remark;
            TextView remark = ViewBindings.findChildViewById(rootView, id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.size;
            // The cast to TextSizeRaeSeekBar happens at this assignment, so a different widget
            // under R.id.size throws ClassCastException instead of taking the missing-id path.
            TextSizeRaeSeekBar size = ViewBindings.findChildViewById(rootView, id);
            if (size == null) {
                break missingId;
            }

            id = R.id.toolbar_root_id;
            NewAppToolbar toolbarRootId = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRootId == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            CustormTextTitle toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.webview;
            TextView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views; the root must be a
            // ConstraintLayout or this cast throws.
            return new TextSizeSettingBinding((ConstraintLayout) rootView, addAppTitleBackRoot,
                    appTitleBackRoot, fg, remark, size, toolbarRootId, toolbarTitle, webview);
        }
        // The exception text is built from the full resource name of the id held when the block
        // was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
