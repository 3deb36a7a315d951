/*
 * Holds typed references to the views of a header layout. It has four image, text and click-area
 * slots, a recycler list, share and logo images, and several titled sections. The inflate
 * overloads create the view tree from the layout resource and hand the root to bind. bind looks up
 * each of the 27 child views by id in a fixed order and passes them to the private constructor.
 * Any lookup that returns null aborts the whole bind with an exception naming the missing id, so a
 * built instance never holds a null field.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.roundimage.RoundedImageView;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

public final class JournalistListTopHeaderBinding implements ViewBinding {

    /**
     * This is the same object that was passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RoundedImageView bgImage;

    @NonNull
    public final RoundedImageView bottomImage;

    /**
     * The four click areas are typed as plain View, so only View-level behaviour such as click
     * listeners is reachable without a cast.
     */
    @NonNull
    public final View clickArea1;

    @NonNull
    public final View clickArea2;

    @NonNull
    public final View clickArea3;

    @NonNull
    public final View clickArea4;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    /**
     * Found under the id jz_recycle_id. Several field names here differ from their layout ids, so
     * search the layout by the id used in bind, not by the field name.
     */
    @NonNull
    public final ByRecyclerView recyclerView;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final RoundedImageView lyImage1;

    @NonNull
    public final RoundedImageView lyImage2;

    @NonNull
    public final ImageView lyImage;

    @NonNull
    public final TextView moreText;

    /**
     * A ConstraintLayout Group is a helper that controls the visibility of the views it
     * references. It is found by id like the others.
     */
    @NonNull
    public final Group moreGroup;

    @NonNull
    public final ImageView rightArrow;

    /**
     * sdlyTitle, sdlyText, ycllyTitle and ycllyText come from the ids sdly, sdly_txt, yclly and
     * yclly_txt.
     */
    @NonNull
    public final CustormTextTitle sdlyTitle;

    @NonNull
    public final CustormTextTitle sdlyText;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final CustormTextTitle ycllyTitle;

    @NonNull
    public final CustormTextTitle ycllyText;

    /**
     * Only bind calls this. Each argument is stored in the matching field in parameter order. Many
     * parameters share a type, so a swapped argument would still compile but bind the wrong view.
     * Adding a view means changing the parameter list, the field list and the bind call together.
     */
    private JournalistListTopHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView bgImg, @NonNull RoundedImageView btImg,
            @NonNull View click1, @NonNull View click2, @NonNull View click3,
            @NonNull View click4, @NonNull ImageView img1, @NonNull ImageView img2,
            @NonNull ImageView img3, @NonNull ImageView img4, @NonNull ByRecyclerView jzRecycleId,
            @NonNull ImageView jzShared, @NonNull ImageView logo, @NonNull RoundedImageView ly1,
            @NonNull RoundedImageView ly2, @NonNull ImageView lyImg,
            @NonNull TextView more, @NonNull Group moreClick, @NonNull ImageView right,
            @NonNull CustormTextTitle sdly, @NonNull CustormTextTitle sdlyTxt,
            @NonNull TextView txt1, @NonNull TextView txt2, @NonNull TextView txt3,
            @NonNull TextView txt4, @NonNull CustormTextTitle yclly,
            @NonNull CustormTextTitle yclyTxt) {
        this.root = rootView;
        this.bgImage = bgImg;
        this.bottomImage = btImg;
        this.clickArea1 = click1;
        this.clickArea2 = click2;
        this.clickArea3 = click3;
        this.clickArea4 = click4;
        this.image1 = img1;
        this.image2 = img2;
        this.image3 = img3;
        this.image4 = img4;
        this.recyclerView = jzRecycleId;
        this.shareImage = jzShared;
        this.logo = logo;
        this.lyImage1 = ly1;
        this.lyImage2 = ly2;
        this.lyImage = lyImg;
        this.moreText = more;
        this.moreGroup = moreClick;
        this.rightArrow = right;
        this.sdlyTitle = sdly;
        this.sdlyText = sdlyTxt;
        this.text1 = txt1;
        this.text2 = txt2;
        this.text3 = txt3;
        this.text4 = txt4;
        this.ycllyTitle = yclly;
        this.ycllyText = yclyTxt;
    }

    /**
     * Returns the ConstraintLayout that bind received, which is the view to place in a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the returned root gets no layout params from a container and is
     * not attached anywhere.
     */
    @NonNull
    public static JournalistListTopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JournalistListTopHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only to build layout params. Attaching is done by the next step instead.
        View root = inflater.inflate(R.layout.journaistlist_fragment_top_header_layout, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JournalistListTopHeaderBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the id
        // of the lookup that failed.
        int id;
        // Labelled block: each failed lookup breaks out to the throw below. Reaching the end of
        // the block means every view was found, and the method returns from inside it.
        missingId: {
            id = R.id.bg_img;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id. The result is assigned to the declared type, so a view of another class
            // under that id throws ClassCastException.
            RoundedImageView bgImg = ViewBindings.findChildViewById(rootView, id);
            if (bgImg == null) {
                break missingId;
            }

            id = R.id.bt_img;
            RoundedImageView btImg = ViewBindings.findChildViewById(rootView, id);
            if (btImg == null) {
                break missingId;
            }

            id = R.id.click1;
            View click1 = ViewBindings.findChildViewById(rootView, id);
            if (click1 == null) {
                break missingId;
            }

            id = R.id.click2;
            View click2 = ViewBindings.findChildViewById(rootView, id);
            if (click2 == null) {
                break missingId;
            }

            id = R.id.click3;
            View click3 = ViewBindings.findChildViewById(rootView, id);
            if (click3 == null) {
                break missingId;
            }

            id = R.id.click4;
            View click4 = ViewBindings.findChildViewById(rootView, id);
            if (click4 == null) {
                break missingId;
            }

            id = R.id.img1;
            ImageView img1 = ViewBindings.findChildViewById(rootView, id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img2;
            ImageView img2 = ViewBindings.findChildViewById(rootView, id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.img3;
            ImageView img3 = ViewBindings.findChildViewById(rootView, id);
            if (img3 == null) {
                break missingId;
            }

            id = R.id.img4;
            ImageView img4 = ViewBindings.findChildViewById(rootView, id);
            if (img4 == null) {
                break missingId;
            }

            id = R.id.jz_recycle_id;
            ByRecyclerView jzRecycleId = ViewBindings.findChildViewById(rootView, id);
            if (jzRecycleId == null) {
                break missingId;
            }

            id = R.id.jz_shared;
            ImageView jzShared = ViewBindings.findChildViewById(rootView, id);
            if (jzShared == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.ly1;
            RoundedImageView ly1 = ViewBindings.findChildViewById(rootView, id);
            if (ly1 == null) {
                break missingId;
            }

            id = R.id.ly2;
            RoundedImageView ly2 = ViewBindings.findChildViewById(rootView, id);
            if (ly2 == null) {
                break missingId;
            }

            id = R.id.ly_img;
            ImageView lyImg = ViewBindings.findChildViewById(rootView, id);
            if (lyImg == null) {
                break missingId;
            }

            id = R.id.more;
            TextView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.more_click;
            Group moreClick = ViewBindings.findChildViewById(rootView, id);
            if (moreClick == null) {
                break missingId;
            }

            // Unlike the other ids, this one is read from a different R class. The lookup still
            // matches only by the numeric id value.
            id = com.melnefen.oaid.R.id.right;
            ImageView right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.sdly;
            CustormTextTitle sdly = ViewBindings.findChildViewById(rootView, id);
            if (sdly == null) {
                break missingId;
            }

            id = R.id.sdly_txt;
            CustormTextTitle sdlyTxt = ViewBindings.findChildViewById(rootView, id);
            if (sdlyTxt == null) {
                break missingId;
            }

            id = R.id.txt1;
            TextView txt1 = ViewBindings.findChildViewById(rootView, id);
            if (txt1 == null) {
                break missingId;
            }

            id = R.id.txt2;
            TextView txt2 = ViewBindings.findChildViewById(rootView, id);
            if (txt2 == null) {
                break missingId;
            }

            id = R.id.txt3;
            TextView txt3 = ViewBindings.findChildViewById(rootView, id);
            if (txt3 == null) {
                break missingId;
            }

            id = R.id.txt4;
            TextView txt4 = ViewBindings.findChildViewById(rootView, id);
            if (txt4 == null) {
                break missingId;
            }

            id = R.id.yclly;
            CustormTextTitle yclly = ViewBindings.findChildViewById(rootView, id);
            if (yclly == null) {
                break missingId;
            }

            id = R.id.yclly_txt;
            CustormTextTitle yclyTxt = ViewBindings.findChildViewById(rootView, id);
            if (yclyTxt == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all 27 lookups succeed. A root of
            // another type throws ClassCastException here.
            return new JournalistListTopHeaderBinding((ConstraintLayout) rootView, bgImg, btImg,
                    click1, click2, click3, click4, img1, img2, img3, img4, jzRecycleId, jzShared,
                    logo, ly1, ly2, lyImg, more, moreClick, right, sdly, sdlyTxt,
                    txt1, txt2, txt3, txt4, yclly, yclyTxt);
        }
        // Reached only through a break. getResourceName turns the failed id into its
        // package:type/name form; for example, a missing txt3 gives a message ending in id/txt3.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, not a checked exception, so callers see
        // it as an unchecked crash unless they catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
