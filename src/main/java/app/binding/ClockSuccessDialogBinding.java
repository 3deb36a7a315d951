/*
 * Wraps the dialog layout and keeps its six required child views as final fields, reachable
 * directly or through the getters. Both inflate overloads inflate the layout and pass its root to
 * bind. bind is the only caller of the private constructor. It looks up each id in a fixed order
 * and throws on the first one it cannot find. Every reference is set once, so a binding stays tied
 * to the one view tree it was built from.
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

import com.app.ui.view.roundimage.RoundedImageView;
import com.app.ui.view.title.CustormListTextTitle;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

/**
 * 打卡成功 弹框
 */
public final class ClockSuccessDialogBinding implements ViewBinding {
    /**
     * Not looked up like the others: bind casts the view it was given and stores it here, so
     * getRoot returns that same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final ImageView close;

    @NonNull
    public final CustormListTextTitle remark;

    @NonNull
    public final RoundedImageView typeicon;

    @NonNull
    public final TextView typeicontxt;

    @NonNull
    public final CustormTextTitle typetxt;

    /**
     * Private so that instances come only from bind, which has already rejected null for every
     * argument; the constructor itself checks nothing.
     */
    private ClockSuccessDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
            @NonNull ImageView close, @NonNull CustormListTextTitle remark,
            @NonNull RoundedImageView typeicon, @NonNull TextView typeicontxt,
            @NonNull CustormTextTitle typetxt) {
        this.rootView = rootView;
        this.bg = bg;
        this.close = close;
        this.remark = remark;
        this.typeicon = typeicon;
        this.typeicontxt = typeicontxt;
        this.typetxt = typetxt;
    }
  // The names that the code reads these views under.
  public ImageView getCloseButton() { return close; }
  public CustormListTextTitle getRemarkTitle() { return remark; }
  public RoundedImageView getTypeIcon() { return typeicon; }
  public TextView getTypeIconText() { return typeicontxt; }
  public CustormTextTitle getTypeText() { return typetxt; }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for no parent and no attaching, so the returned root carries no layout params from
     * a parent until it is added somewhere.
     */
    @NonNull
    public static ClockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to parent while
        // still returning the layout's own root; attaching, if asked for, happens only in the next
        // step.
        View root = inflater.inflate(R.layout.app_clock_success_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClockSuccessDialogBinding bind(@NonNull View rootView) {
        // Holds the id looked up most recently, so an early exit from the block below still knows
        // which view was absent.
        int id;
        // A null lookup breaks out of this block, and reaching the return means all six were
        // found. Order decides which id is reported: if close and remark are both absent, the
        // break happens with id set to R.id.close.
        missingId: {
            id = R.id.bg;
            // findChildViewById is generic, so the result is cast to ImageView at this assignment;
            // a view of another class under this id throws ClassCastException here instead of
            // taking the missing-id path.
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.remark;
            CustormListTextTitle remark = ViewBindings.findChildViewById(rootView, id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.typeicon;
            RoundedImageView typeicon = ViewBindings.findChildViewById(rootView, id);
            if (typeicon == null) {
                break missingId;
            }

            id = R.id.typeicontxt;
            TextView typeicontxt = ViewBindings.findChildViewById(rootView, id);
            if (typeicontxt == null) {
                break missingId;
            }

            id = R.id.typetxt;
            CustormTextTitle typetxt = ViewBindings.findChildViewById(rootView, id);
            if (typetxt == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails at this cast with ClassCastException.
            return new ClockSuccessDialogBinding((ConstraintLayout) rootView, bg, close, remark,
                    typeicon, typeicontxt, typetxt);
        }
        // getResourceName turns the numeric id into its full package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
