/*
 * Binds the single-view layout device_add_item_bluetooth, whose root is itself a MyOptionView, so
 * no child lookups are needed. inflate creates the view and bind casts it, and rootView and
 * ovBluetoothDevice end up as the same object.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class DeviceAddItemBluetoothBinding implements ViewBinding {
    @NonNull
    private final MyOptionView rootView;

    @NonNull
    public final MyOptionView ovBluetoothDevice;

    private DeviceAddItemBluetoothBinding(@NonNull MyOptionView rootView,
                                          @NonNull MyOptionView ovBluetoothDevice) {
        this.rootView = rootView;
        this.ovBluetoothDevice = ovBluetoothDevice;
    }

    @Override
    @NonNull
    public MyOptionView getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceAddItemBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceAddItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_add_item_bluetooth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceAddItemBluetoothBinding bind(@NonNull View rootView) {
        // The check is explicit because casting null does not throw in Java; without it, a null
        // argument would pass both casts and yield a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view doubles as ovBluetoothDevice; the cast throws ClassCastException if the
        // layout root is any other type.
        MyOptionView ovBluetoothDevice = (MyOptionView) rootView;

        return new DeviceAddItemBluetoothBinding((MyOptionView) rootView, ovBluetoothDevice);
    }
}
