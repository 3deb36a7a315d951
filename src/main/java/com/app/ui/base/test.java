/*
 * Defines an activity that inflates Test1LayoutBinding through BaseBindingActivity with String
 * data and adds nothing to onCreate beyond the base behaviour.
 */
package com.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.Test1LayoutBinding;

public class test extends BaseBindingActivity<Test1LayoutBinding, BaseViewModel, String>
{
    @NonNull
    @Override
    protected Test1LayoutBinding inflateBinding(@NonNull @Nullable LayoutInflater layoutInflater)
    {
        // The generated binding inflates its layout from the inflater the base class passes in.
        return Test1LayoutBinding.inflate(layoutInflater);
    }

    @NonNull
    @Override
    protected BaseViewModel createViewModel()
    {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
