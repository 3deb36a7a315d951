/*
 * Shows an alert dialog titled "操作" that lists the entries given to setItems, which must be called
 * before the dialog is created. A tap on an entry is only reported to ClickTracker. As with any
 * AlertDialog item list, the tap also closes the dialog.
 */
package com.app.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;

public class PictureHandleDialog extends DialogBaseFragment {

    private CharSequence[] items;

    public void setItems(CharSequence[] items) {
        this.items = items;
    }

    public interface HandleCallback {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ClickTracker.trackDialogClick(dialog, which);
                    }
                })
                .setTitle("操作");
        return builder.create();
    }


}
