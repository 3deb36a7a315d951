/*
 * Binds a list layout with a RelativeLayout root holding a refresh container, a page state view
 * and a recycler view, each kept as a final field. Both inflate overloads end in bind. bind is the
 * only path to the private constructor, and it throws when any of the three ids is not found below
 * the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.github.nukc.stateview.StateView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

/**
 * 邮件 列表
 */
public final class MailRecycleLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BetterSmartRefreshLayout fgRefresh;

    @NonNull
    public final StateView pageState;

    @NonNull
    public final SuperRecyclerView recycleId;

    /**
     * The parameter bl is stored as fgRefresh; all three arguments arrive from bind already
     * checked for null.
     */
    private MailRecycleLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull BetterSmartRefreshLayout bl, @NonNull StateView pageState,
            @NonNull SuperRecyclerView recycleId) {
        this.rootView = rootView;
        this.fgRefresh = bl;
        this.pageState = pageState;
        this.recycleId = recycleId;
    }
  // The names that the code reads these views under.
  public SuperRecyclerView getRecyclerView() { return recycleId; }


    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no parent layout params until the caller adds it somewhere.
     */
    @NonNull
    public static MailRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailRecycleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attaching is wanted; the addView below is the only place the
        // root joins parent.
        View root = inflater.inflate(R.layout.wmjx_mail_recycle_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailRecycleLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run fg_refresh, page_state, recycle_id. The first null breaks out with id still
        // set, so if page_state and recycle_id are both absent the error names page_state.
        missingId: {
            id = R.id.fg_refresh;
            BetterSmartRefreshLayout bl = ViewBindings.findChildViewById(rootView, id);
            if (bl == null) {
                break missingId;
            }

            id = R.id.page_state;
            StateView pageState = ViewBindings.findChildViewById(rootView, id);
            if (pageState == null) {
                break missingId;
            }

            id = R.id.recycle_id;
            SuperRecyclerView recycleId = ViewBindings.findChildViewById(rootView, id);
            if (recycleId == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so the layout's root must be a
            // RelativeLayout or this throws ClassCastException.
            return new MailRecycleLayoutBinding((RelativeLayout) rootView, bl, pageState,
                    recycleId);
        }
        // Reached only by a break; converts the id of the first missing view into its resource
        // name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
