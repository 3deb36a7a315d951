/*
 * Binds a list of TeamSelection rows to one layout that shows the decoded name. In mode 3 each row
 * also gets a checkbox whose state is kept in the item's select flag. The adapter itself listens
 * to every checkbox and writes the new state back to the item at the position stored in the
 * checkbox's tag.
 */
package com.app.ui.adapter.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.analytics.ClickTracker;
import app.bean.volunteer.TeamSelection;
import app.util2.AppUtils;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import list.adapter.ReadStateAdapter;

public class VolunteerApplySelectDialogAdapter extends ReadStateAdapter<TeamSelection> implements CompoundButton.OnCheckedChangeListener
{
    public int mode;
    public VolunteerApplySelectDialogAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TeamSelection item, int pos) {

        // Other modes leave the checkbox visibility as the layout or an earlier bind left it.
        if (mode == 3){
            helper.getView(R.id.apply_volunteer_select_item_check_id).setVisibility(View.VISIBLE);
            CheckBox checkBox = (CheckBox) helper.getView(R.id.apply_volunteer_select_item_check_id);
            checkBox.setOnCheckedChangeListener(this);
            // The tag is set before setChecked because setChecked can fire onCheckedChanged at
            // once, which would otherwise write the state into the item at the row's previous
            // position.
            checkBox.setTag(pos);
            checkBox.setChecked(item.isSelect());
        }
        helper.setText(R.id.apply_volunteer_select_item_title_id,AppUtils.toUtf8String(item.getName()));

        super.convert(helper, item, pos);
    }

    @Override
    protected int getItemType(int pos, TeamSelection item) {
        return R.layout.user_apply_volunteer_select_item_layout;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    @Override
    @QtDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Relies on convert having set the tag to the row's position; the item in data at that
        // index gets the flag.
        int pos = (Integer) buttonView.getTag();
        data.get(pos).setSelect(isChecked);
        ClickTracker.trackViewClick(buttonView);
    }
}
