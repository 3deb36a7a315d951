/*
 * Bottom sheet of edit actions whose rows depend on a privacy value and a mode, both set by the
 * caller before showing. onActivityCreated enables, disables or relabels rows from privacy.
 * onClick turns the tapped row into an integer code for OnOperationListener, then dismisses the
 * dialog and records the click.
 */
package com.app.ui.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.analytics.ClickTracker;
import app.theme.ThemeSkinManager;

import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

public class EditorOprationDialog extends DialogBaseFragment implements View.OnClickListener{
    View rootView;

    private OnOperationListener listener;
    /**
     * Only 0 to 4 change the layout. 0 and 3 make the visibility row clickable, 3 also disables
     * one text row, and 1, 2 and 4 grey the visibility row out.
     */
    private int privacy;
    /**
     * Only the value 64 matters: it switches the visibility codes from 3 and 4 to 5 and 6.
     */
    private int mode;

    public interface OnOperationListener{
        void onOperation(int type);
    }

    private void initViews(){
        TextView editTxt = rootView.findViewById(R.id.editor_ch_item_txt_id);
        TextView deleteTxt = rootView.findViewById(R.id.editor_delete_item_txt_id);
        editTxt.setSaveEnabled(false);
        // This row shares the click handler but has no case in onClick, so tapping it only
        // dismisses the dialog.
        rootView.findViewById(R.id.editor_edit_item_txt_id).setOnClickListener(this);
        editTxt.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);

        initData();

        // Greyed with the skin's list time color as well as disabled, so it looks inactive.
        if(privacy==3){
            editTxt.setEnabled(false);
            editTxt.setTextColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.list_time_color));
        }
        // The visibility row gets a click listener only for privacy 0 or 3, with a different label
        // for each.
        if(privacy==0 || privacy==3){
            rootView.findViewById(R.id.editor_kj_item_txt_id_root).setVisibility(View.VISIBLE);
            if(privacy==0){
                ((TextView)rootView.findViewById(R.id.editor_kj_item_txt_id)).setText("仅我可见");
            }else{
                ((TextView)rootView.findViewById(R.id.editor_kj_item_txt_id)).setText("设为公开");
            }
            rootView.findViewById(R.id.editor_kj_item_txt_id_root).setOnClickListener(this);
        }else{
            // Any privacy outside 0 to 4 leaves the row as the layout defines it, with no
            // listener.
            if(privacy==1 || privacy==2 || privacy==4){
                rootView.findViewById(R.id.editor_kj_item_txt_id_root).setEnabled(false);
                ((TextView)rootView.findViewById(R.id.editor_kj_item_txt_id)).setTextColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.list_time_color));
            }
        }
    }

    private void initData(){

    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * initViews reads privacy here, so setPrivacy must be called before the dialog is shown for
     * the right rows to appear.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.editor_delete_item_txt_id:
                if(listener!=null)
                    listener.onOperation(1);
                break;
            case R.id.editor_ch_item_txt_id:
                if(listener!=null)
                    listener.onOperation(2);
                break;
            // Reached only for privacy 0 or 3, the only values that attach this listener, so the
            // else branch handles 3. For example, privacy 0 with mode 64 sends 5, and privacy 3
            // with mode 0 sends 4.
            case R.id.editor_kj_item_txt_id_root:
                if(listener!=null){
                    if(privacy==0){
                        if(mode==64)
                            listener.onOperation(5);
                        else
                            listener.onOperation(3);
                    }else{
                        if(mode==64)
                            listener.onOperation(6);
                        else
                            listener.onOperation(4);
                    }
                }
                break;
                default:
                    break;
        }
        // Runs for every tapped row, including ones that report nothing.
        dismiss();
        ClickTracker.trackClick(v);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.editor_opration_dialog_layout, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();

        window.setWindowAnimations(R.style.popupAnimation); // 添加动画
        window.setGravity(Gravity.BOTTOM);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart has shown the dialog, so the full-width, content-high size
        // applies to the visible window.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

}
