/*
 * Base dialog fragment that makes show tolerate an IllegalStateException and reports lifecycle
 * events to FragmentTracker. Each tracked override calls the superclass first and then passes the
 * same arguments to FragmentTracker. Subclasses that override these methods must call super to
 * keep the reports. onCreateDialog and onCreateView only delegate.
 */
package com.app.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.FragmentTracker;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

public class DialogBaseFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * DialogFragment throws IllegalStateException when show is called after the host's state is
     * saved. Here that exception is printed and swallowed, so the caller carries on and no dialog
     * is added. Code placed after show in a caller still runs.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @QtDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackUserVisibleHint(this, isVisibleToUser);
    }

    @QtDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTracker.trackPause(this);
    }

    @QtDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTracker.trackResume(this);
    }

    @QtDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.trackViewCreated(this, view, savedInstanceState);
    }

    @QtDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackHiddenChanged(this, hidden);
    }
}
