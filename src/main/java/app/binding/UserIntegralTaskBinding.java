/*
 * Binds a screen layout made of a toolbar with a back button and title, a pull-to-refresh
 * container and a recycler list. inflate creates the views and passes the root to bind, which
 * finds the five children by id in a fixed order. The first missing child stops the search and
 * raises an exception naming its id. The root must be a RelativeLayout, since bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.AppToolbar;
import com.app.ui.view.title.CustormTextTitle;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

public final class UserIntegralTaskBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final BetterSmartRefreshLayout refreshLayout;

    @NonNull
    public final CustormTextTitle title;

    @NonNull
    public final AppToolbar toolbar;

    @NonNull
    public final SuperRecyclerView recyclerView;

    /**
     * Parameters keep the layout id names while the fields carry other names. For example,
     * viewHolder is stored as recyclerView, fgRefresh as refreshLayout and appTitleBack as
     * backButton.
     */
    private UserIntegralTaskBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView appTitleBack, @NonNull BetterSmartRefreshLayout fgRefresh,
            @NonNull CustormTextTitle title, @NonNull AppToolbar toolbar,
            @NonNull SuperRecyclerView viewHolder) {
        this.root = rootView;
        this.backButton = appTitleBack;
        this.refreshLayout = fgRefresh;
        this.title = title;
        this.toolbar = toolbar;
        this.recyclerView = viewHolder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserIntegralTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserIntegralTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params. The addView below does the attaching and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.user_integral_task_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserIntegralTaskBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps past the return to the throw, with id still holding the failed lookup's
        // id.
        missingId: {
            id = R.id.app_title_back;
            ImageView appTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (appTitleBack == null) {
                break missingId;
            }

            id = R.id.fg_refresh;
            BetterSmartRefreshLayout fgRefresh = ViewBindings.findChildViewById(rootView, id);
            if (fgRefresh == null) {
                break missingId;
            }

            // This id comes from another library's R class rather than the app's own. The lookup
            // compares only the numeric id value.
            id = butterknife.R.id.title;
            CustormTextTitle title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_holder;
            SuperRecyclerView viewHolder = ViewBindings.findChildViewById(rootView, id);
            if (viewHolder == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all five lookups succeed. Any other
            // root type throws ClassCastException here.
            return new UserIntegralTaskBinding((RelativeLayout) rootView, appTitleBack, fgRefresh, title, toolbar, viewHolder);
        }
        // getResourceName converts the failed id to package:type/name text for the message; for
        // example, a missing toolbar ends in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
