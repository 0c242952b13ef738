/*
 * The same password row inflated through CustomCheckEdit1Binding instead, with the toggle, input
 * types and icons unchanged from MyPasswordEditView.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.databinding.CustomCheckEdit1Binding;

/**
 * The password row on the second row layout (custom_check_edit1), whose text can be copied.
 */
public class MyPasswordEditView1 extends MyPasswordEditView {

    public MyPasswordEditView1(Context context) {
        this(context, null);
    }

    public MyPasswordEditView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        CustomCheckEdit1Binding binding = CustomCheckEdit1Binding.inflate(inflater, this, true);
        etInput = binding.etInput;
        ivIconEnd = binding.ivIconEnd;
        tvHint = binding.tvHint;
    }
}
