/*
 * Drives a camera control panel that switches between a direction wheel and a horizontally
 * scrolling strip of saved presets. It can also show zoom, focus and iris buttons, with a
 * press-and-hold add/reduce row under them. Views are looked up and wired in onFinishInflate, and
 * showMode then works out every visibility from isPtzMode, isHavePreset, isShowVsuFunction and the
 * adapter's edit mode. User actions go out through OnItemClickListener, which the handlers call
 * without a null check, so the host sets it before the view takes taps. The host sends preset data
 * back through showPTZPresetGrid and showPTZPresetDelete, which change the one list the adapter is
 * built on.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.adapter.MyLinearLayoutManager;
import com.taltalia.qvfun.publico.adapter.PTZPresetRecyclerViewAdapter;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyPtzControllerView extends ConstraintLayout implements View.OnClickListener {
    private FrameLayout flBackground;
    private ImageView ivMiddle, ivAll, ivDelete, ivEdit, ivNext, ivPrevious;
    private ImageView ivZoom, ivFocus, ivIris, ivAdd, ivReduce;
    private TextView tvPtzControl, tvPtzPreset, tvFunction;
    private View vPtzControl, vPtzPreset;
    private CircleWheelView circleWheelView;
    private RecyclerView rvList;
    private PTZPresetRecyclerViewAdapter ptzPresetAdapter;
    private LinearLayout llFunction;
    private AlertDialog ptzPresetAddDialog;
    private Context context;
    /**
     * When false, the control/preset tabs and the preset strip stay hidden. The setter does not
     * redraw, so a new value shows only at the next showMode.
     */
    private boolean isHavePreset = false;
    /**
     * When true, the function buttons are shown and the whole preset UI is hidden, even if presets
     * exist.
     */
    private boolean isShowVsuFunction = false;
    /**
     * True shows the wheel and the add-preset button; false shows the preset strip with its scroll
     * and edit controls.
     */
    private boolean isPtzMode = true;
    private MyLinearLayoutManager linearLayoutManager;
    /**
     * Zero means no function is selected and the add/reduce row is hidden. Otherwise it holds the
     * FUNCTION_TYPE value that is sent with every onCallFunction.
     */
    private int currentFunction;
    /**
     * This same instance is handed to the adapter. It is only changed in place (clear, addAll,
     * removeAll), so reassigning the field would leave the adapter showing the old list.
     */
    private List<PTZPresetBean> ptzPresetBeanList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Returns the snapshot file for a new preset, or null to skip the add dialog. The dialog
         * deletes that file if the user cancels.
         */
        File onPresentAddRequired();

        void onPresetAdd(PTZPresetBean ptzBean);

        void onPresetSelect(PTZPresetBean ptzBean);

        /**
         * Gets the selected beans only. The view removes nothing itself; the host is expected to
         * confirm through showPTZPresetDelete.
         */
        void onPresentDelete(List<PTZPresetBean> list);

        void onShowDialog();

        void onThumbnailUpdate(PTZPresetBean ptzBean);

        void onModeChange(boolean isPtzMode);

        void onCallFunction(int function, int action, int parameter);
    }

    public MyPtzControllerView(Context context) {
        super(context);
        init(context);
    }

    public MyPtzControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPtzControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Children are attached to this view here, but the fields are filled later in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.publico_ptz_controller, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first, because initListener sets listeners on the views it finds and
        // showMode reads them.
        initView();
        initListener();
        initData();
        showMode();
    }

    private void initView() {
        flBackground = findViewById(R.id.fl_background);
        circleWheelView = findViewById(R.id.circle_wheel);
        tvPtzControl = findViewById(R.id.tv_ptz_hint);
        tvPtzPreset = findViewById(R.id.tv_preset_hint);
        ivMiddle = findViewById(R.id.iv_ptz_preset);
        rvList = findViewById(R.id.list_ptz_preset_image);
        ivEdit = findViewById(R.id.iv_edit);
        ivAll = findViewById(R.id.iv_all);
        ivDelete = findViewById(R.id.iv_delete);
        vPtzControl = findViewById(R.id.v_cut_line_ptz);
        vPtzPreset = findViewById(R.id.v_cut_line_preset);
        ivPrevious = findViewById(R.id.iv_previous);
        ivNext = findViewById(R.id.iv_next);
    }

    private void initData() {
    }

    private void initListener() {
        // An empty click listener makes the loading overlay clickable, so it takes the taps meant
        // for the controls beneath it.
        flBackground.setOnClickListener(view -> {
        });
        tvPtzControl.setOnClickListener(view -> {
            // Acts only on a real change: it notifies the host first, then redraws the tabs and
            // content.
            if (!isPtzMode) {
                isPtzMode = true;
                onItemClickListener.onModeChange(true);
                showMode();
            }
        });
        tvPtzPreset.setOnClickListener(view -> {
            if (isPtzMode) {
                isPtzMode = false;
                onItemClickListener.onModeChange(false);
                showMode();
            }
        });
        ivMiddle.setOnClickListener(v -> {
            // The host supplies the snapshot. A null result means no dialog and no onShowDialog
            // call.
            File file = onItemClickListener.onPresentAddRequired();
            if (file != null) {
                onItemClickListener.onShowDialog();
                showAddPTZPresetDialog(file);
            }
        });
        ivDelete.setOnClickListener(v -> {
            if (ptzPresetAdapter == null) {
                return;
            }
            // An empty selection sends nothing, so the host never gets an empty delete list.
            if (ptzPresetAdapter.getSelectedBean().size() > 0) {
                onItemClickListener.onPresentDelete(ptzPresetAdapter.getSelectedBean());
            }
        });
        ivAll.setOnClickListener(v -> {
            if (ptzPresetAdapter == null) {
                return;
            }
            // Toggles the selection: if everything is already selected a tap clears it, otherwise
            // it selects everything.
            if (ptzPresetAdapter.isSelectAll()) {
                ptzPresetAdapter.setSelectNull();
            } else {
                ptzPresetAdapter.setSelectAll();
            }
        });
        ivEdit.setOnClickListener(v -> {
            if (ptzPresetAdapter == null)
                return;
            // Flips between Edit and Normal. showMode then shows or hides the select-all and
            // delete icons and swaps the edit icon.
            ptzPresetAdapter.setShowMode(ptzPresetAdapter.getShowMode() == Mode.Edit
                    ? Mode.Normal : Mode.Edit);
            showMode();
        });
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    public boolean isLoading() {
        return flBackground.getVisibility() == VISIBLE;
    }

    public void setLoading(boolean isShow) {
        LogUtil.i("setLoading is show: " + isShow);
        // The overlay's visibility is the loading state, and isLoading reads it back from here.
        flBackground.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            // Raises the overlay above its siblings so it covers the wheel and the list while
            // shown.
            flBackground.bringToFront();
        }
    }

    public void setPtzMode(boolean isPtzMode) {
        this.isPtzMode = isPtzMode;
        showMode();
    }

    public void setHavePreset(boolean isHave) {
        this.isHavePreset = isHave;
    }

    public void setShowVsuFunction(boolean isShowVsuFunction) {
        this.isShowVsuFunction = isShowVsuFunction;
        showMode();
    }

    /**
     * The function row is handled before the preset area, and the two depend on different flags.
     */
    public void showMode() {
        initFunction();
        initPreset();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFunction() {
        // ivZoom doubles as a marker that the function views have been looked up. Before the first
        // time isShowVsuFunction is true, hiding them is skipped.
        if (!isShowVsuFunction) {
            if (ivZoom != null) {
                ivZoom.setVisibility(GONE);
                ivFocus.setVisibility(GONE);
                ivIris.setVisibility(GONE);
                llFunction.setVisibility(GONE);
            }
        } else {
            if (ivZoom != null) {
                ivZoom.setVisibility(VISIBLE);
                ivFocus.setVisibility(VISIBLE);
                ivIris.setVisibility(VISIBLE);
                // The add/reduce row reappears only if a function was still selected, so
                // re-enabling keeps the earlier choice.
                llFunction.setVisibility(currentFunction != 0 ? VISIBLE : GONE);
            } else {
                // The first time functions are shown, the views are looked up and their listeners
                // attached once; later calls take the branch above.
                ivZoom = findViewById(R.id.iv_zoom);
                ivFocus = findViewById(R.id.iv_focus);
                ivIris = findViewById(R.id.iv_iris);
                llFunction = findViewById(R.id.ll_function);
                ivAdd = findViewById(R.id.iv_add);
                ivReduce = findViewById(R.id.iv_reduce);
                tvFunction = findViewById(R.id.tv_function);
                ivZoom.setOnClickListener(this);
                ivFocus.setOnClickListener(this);
                ivIris.setOnClickListener(this);
                // Pressing sends ADD for the current function and releasing or cancelling sends
                // STOP, so the camera keeps adjusting only while the finger is down. Returning
                // true keeps the rest of the gesture coming to this listener.
                ivAdd.setOnTouchListener((v, event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setPressed(true);
                            ivAdd.setImageResource(R.drawable.icon_device_function_add_press);
                            onItemClickListener.onCallFunction(currentFunction, VideoConst.FUNCTION_PARAM_ADD, 0);
                            break;
                        case MotionEvent.ACTION_UP:
                        // CANCEL is treated like UP so that a gesture taken over by a parent still
                        // sends STOP and resets the icon.
                        case MotionEvent.ACTION_CANCEL:
                            ivAdd.setImageResource(R.drawable.icon_device_function_add);
                            onItemClickListener.onCallFunction(currentFunction, VideoConst.FUNCTION_PARAM_STOP, 0);
                            v.setPressed(false);
                            break;
                    }
                    return true;
                });
                ivReduce.setOnTouchListener((v, event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setPressed(true);
                            ivReduce.setImageResource(R.drawable.icon_device_function_reduce_press);
                            onItemClickListener.onCallFunction(currentFunction, VideoConst.FUNCTION_PARAM_REDUCE, 0);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            ivReduce.setImageResource(R.drawable.icon_device_function_reduce);
                            onItemClickListener.onCallFunction(currentFunction, VideoConst.FUNCTION_PARAM_STOP, 0);
                            v.setPressed(false);
                            break;
                    }
                    return true;
                });
            }
            // This repeats the visibility for the just-initialised case, where the lookup branch
            // set nothing visible.
            ivZoom.setVisibility(VISIBLE);
            ivFocus.setVisibility(VISIBLE);
            ivIris.setVisibility(VISIBLE);
        }
    }

    private void initPreset() {
        // With functions shown or no presets, only the wheel is visible and both tabs are hidden,
        // whatever isPtzMode holds.
        if (isShowVsuFunction || !isHavePreset) {
            ivMiddle.setVisibility(GONE);
            circleWheelView.setVisibility(VISIBLE);
            rvList.setVisibility(GONE);
            ivPrevious.setVisibility(GONE);
            ivNext.setVisibility(GONE);
            tvPtzControl.setVisibility(GONE);
            tvPtzPreset.setVisibility(GONE);
            vPtzControl.setVisibility(GONE);
            vPtzPreset.setVisibility(GONE);
            return;
        }
        tvPtzControl.setVisibility(VISIBLE);
        tvPtzPreset.setVisibility(VISIBLE);
        vPtzControl.setVisibility(VISIBLE);
        vPtzPreset.setVisibility(VISIBLE);
        // The selected tab gets colorPrimary text, the colorSubBackground fill and a colorPrimary
        // underline; the other tab gets textcolor, cut_line and a transparent underline.
        tvPtzControl.setTextColor(getResources().getColor(isPtzMode
                ? R.color.colorPrimary : R.color.textcolor));
        tvPtzControl.setBackgroundColor(getResources().getColor(isPtzMode
                ? R.color.colorSubBackground : R.color.cut_line));
        vPtzControl.setBackgroundColor(getResources().getColor(isPtzMode
                ? R.color.colorPrimary : R.color.transparent));
        tvPtzPreset.setTextColor(getResources().getColor(!isPtzMode
                ? R.color.colorPrimary : R.color.textcolor));
        tvPtzPreset.setBackgroundColor(context.getResources().getColor(!isPtzMode
                ? R.color.colorSubBackground : R.color.cut_line));
        vPtzPreset.setBackgroundColor(getResources().getColor(!isPtzMode
                ? R.color.colorPrimary : R.color.transparent));
        ivMiddle.setVisibility(isPtzMode ? VISIBLE : GONE);
        circleWheelView.setVisibility(isPtzMode ? VISIBLE : GONE);
        // Until the adapter exists, edit mode counts as off, so select-all and delete stay hidden.
        boolean isOnEdit = ptzPresetAdapter != null && ptzPresetAdapter.getShowMode() == Mode.Edit;
        ivAll.setVisibility(!isPtzMode && isOnEdit ? VISIBLE : GONE);
        ivDelete.setVisibility(!isPtzMode && isOnEdit ? VISIBLE : GONE);
        ivEdit.setVisibility(isPtzMode ? GONE : VISIBLE);
        // The edit icon shows the pressed image while editing, as a toggle indicator.
        ivEdit.setImageResource(isOnEdit ? R.drawable.preview_preset_edit_press : R.drawable.preview_preset_edit);
        rvList.setVisibility(isPtzMode ? GONE : VISIBLE);
        ivPrevious.setVisibility(isPtzMode ? GONE : VISIBLE);
        ivNext.setVisibility(isPtzMode ? GONE : VISIBLE);
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener listener) {
        // circleWheelView is only set in onFinishInflate, so this must come after inflation.
        circleWheelView.setListener(listener);
    }

    /**
     * function 1 is zoom, 2 is focus and 3 is iris. All icons are reset first so only the chosen
     * one is highlighted. Choosing the current one again deselects it: zoom tapped twice gives
     * currentFunction 1 and then 0, and the row is hidden. Does nothing until the function views
     * exist.
     */
    public void setButtonClick(int function) {
        if (ivZoom == null)
            return;
        ivZoom.setImageResource(R.drawable.selector_focal_add_length);
        ivFocus.setImageResource(R.drawable.selector_far_focus);
        ivIris.setImageResource(R.drawable.selector_large_aperture);
        if (function == currentFunction) {
            currentFunction = 0;
            llFunction.setVisibility(GONE);
        } else {
            currentFunction = function;
            llFunction.setVisibility(VISIBLE);
            switch (function) {
                case VideoConst.FUNCTION_TYPE_ZOOM:
                    ivZoom.setImageResource(R.drawable.live_btn_largefocallength_pre);
                    tvFunction.setText(R.string.key_focal_length);
                    break;
                case VideoConst.FUNCTION_TYPE_FOCUS:
                    ivFocus.setImageResource(R.drawable.live_btn_farfocus_pre);
                    tvFunction.setText(R.string.key_near_focus);
                    break;
                case VideoConst.FUNCTION_TYPE_IRIS:
                    ivIris.setImageResource(R.drawable.live_btn_largaperture_pre);
                    tvFunction.setText(R.string.key_aperture);
                    break;
            }
        }
    }

    public void showPTZPresetGrid(List<PTZPresetBean> list) {
        // Contents are replaced in place rather than swapping the list, so an existing adapter
        // sees the new items on notifyDataSetChanged.
        ptzPresetBeanList.clear();
        ptzPresetBeanList.addAll(list);
        dataChange();
    }

    public void showPTZPresetDelete(List<PTZPresetBean> list) {
        // Removes every entry that equals one in the given list, then refreshes the strip.
        ptzPresetBeanList.removeAll(list);
        dataChange();
    }

    private void showAddPTZPresetDialog(File file) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as the parent only for layout params, without attaching, because
        // the dialog hosts it.
        View addView = inflater.inflate(R.layout.dialog_add_ptz_preset, this, false);
        ImageView ivSnapshot = addView.findViewById(R.id.iv_ptz_snapshot);
        // The snapshot is decoded at full size straight from the host-supplied file.
        ivSnapshot.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        EditText etName = addView.findViewById(R.id.et_ptz_preset_name);
        QvTextUtil.setEditTextInputSpace(etName);
        Button btCancel = addView.findViewById(R.id.bt_ptz_preset_cancel);
        Button btAdd = addView.findViewById(R.id.bt_ptz_preset_add);
        AlertDialog.Builder ptzPresetAddBuilder = new AlertDialog.Builder(context);
        ptzPresetAddDialog = ptzPresetAddBuilder.setView(addView).create();
        btCancel.setOnClickListener(v -> {
            // Cancelling deletes the snapshot, since no preset will refer to it.
            if (file.exists()) {
                file.delete();
            }
            ptzPresetAddDialog.dismiss();
        });
        btAdd.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            // The name is trimmed first, so a name of only spaces counts as empty: a toast is
            // shown and the dialog stays open.
            if (TextUtils.isEmpty(name)) {
                QvToastUtil.showS(R.string.key_input_empty);
            } else {
                PTZPresetBean ptzPresetBean = new PTZPresetBean();
                // The file is kept and its path is stored in the bean, leaving ownership of the
                // image with the preset.
                ptzPresetBean.setPhotoPath(file.getAbsolutePath());
                ptzPresetBean.setPresetName(name);
                onItemClickListener.onPresetAdd(ptzPresetBean);
                ptzPresetAddDialog.dismiss();
            }
        });
        // Taps outside do not close it, so it ends only through the two buttons and Cancel can
        // clean up the file.
        ptzPresetAddDialog.setCanceledOnTouchOutside(false);
        ptzPresetAddDialog.show();
    }

    public void dataChange() {
        // The adapter is built on the first non-empty data. An empty list before then leaves the
        // strip without an adapter, and edit, select-all and delete do nothing.
        if (ptzPresetAdapter == null) {
            if (ptzPresetBeanList.size() == 0)
                return;
            ptzPresetAdapter = new PTZPresetRecyclerViewAdapter(ptzPresetBeanList);
            rvList.setAdapter(ptzPresetAdapter);
            linearLayoutManager = new MyLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvList.setLayoutManager(linearLayoutManager);
            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 2.5dp to each side of every item, giving a 5dp gap between neighbours.
                    outRect.set(ScreenUtil.dip2px(context, 2.5f), 0, ScreenUtil.dip2px(context, 2.5f), 0);
                }
            });

            ptzPresetAdapter.setClickListener(new PTZPresetRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(PTZPresetBean ptzBean) {
                    onItemClickListener.onPresetSelect(ptzBean);
                }

                @Override
                public void onLongClick(PTZPresetBean ptzBean) {
                    onItemClickListener.onShowDialog();
                    final String[] items = new String[]{context.getString(R.string.key_update_thumbnail)};
                    // There is only one item, so "which" is ignored and any pick asks the host to
                    // update that preset's thumbnail.
                    new AlertDialog.Builder(context).setItems(items, (dialog, which) -> onItemClickListener.onThumbnailUpdate(ptzBean)).show();
                }
            });
        } else {
            // Later calls only refresh, because the adapter already holds ptzPresetBeanList.
            ptzPresetAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_zoom) {
            setButtonClick(VideoConst.FUNCTION_TYPE_ZOOM);
        } else if (id == R.id.iv_focus) {
            setButtonClick(VideoConst.FUNCTION_TYPE_FOCUS);
        } else if (id == R.id.iv_iris) {
            setButtonClick(VideoConst.FUNCTION_TYPE_IRIS);
        } else if (id == R.id.iv_previous) {
            showPreviousRecord();
        } else if (id == R.id.iv_next) {
            showNextRecord();
        }
    }

    public void resetStatus() {
        // Goes back to wheel mode only while the preset strip is showing and this view is visible.
        // Unlike a tab tap, it does not call onModeChange.
        if (!isPtzMode && getVisibility() == View.VISIBLE) {
            LogUtil.d("reset status");
            isPtzMode = true;
            showMode();
        }
    }

    private void showPreviousRecord() {
        // The layout manager exists only after dataChange has built the adapter, so with no
        // presets scrolling does nothing.
        if (linearLayoutManager == null) {
            return;
        }
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        // At position 0 there is nothing before it. If the first visible is 3, the strip scrolls
        // to 2.
        if (firstItem > 0) {
            rvList.smoothScrollToPosition(firstItem - 1);
        }
    }

    private void showNextRecord() {
        if (linearLayoutManager == null) {
            return;
        }
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // Scrolls to the item just past the last visible one, so a last visible of 4 brings
        // position 5 into view.
        rvList.smoothScrollToPosition(lastItem + 1);
    }
}
