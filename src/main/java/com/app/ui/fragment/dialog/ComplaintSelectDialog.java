/*
 * Shows a list of Region2 entries in a dialog and reports which one was tapped. A caller uses
 * showWithComplaints, which stores the type, queues the dialog through show and then stores the
 * list. The fragment transaction commits later, so the list is in place by the time
 * onActivityCreated builds and fills the recycler. A tap passes the position, the entry and the
 * stored type to the listener, then closes the dialog.
 */
package com.app.ui.fragment.dialog;

import app.skin.theme.SkinManager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog2.ComplaintItemAdapter;
import app.util2.AppUtils;
import app.data.Region2;

import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;

import java.util.List;

public class ComplaintSelectDialog extends DialogBaseFragment {
    View rootView;
    private SuperRecyclerView recyclerView;
    private ComplaintItemAdapter adapter;
    private List<Region2> complaints;
    private OnComplaintSelectListener listener;
    /**
     * Passed back unchanged in every selection callback; it stays -1 unless showWithComplaints
     * sets it.
     */
    private int type = -1;

    public interface OnComplaintSelectListener {
        void onComplaintSelected(int index, Region2 complaint, int type);
    }

    /**
     * Needs rootView, so it only works after onCreateView has inflated the layout. The cast below
     * requires the recycler's parent in the layout to be a FrameLayout.
     */
    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.complaint_select_recycler_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // Integer division runs first. On a 1080 by 1920 screen, 1080 / 3 * 2 gives 720 wide and
        // 1920 / 3 gives 640 high.
        layoutParams.width = AppUtils.getScreenWidth() / 3 * 2;
        layoutParams.height = AppUtils.getScreenHeight() / 3;

        //skin
        SkinManager.getInstance().applySkin(rootView);

        // Creates the adapter, which onActivityCreated fills with addData right after this
        // returns.
        initData();
    }

    private void initData() {
        adapter = new ComplaintItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<Region2>() {
            @Override
            public void onItemClick(View view, Region2 item, int position) {
                // Without a listener, a tap only closes the dialog.
                if (listener != null) {
                    listener.onComplaintSelected(position, item, type);
                }
                dismiss();
            }
        });
    }

    public void setOnComplaintSelectListener(OnComplaintSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (complaints == null) {
            // Recreated by the system without the list and listener from showWithComplaints.
            super.onActivityCreated(savedInstanceState);
            dismiss();
            return;
        }
        // Order matters: initRecyclerView creates the adapter that addData fills, and both run
        // before super.
        initRecyclerView();
        adapter.addData(complaints);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.complaint_select_dialog_layout, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        // The window fills the screen with a transparent background, so the visible panel's size
        // comes from the recycler sizing in initRecyclerView.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    /**
     * The listener is set separately through setOnComplaintSelectListener. If show fails inside
     * the base class, these fields are still assigned but no dialog appears.
     */
    public void showWithComplaints(FragmentManager fragmentManager, String tag, List<Region2> complaints, int type) {
        this.type = type;
        super.show(fragmentManager, tag);
        this.complaints = complaints;
    }
}
