/*
 * A keypad panel that collects a numeric password and passes unlock requests for up to two locks
 * to a listener. The constructor picks the layout from the full-mode attribute, and
 * onFinishInflate wires the views and listeners, so the panel must come from XML inflation before
 * any other call. Digit keys fill a buffer that is echoed in the password field; setMessage and
 * showUnlockState reuse that field for status text and empty the buffer. setLockNum feeds device
 * flags to refreshInfo, which decides what is visible, and the stored unlock state blocks input
 * while an unlock is running.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvlib.util.ScreenUtil;

public class UnlockLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Password mode caps the field at the app's password length; message mode allows 100
     * characters of status text.
     */
    private InputFilter[] inputFiltersPassword = {new InputFilter.LengthFilter(AppConst.PASSWORD_MAX_LENGTH)};
    private InputFilter[] inputFiltersInfo = {new InputFilter.LengthFilter(100)};
    /**
     * The digits typed so far, and the only source of the password sent on unlock.
     */
    private StringBuilder mPwdInput = new StringBuilder();
    /**
     * Set by showUnlockKeyboard and cleared by clearShowUnlockKeyboard; it keeps the keypad
     * visible under direct unlock and makes unlock choose the password path over the biological
     * one.
     */
    private boolean isShowInputPassword;
    private boolean mShowPwd = false;
    private int unlockState = VideoConst.UNLOCK_STATE_INIT; //0-没有验证    1—验证中    2—验证成功   3—验证失败
    private boolean isFullMode, isDirectUnlock, isBiologicalUnlock;
    private Context context;

    private TextView tvPassword;
    private ImageView ivShowPassword, ivClearPassword, ivUnlock1, ivUnlock2;
    private TextView tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5, tvBt6, tvBt7, tvBt8, tvBt9;
    private ConstraintLayout clUnlock, clKey;
    private SubChannel subChannel;
    private OnItemClickListener itemClickListener;
    private OnViewClickListener onViewClickListener;

    /**
     * Reads the full-mode attribute and inflates the matching layout straight into this view; the
     * TypedArray is recycled once the flag has been read.
     */
    public UnlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UnlockLayout);
        isFullMode = typedArray.getBoolean(R.styleable.UnlockLayout_is_full_unlock_mode, false);
        LayoutInflater.from(context).inflate(isFullMode ? R.layout.cust_keyboard_full_mode : R.layout.cust_keyboard, this, true);
        typedArray.recycle();
    }

    private void initListener() {
        tvBt0.setOnClickListener(this);
        tvBt1.setOnClickListener(this);
        tvBt2.setOnClickListener(this);
        tvBt3.setOnClickListener(this);
        tvBt4.setOnClickListener(this);
        tvBt5.setOnClickListener(this);
        tvBt6.setOnClickListener(this);
        tvBt7.setOnClickListener(this);
        tvBt8.setOnClickListener(this);
        tvBt9.setOnClickListener(this);
        // Toggles between plain and masked display; in full mode the masked-state icon is the
        // white variant.
        ivShowPassword.setOnClickListener(view -> {
            mShowPwd = !mShowPwd;
            if (mShowPwd) {
                tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivShowPassword.setImageResource(R.drawable.pubilco_btn_show_password_pre);
            } else {
                tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivShowPassword.setImageResource(isFullMode ? R.drawable.pubilco_btn_show_password_white : R.drawable.pubilco_btn_show_password);
            }
        });

        // A tap removes the last digit and leaves an empty buffer alone.
        ivClearPassword.setOnClickListener(view -> {
            if (mPwdInput.length() > 0) {
                mPwdInput.delete(mPwdInput.length() - 1, mPwdInput.length());
                tvPassword.setText(mPwdInput);
            }
        });

        // A long press empties the buffer. Returning false leaves the event unconsumed, so the
        // framework still performs the click on release; that click then finds the buffer empty
        // and does nothing.
        ivClearPassword.setOnLongClickListener(view -> {
            mPwdInput.delete(0, mPwdInput.length());
            tvPassword.setText(mPwdInput);
            return false;
        });

    }

    private void initView() {

        tvBt0 = findViewById(R.id.tv_key0);
        tvBt1 = findViewById(R.id.tv_key1);
        tvBt2 = findViewById(R.id.tv_key2);
        tvBt3 = findViewById(R.id.tv_key3);
        tvBt4 = findViewById(R.id.tv_key4);
        tvBt5 = findViewById(R.id.tv_key5);
        tvBt6 = findViewById(R.id.tv_key6);
        tvBt7 = findViewById(R.id.tv_key7);
        tvBt8 = findViewById(R.id.tv_key8);
        tvBt9 = findViewById(R.id.tv_key9);
        setTouchColor(tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5, tvBt6, tvBt7, tvBt8, tvBt9);

        ivShowPassword = findViewById(R.id.iv_show_pwd);
        ivClearPassword = findViewById(R.id.iv_clear_pwd);

        ivUnlock1 = findViewById(R.id.iv_unlock1);
        ivUnlock2 = findViewById(R.id.iv_unlock2);

        tvPassword = findViewById(R.id.tv_show_pwd);

        clUnlock = findViewById(R.id.cl_unlock);
        clKey = findViewById(R.id.cl_key);
    }

    private void initData() {

    }


    /**
     * Reapplies the mask setting before echoing the buffer, because setMessage forces plain-text
     * display.
     */
    private void keyBardPwdState() {
        if (mShowPwd) {
            tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        tvPassword.setText(mPwdInput);
    }

    private void onBack() {
        mPwdInput.delete(0, mPwdInput.length());
        tvPassword.setText("");
        ivShowPassword.setClickable(true);
    }

    /**
     * The lock and keypad areas are hidden only when direct unlock is on and the keypad was not
     * asked for; direct unlock with isShowInputPassword false gives GONE, and every other pair
     * gives VISIBLE. Without a channel, the lock buttons keep their last state.
     */
    private void refreshInfo() {
        int gone = isDirectUnlock && !isShowInputPassword ? View.GONE : View.VISIBLE;
        clUnlock.setVisibility(gone);
        clKey.setVisibility(gone);
        if (subChannel == null) {
            return;
        }
        // Each lock button is shown and wired only if the channel enables that lock number, with a
        // larger drawable in full mode.
        if (subChannel.isLockEnable(1)) {
            if (isFullMode) {
                setUnlockView(ivUnlock1, 1, R.drawable.preview_selector_btn_h_unlock1_big);
            } else {
                setUnlockView(ivUnlock1, 1, R.drawable.selector_btn_unlock1);
            }
        } else {
            ivUnlock1.setVisibility(GONE);
        }

        if (subChannel.isLockEnable(2)) {
            if (isFullMode) {
                setUnlockView(ivUnlock2, 2, R.drawable.preview_selector_btn_h_unlock2_big);
            } else {
                setUnlockView(ivUnlock2, 2, R.drawable.selector_btn_unlock2);
            }
        } else {
            ivUnlock2.setVisibility(GONE);
        }
    }

    /**
     * Colours each key in the primary colour while pressed and back to white or black, by mode, on
     * release or cancel; returning false lets the normal click handling still run.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchColor(TextView... textViews) {
        for (TextView tv : textViews) {
            tv.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tv.setTextColor(getContext().getResources().getColor(isFullMode ? R.color.white : R.color.black));
                        break;
                }
                return false;
            });
        }

    }

    /**
     * Binding the click here ties each button to its own lock number for unlock.
     */
    private void setUnlockView(ImageView iv, int lockNum, int drawableId) {
        iv.setVisibility(VISIBLE);
        iv.setImageResource(drawableId);
        iv.setOnClickListener(view -> unlock(lockNum));
    }

    /**
     * Ignored while an unlock is in progress. With biological unlock on, an open keypad sends the
     * password with direct unlock set to false, and a closed one asks for biological unlock
     * instead; otherwise the password is sent with the device's direct-unlock flag. Nothing is
     * sent if no listener is set.
     */
    private void unlock(int lockNum) {
        if (unlockState == VideoConst.UNLOCK_STATE_UNLOCKING) {
            return;
        }
        String password = mPwdInput.toString();
        if (itemClickListener != null) {
            if (isBiologicalUnlock) {
                if (isShowInputPassword) {
                    itemClickListener.onUnlockClick(password, lockNum, false);
                } else {
                    itemClickListener.onBiologicalUnlock(lockNum, isFullMode);
                }
            } else {
                itemClickListener.onUnlockClick(password, lockNum, isDirectUnlock);
            }
        }
    }

    /**
     * Has no effect in full mode, and refreshInfo runs only when the flag actually changes.
     */
    public void clearShowUnlockKeyboard() {
        if (isFullMode) {
            return;
        }
        if (isShowInputPassword) {
            isShowInputPassword = false;
            refreshInfo();
        }
    }

    /**
     * Keys are ignored while unlocking. The view listener is told of every other key press, even
     * one that the length cap then drops.
     */
    @Override
    public void onClick(View view) {
        if (unlockState == VideoConst.UNLOCK_STATE_UNLOCKING) {
            return;
        }
        if (onViewClickListener != null) {
            onViewClickListener.onViewClick(view);
        }
        if (mPwdInput.length() >= AppConst.PASSWORD_MAX_LENGTH) {
            return;
        }
        // Restores the password mode that setMessage may have switched off: the length filter and
        // the show-password toggle.
        tvPassword.setFilters(inputFiltersPassword);
        ivShowPassword.setClickable(true);
        int i = view.getId();

        if (i == R.id.tv_key0) {
            // append(int) adds the decimal digit, so key 7 adds the character 7.
            mPwdInput.append(0);
        } else if (i == R.id.tv_key1) {
            mPwdInput.append(1);
        } else if (i == R.id.tv_key2) {
            mPwdInput.append(2);
        } else if (i == R.id.tv_key3) {
            mPwdInput.append(3);
        } else if (i == R.id.tv_key4) {
            mPwdInput.append(4);
        } else if (i == R.id.tv_key5) {
            mPwdInput.append(5);
        } else if (i == R.id.tv_key6) {
            mPwdInput.append(6);
        } else if (i == R.id.tv_key7) {
            mPwdInput.append(7);
        } else if (i == R.id.tv_key8) {
            mPwdInput.append(8);
        } else if (i == R.id.tv_key9) {
            mPwdInput.append(9);
        }
        keyBardPwdState();
    }

    /**
     * Runs once the XML inflation of this view finishes, when the children inflated in the
     * constructor can be found by id; a view created in code never gets this call and keeps null
     * fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
        initData();
    }

    /**
     * The cast requires FrameLayout params to be set already. True gives a compact wrap-content
     * panel 37dp from the end with no background; false gives a full-height column 250dp wide on
     * translucent black.
     */
    public void setHDirectUnlock(boolean hDirectUnlock) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (hDirectUnlock) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.setMarginEnd(ScreenUtil.dip2px(37));
            setBackground(null);
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ScreenUtil.dip2px(250);
            params.setMarginEnd(0);
            setBackgroundColor(getResources().getColor(R.color.black_90_transparent));
        }
        setLayoutParams(params);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A device without attachment info leaves no channel, so refreshInfo then sets only the area
     * visibility and leaves the lock buttons as they were.
     */
    public void setLockNum(int channel, Device device) {
        DeviceAttachmentInfo attachInfo = device.getUseDeviceAttachmentInfo();
        subChannel = attachInfo == null ? null : attachInfo.getChannel(channel);
        isDirectUnlock = device.isQuickUnlock();
        isBiologicalUnlock = device.isDeviceSwitchStateBiologicalUnlock();
        refreshInfo();
    }

    /**
     * Shows the text unmasked in the password field with the longer filter and disables the
     * toggle; because the buffer is cleared, the next key press replaces the message with fresh
     * digits.
     */
    public void setMessage(String message) {
        tvPassword.setFilters(inputFiltersInfo);
        ivShowPassword.setClickable(false);
        tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        tvPassword.setText(message);
        mPwdInput.delete(0, mPwdInput.length());
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Mirrors clearShowUnlockKeyboard, with the same full-mode and no-change guards.
     */
    public void showUnlockKeyboard() {
        if (isFullMode) {
            return;
        }
        if (!isShowInputPassword) {
            isShowInputPassword = true;
            refreshInfo();
        }
    }

    /**
     * The stored state makes onClick and unlock ignore input while it is UNLOCKING. Any state
     * without a case shows an empty message, which still clears the buffer.
     */
    public void showUnlockState(int unLockState) {
        unlockState = unLockState;//0-没有验证    1—验证中    2—验证成功   3—验证失败 4-操作超时 5-设备繁忙
        String lockText;
        switch (unLockState) {
            case VideoConst.UNLOCK_STATE_UNLOCKING:
                lockText = context.getString(R.string.key_unlocking);
                break;
            case VideoConst.UNLOCK_STATE_SUCCESS:
                lockText = context.getString(R.string.key_unlock_success);
                break;
            case VideoConst.UNLOCK_STATE_FAIL:
                lockText = context.getString(R.string.key_unlock_fail);
                break;
            case VideoConst.UNLOCK_STATE_TIME_OUT:
                lockText = context.getString(R.string.key_unlock_timeout);
                break;
            case VideoConst.UNLOCK_STATE_BUSY:
                lockText = context.getString(R.string.key_device_busy_hint);
                break;
            default:
                lockText = "";
                break;
        }
        setMessage(lockText);
    }

    /**
     * Receives unlock requests; switchKey is the lock number, 1 or 2, bound in setUnlockView.
     */
    public interface OnItemClickListener {
        void onUnlockClick(String pwd, int switchKey, boolean isDirectUnlock);

        void onBiologicalUnlock(int switchKey, boolean panelDirectUnlock);
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }
}
