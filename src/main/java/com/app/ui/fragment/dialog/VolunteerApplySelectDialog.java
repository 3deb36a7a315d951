/*
 * Shows a list of TeamSelection entries in a transparent, full-screen dialog and reports the
 * user's choice through SelectCallback. The caller sets the callback and then calls showSelect,
 * which stores the list. onActivityCreated builds the recycler view and adapter, adds the confirm
 * button where needed and loads the list. The fragment tag, parsed as an integer, picks the
 * behaviour: with tag 3 a tap flips a row's check box, and the confirm button returns every entry
 * whose isSelect is true. With any other tag the tapped entry is returned at once and the dialog
 * closes. The mode argument is only echoed back to the callback.
 */
package com.app.ui.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.ClickTracker;
import app.analytics.FragmentTracker;
import app.bean.volunteer.TeamSelection;
import com.app.ThisAppApplication;
import com.app.ui.adapter.dialog.VolunteerApplySelectDialogAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VolunteerApplySelectDialog extends DialogFragment {
    View rootView;
    private SuperRecyclerView recyclerView;
    private int mode;
    private VolunteerApplySelectDialogAdapter adapter;
    private List<TeamSelection> items;
    private SelectCallback listener;

    private void initData() {
        adapter = new VolunteerApplySelectDialogAdapter(getActivity());
        // The tag must be a numeric string, because Integer.valueOf throws NumberFormatException
        // otherwise. The same parsed value decides the click behaviour below and whether the
        // confirm button is shown.
        adapter.setMode(Integer.valueOf(getTag()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<TeamSelection>() {
            @Override
            public void onItemClick(View view, TeamSelection data, int position) {
                // Tag 3 is the multi-select mode: items are toggled and confirmed with the button
                if (Integer.valueOf(getTag()) == 3) {
                    toggleCheckBox(position);
                } else {
                    if (listener != null) {
                        listener.onItemClick(position, data, mode);
                    }
                    // Single-choice modes close the dialog after every tap, even when no callback
                    // is set.
                    dismiss();
                }
            }
        });
    }

    /**
     * Flips the check box of the on-screen row for the tapped item. The row is looked up in the
     * layout manager at position + 1, one past the adapter position handed to the click listener.
     * Only the view changes here; the confirm button later reads each item's isSelect.
     */
    private void toggleCheckBox(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View itemView = layoutManager.findViewByPosition(position +1);
        if (recyclerView.getChildViewHolder(itemView) != null) {
            BaseViewHolder2 viewHolder = (BaseViewHolder2) recyclerView.getChildViewHolder(itemView);
            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.apply_volunteer_select_item_check_id);
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    private void setupConfirmButton() {
        if (Integer.valueOf(getTag()) == 3) {
            rootView.findViewById(R.id.volunteer_apply_select_buttom_id).setVisibility(View.VISIBLE);
            // Two thirds of the screen width, with the integer division done first: a 1080 px
            // screen gives 1080 / 3 * 2 = 720, and a 1000 px screen gives 333 * 2 = 666.
            rootView.findViewById(R.id.volunteer_apply_select_buttom_id).getLayoutParams().width =
                    AppUtils.getScreenWidth() / 3 * 2;
            rootView.findViewById(R.id.volunteer_apply_select_buttom_id).setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View view) {
                    // Without a list the button only records the click: the dialog stays open and
                    // the callback is not called.
                    if (items == null) {
                        ClickTracker.trackClick(view);
                        return;
                    }
                    List<TeamSelection> selectedTeams = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isSelect()) {
                            selectedTeams.add(items.get(i));
                        }
                    }
                    if (listener != null) {
                        // Position is -1 because the result is a set of entries rather than one
                        // row. The list is empty if nothing is selected.
                        listener.onConfirm(-1, selectedTeams, mode);
                    }
                    dismiss();
                    ClickTracker.trackClick(view);
                }
            });
        }
    }

    /**
     * Sizes the list to two thirds of the screen in width, and in height to five space_35 rows
     * plus one space_15 margin. It then calls initData, which needs recyclerView to be assigned
     * already.
     */
    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.volunteer_apply_select_recycler_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidth() / 3 * 2;
        layoutParams.height =  ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_35) * 5 +
                ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_15);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: setupRecyclerView creates the adapter through initData, so addData can
        // only run after it. rootView is already set by onCreateView.
        setupRecyclerView();
        setupConfirmButton();
        adapter.addData(items);
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.volunteer_apply_select_dialog_layout,container,false);
        // Window settings made before the view is attached: no title bar, and the dialog closes on
        // an outside touch or back press. The window fills the screen with a transparent
        // background, so only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    /**
     * This override and the lifecycle overrides after it call the superclass first, then report
     * the same event to FragmentTracker.
     */
    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackHiddenChanged(this, hidden);
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTracker.trackPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTracker.trackResume(this);
    }

    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.trackViewCreated(this, view, savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackUserVisibleHint(this, isVisibleToUser);
    }

    public void setSelectCallback(SelectCallback listener) {
        this.listener = listener;
    }

    /**
     * show only commits the fragment transaction, which runs asynchronously, so assigning items
     * after it still comes before onActivityCreated, where the list is read.
     */
    public void showSelect(FragmentManager manager, String TAG, List<TeamSelection> items, int mode) {
        this.mode = mode;
        super.show(manager, TAG);
        this.items = items;
    }

    /**
     * The caller implements this: onItemClick serves the single-choice tags and onConfirm serves
     * the tag 3 multi-select.
     */
    public interface SelectCallback {
        void onItemClick(int position, TeamSelection entity, int mode);

        void onConfirm(int position, List<TeamSelection> entities, int mode);
    }

}
