/*
 * Binds a header layout built from background and top images, a card around the top image, a
 * guideline and several number and label texts. inflate builds the tree and hands the root to
 * bind, which looks up the twelve children in a fixed order. It stops at the first missing one
 * with an exception naming its id. On success the private constructor stores each view, so none of
 * the public fields is null, and the root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnefen.wmjx.R;

public final class UserIntegralTaskHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found under the id bb, not under a name matching the field.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView bgImage;

    /**
     * bottom and group are typed as plain View, so only View methods are reachable through them
     * without a cast.
     */
    @NonNull
    public final View bottom;

    @NonNull
    public final TextView byNum;

    @NonNull
    public final TextView dayNum;

    @NonNull
    public final View group;

    /**
     * integralRules and integralRecord are stored from the views with ids jfgz and jfmx. goldNum
     * comes from jinum and monthText from mothtxt.
     */
    @NonNull
    public final TextView integralRules;

    @NonNull
    public final TextView integralRecord;

    @NonNull
    public final TextView goldNum;

    @NonNull
    public final TextView monthText;

    @NonNull
    public final ImageView topImage;

    /**
     * The CardView found under topimgroot. It is a separate lookup from topImage, so the binding
     * itself does not check that one contains the other.
     */
    @NonNull
    public final CardView topImageRoot;

    /**
     * Only bind calls this. Nine parameters share the TextView or View type, so the order must
     * match both the field assignments and the argument list in bind. A swap would compile but
     * bind the wrong view.
     */
    private UserIntegralTaskHeadBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull ImageView bgimg, @NonNull View bottum,
            @NonNull TextView bynum, @NonNull TextView daynum, @NonNull View group,
            @NonNull TextView jfgz, @NonNull TextView jfmx, @NonNull TextView jinum,
            @NonNull TextView mothtxt, @NonNull ImageView topimg, @NonNull CardView topimgroot) {
        this.root = rootView;
        this.guideline = guideline;
        this.bgImage = bgimg;
        this.bottom = bottum;
        this.byNum = bynum;
        this.dayNum = daynum;
        this.group = group;
        this.integralRules = jfgz;
        this.integralRecord = jfmx;
        this.goldNum = jinum;
        this.monthText = mothtxt;
        this.topImage = topimg;
        this.topImageRoot = topimgroot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserIntegralTaskHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserIntegralTaskHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only provides layout params. Attaching is left to the addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.user_integral_task_head_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserIntegralTaskHeadBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks here to the throw below, with id still set to the id that was
        // not found.
        missingId: {
            id = R.id.bb;
            // Guideline is a ConstraintLayout helper view. The lookup result is assigned to that
            // type, so a view of another class under bb throws ClassCastException.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.bgimg;
            ImageView bgimg = ViewBindings.findChildViewById(rootView, id);
            if (bgimg == null) {
                break missingId;
            }

            id = R.id.bottum;
            View bottum = ViewBindings.findChildViewById(rootView, id);
            if (bottum == null) {
                break missingId;
            }

            id = R.id.bynum;
            TextView bynum = ViewBindings.findChildViewById(rootView, id);
            if (bynum == null) {
                break missingId;
            }

            id = R.id.daynum;
            TextView daynum = ViewBindings.findChildViewById(rootView, id);
            if (daynum == null) {
                break missingId;
            }

            id = R.id.group;
            View group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.jfgz;
            TextView jfgz = ViewBindings.findChildViewById(rootView, id);
            if (jfgz == null) {
                break missingId;
            }

            id = R.id.jfmx;
            TextView jfmx = ViewBindings.findChildViewById(rootView, id);
            if (jfmx == null) {
                break missingId;
            }

            id = R.id.jinum;
            TextView jinum = ViewBindings.findChildViewById(rootView, id);
            if (jinum == null) {
                break missingId;
            }

            id = R.id.mothtxt;
            TextView mothtxt = ViewBindings.findChildViewById(rootView, id);
            if (mothtxt == null) {
                break missingId;
            }

            id = R.id.topimg;
            ImageView topimg = ViewBindings.findChildViewById(rootView, id);
            if (topimg == null) {
                break missingId;
            }

            id = R.id.topimgroot;
            CardView topimgroot = ViewBindings.findChildViewById(rootView, id);
            if (topimgroot == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. A root that is not a
            // ConstraintLayout fails at this cast.
            return new UserIntegralTaskHeadBinding((ConstraintLayout) rootView, guideline, bgimg,
                    bottum, bynum, daynum, group, jfgz, jfmx, jinum, mothtxt, topimg, topimgroot);
        }
        // Builds the message from the failed id's package:type/name form; for example, a missing
        // jinum gives text ending in id/jinum.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
