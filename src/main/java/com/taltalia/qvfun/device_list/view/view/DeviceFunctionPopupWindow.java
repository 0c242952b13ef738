/*
 * Shows a drop-down menu of actions for one device and reports the chosen action to a
 * FunctionListener. The constructor looks up the row container, builds one row per available
 * action, then sizes the window and sets slide-in and slide-out animations from the top. Each row
 * dismisses the popup and then calls the listener with the device captured when that row was
 * built, so setFunctionListener has to be called before any row is tapped.
 */
package com.taltalia.qvfun.device_list.view.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.ShareHelper;
import com.taltalia.qvfun.publico.util.AnimationUtil;
import com.taltalia.qvfun.publico.widget.item.MyDeviceFunctionView;

import razerdp.basepopup.BasePopupWindow;

public class DeviceFunctionPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    private LinearLayout background;
    private Device device;

    private FunctionListener functionListener;

    /**
     * Callbacks for the three menu actions, each given the device the popup was built for.
     */
    public interface FunctionListener {
        void onSetting(Device device);
        void onShare(Device device);
        void onArrange(Device device);
    }

    public void setFunctionListener(FunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    public DeviceFunctionPopupWindow(Context context, Device device) {
        super(context);
        this.context = context;
        // Rows are appended to this container, so it has to be looked up before initView runs.
        background = findViewById(R.id.ll_background);
        initView(device);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        setShowAnimation(AnimationUtil.In.TranslateFromTop());
        setDismissAnimation(AnimationUtil.Out.TranslateFromTop());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_windows_device_function);
    }

    /**
     * Setting is always added, while share and arrange depend on the device, so a device that
     * cannot be shared and has one channel gets a single row.
     */
    private void initView(Device device) {
        addView(R.string.key_setting, R.drawable.selector_btn_main_setting,
                v -> functionListener.onSetting(device));
        if (ShareHelper.isCanShare(device)) {
            addView(R.string.key_my_share, R.drawable.selector_btn_main_share,
                    v -> functionListener.onShare(device));
        }
        if (device.isHaveMultiChannel()) {
            addView(R.string.key_arrange, R.drawable.selector_btn_main_arrange,
                    v -> functionListener.onArrange(device));
        }
    }

    private void addView(int nameRes, int iconRes, View.OnClickListener onClickListener) {
        MyDeviceFunctionView myDeviceFunctionView = new MyDeviceFunctionView(context);
        myDeviceFunctionView.setIcon(iconRes);
        myDeviceFunctionView.setName(nameRes);
        // Wraps the row's action so every row closes the popup first and then runs its own
        // listener.
        myDeviceFunctionView.setOnClickListener(v -> {
            dismiss();
            onClickListener.onClick(v);
        });
        background.addView(myDeviceFunctionView);
    }

    /**
     * Closes the popup when this object is used as a click listener; rows built by addView dismiss
     * through their own wrappers instead.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
