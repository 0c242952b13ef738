/*
 * Shows a centered popup with a countdown hint and a continue button. It closes when the user
 * continues, when the countdown completes, or when cancel is called. start sets the countdown
 * length and listener, starts counting, shows the popup and writes the first hint; each tick then
 * rewrites the hint. Every close path goes through customDismiss, which reports onDismiss before
 * onContinue or onTimeout, so callers learn of the dismissal first.
 */
package com.taltalia.qvfun.preview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;

import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public class DeviceBatterTimeoutPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private TextView tvHint;

    private Button btContinue;
    private Context context;

    private FunctionListener functionListener;
    private QvCountDownUtil qvCountDownUtil;


    public interface FunctionListener{
        void onContinue();
        void onTimeout();
        void onDismiss(DeviceBatterTimeoutPopupWindow window);
    }

    public DeviceBatterTimeoutPopupWindow(Context context) {
        super(context);
        this.context = context;
        tvHint = findViewById(R.id.tv_batter_hint);
        btContinue = findViewById(R.id.bt_batter_continue);
        // Stops the countdown before closing so that onComplete cannot fire onTimeout after the
        // user has chosen to continue.
        btContinue.setOnClickListener(view -> {
            qvCountDownUtil.release();
            customDismiss();
            if(functionListener != null){
                functionListener.onContinue();
            }
        });
        qvCountDownUtil = new QvCountDownUtil();

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        // Touches outside do not close the popup, which leaves the button, the countdown and
        // cancel as the ways out.
        setOutSideDismiss(false);
        setOutSideTouchable(true);
        setPopupGravity(Gravity.CENTER);
    }

    private void customDismiss(){
        dismiss();
        if(functionListener != null){
            functionListener.onDismiss(this);
        }
    }

    private void showInfo(int total, int time){
        // The two integers fill the string resource's format placeholders in order; Locale.ENGLISH
        // keeps digit formatting the same in every locale.
        String hint = String.format(Locale.ENGLISH, context.getString(R.string.key_batter_disconnect_hint), total, time);
        tvHint.setText(hint);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_windows_batter_timeout);
    }

    public void setFunctionListener(FunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    public void start(View view){
        qvCountDownUtil.setTimeOut(10);
        // A new listener is set on each start and replaces any earlier one on the shared countdown
        // object.
        qvCountDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onComplete() {
                customDismiss();
                if(functionListener != null){
                    functionListener.onTimeout();
                }
            }

            @Override
            public void onCount(int countValue) {
                showInfo(20,countValue);
            }
        });
        qvCountDownUtil.start();
        showPopupWindow(view);
        // Writes the hint once with the starting value 10, so text is present before the first
        // onCount tick.
        showInfo(20,10);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    public void cancel(){
        LogUtil.i("cancel");
        // Releases the countdown without calling onContinue or onTimeout; only onDismiss reaches
        // the listener.
        qvCountDownUtil.release();
        customDismiss();
    }
}
