/*
 * Shows a photo album screen: a three-column grid of files loaded by the presenter, filtered by
 * device, file type and date picked from a three-tab drop-down menu, with an edit mode for
 * selecting, saving and deleting files. processLogic builds the filter menus, then passes
 * QvPermissionUtils.externalStorage a callback that asks the presenter for the file list. The
 * presenter answers through showPhotoView, which creates the StickyGridAdapter on its first call
 * and refills it on later calls. Selection state lives in the adapter, while the presenter holds
 * the current Mode, which switchMode keeps in step with the adapter.
 */
package com.taltalia.qvfun.local_file_manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.local_file_manage.adapter.GridDropDownMenuAdapter;
import com.taltalia.qvfun.local_file_manage.adapter.StickyGridAdapter;
import com.taltalia.qvfun.local_file_manage.contract.PhotoAlbumContract;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityPhotoAlbumBinding;
import com.taltalia.qvfun.local_file_manage.model.PhotoAlbumModel;
import com.taltalia.qvfun.local_file_manage.presenter.PhotoAlbumPresenter;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.adapter.GirdDropDownDeviceAdapter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/localFile/PhotoAlbumActivity")
public class PhotoAlbumActivity extends TitlebarBaseActivity<ActivityPhotoAlbumBinding,PhotoAlbumContract.Presenter> implements PhotoAlbumContract.View {

    /**
     * Request code for ImagePagerActivity; onActivityResult reloads the list only when this code
     * returns with RESULT_OK.
     */
    private static final int REQUEST_DETAIL = 100;

    /**
     * The value before each flip is what selectAll receives, so the first tap passes false and the
     * next passes true; it is reset to false when edit mode ends or after a save.
     */
    private boolean isSelectedAll = false;
    /**
     * Starts as a placeholder Device carrying only the "all devices" name, and that placeholder's
     * cid is what setFilter gets when no real device is chosen.
     */
    private Device selectedDevice;
    private String selectedFileTye;
    /**
     * Holds either the "all dates" string or a yyyy-MM-dd string built by the date picker
     * listener.
     */
    private String seletedTime;
    /**
     * Tab titles paired by index with mDropViews: device, type, date.
     */
    private List<String> mHeaders = new ArrayList<>();
    private List<View> mDropViews = new ArrayList<>();
    private StickyGridAdapter adapter;

    @Override
    public PhotoAlbumPresenter createPresenter() {
        return new PhotoAlbumPresenter(new PhotoAlbumModel(), this);
    }

    /**
     * Both the presenter and the adapter receive the new mode. Leaving edit mode also clears the
     * adapter's selection and resets isSelectedAll. The adapter must already exist, which the
     * title bar button checks before calling this.
     */
    private void switchMode(Mode mode){
        if(mode == Mode.Edit){
            setRightBtnDrawable(R.drawable.photo_album_selector_btn_close);
            showDeleteView(true);
        } else{
            isSelectedAll = false;
            showDeleteView(false);
            setRightBtnDrawable(R.drawable.photo_album_selector_btn_edit);
            adapter.clear();
        }
        getP().setMode(mode);
        adapter.setMode(mode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_my_photo_album));
        binding.listFiles.setNumColumns(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult: " + requestCode + " ," + resultCode);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            getP().getFileList();
        }
    }

    @Override
    public void processLogic() {
        mHeaders.add(getString(R.string.key_all_device));
        mHeaders.add(getString(R.string.key_all_types));
        mHeaders.add(getString(R.string.key_all_date));

        selectedDevice = new Device();
        selectedDevice.setDeviceName(getString(R.string.key_all_device));
        selectedFileTye = getString(R.string.key_all_types);
        seletedTime = getString(R.string.key_all_date);
        List<Device> list = new ArrayList<>();
        list.add(selectedDevice);
        list.addAll(DeviceList.mList);
        showDropDownMenu(list);

        // The file list is requested only from this permission callback, so nothing loads before
        // it runs.
        QvPermissionUtils.externalStorage(mContext, () -> getP().getFileList());
    }

    @Override
    public void setListener() {
        // Does nothing until the first showPhotoView call has created the adapter.
        setRightBtn(R.drawable.photo_album_selector_btn_edit, v -> {
            if (adapter != null) {
                switchMode(getP().getMode() == Mode.Normal ? Mode.Edit : Mode.Normal);
            }
        });

        binding.listFiles.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Refetches only when the grid's bottom edge moves between two non-zero layouts, so
            // the first layout, where oldBottom is 0, does not start a second load.
            if ((bottom > 0 && oldBottom > 0) && (bottom != oldBottom) ) {
                LogUtil.i("on bottom change: old = " + oldBottom + " new = " + bottom);
                getP().getFileList();
            }
        });

        binding.ivSelectAll.setOnClickListener(v ->{
            adapter.selectAll(isSelectedAll);
            isSelectedAll = !isSelectedAll;
        });

        binding.ivSave.setOnClickListener(v ->{
            // Saving needs at least one selected file and runs only after the user confirms in the
            // common dialog.
            if(adapter.getSelectedImage().size() > 0){
                MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_album_save_to_phone, ()-> getP().saveFiles(adapter.getSelectedImage()));
            }
        });

        binding.ivDelete.setOnClickListener(v -> {
            // Deleting uses this list, read when the button is tapped; the presenter is called
            // only from the positive button, after the dialog is dismissed.
            List<String> selectedImages = adapter.getSelectedImage();
            if(selectedImages.size() > 0){
                MyDialog2 dialog2 = new MyDialog2(mContext);
                dialog2.setMessage(R.string.key_delete_hint);
                dialog2.setPositiveClickListener(R.string.key_confirm, ()->{
                    dialog2.dismiss();
                    getP().deleteFiles(selectedImages);
                });
                dialog2.setNegativeClickListener(R.string.key_cancel, dialog2::dismiss);
                dialog2.show();
            }
        });
    }

    @Override
    public void showDeleteView(boolean isDelete) {
        if(isDelete){
            binding.llBottom.setVisibility(View.VISIBLE);
        } else{
            binding.llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the three drop-down pages. A pick on any page sets the tab text, closes the menu and
     * re-applies all three filters through showSelectedDevice.
     */
    public void showDropDownMenu(List<Device> mDeviceList) {
        List<String> fileList = new ArrayList<>();
        fileList.add(getString(R.string.key_all_types));
        fileList.add(getString(R.string.key_picture));
        fileList.add(getString(R.string.key_video));

        //device ListView
        final ListView listView = new ListView(this);
        GirdDropDownDeviceAdapter mDeviceAdapter = new GirdDropDownDeviceAdapter(this, mDeviceList);
        listView.setAdapter(mDeviceAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mDeviceAdapter.setCheckItem(position);
            // Position 0 is the placeholder "all devices" entry, because processLogic puts it
            // ahead of DeviceList.mList.
            selectedDevice = mDeviceList.get(position);
            binding.dropDownMenu.setTabText(selectedDevice.getDeviceName());
            binding.dropDownMenu.closeMenu();
            showSelectedDevice();
        });

        //type ListView
        final ListView listView2 = new ListView(this);
        GridDropDownMenuAdapter mMenuAdapter = new GridDropDownMenuAdapter(this, fileList);
        listView2.setAdapter(mMenuAdapter);
        listView2.setOnItemClickListener((parent, view, position, id) -> {
            mMenuAdapter.setCheckItem(position);
            // The filter gets the visible label string itself, so a pick here is one of the "all
            // types", picture or video labels.
            selectedFileTye = fileList.get(position);
            binding.dropDownMenu.setTabText(selectedFileTye);
            binding.dropDownMenu.closeMenu();
            showSelectedDevice();
        });

        //calendar
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_date_picker,null);
        DatePicker datePicker = contentView.findViewById(R.id.datepicker);
        TextView tv_day = contentView.findViewById(R.id.tv_all_day);
        // Resets only the date filter to "all dates" and keeps the device and type picks.
        tv_day.setOnClickListener(view -> {
            seletedTime = getString(R.string.key_all_date);
            binding.dropDownMenu.setTabText(seletedTime);
            binding.dropDownMenu.closeMenu();
            showSelectedDevice();
        });
        // If the picker's inner container or its first child is missing, the method returns here,
        // before the picker is initialised and before setDropDownMenu runs, so the menu gets no
        // pages.
        ViewGroup root = (ViewGroup)datePicker.getChildAt(0);
        if(root == null){
            return;
        }
        View day = root.getChildAt(0);
        if(day == null){
            return;
        }
        day.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        // The picker starts on today's date, and its listener fires on each change.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), (view, year, montyOfYear, selectDayOfMonth) -> {
            // Calendar months are 0-based, so 1 is added; month index 0 and day 5 become "-01-05",
            // zero-padded with the English locale so the digits are ASCII.
            seletedTime = year + "-" + String.format(Locale.ENGLISH, "%02d", montyOfYear + 1) + "-" + String.format(Locale.ENGLISH, "%02d", selectDayOfMonth);
            binding.dropDownMenu.setTabText(seletedTime);
            binding.dropDownMenu.closeMenu();
            showSelectedDevice();
        });

        // Added in the same order as mHeaders so each tab opens its own page.
        mDropViews.add(listView);
        mDropViews.add(listView2);
        mDropViews.add(contentView);
        //init dropdownview
        binding.dropDownMenu.setDropDownMenu(mHeaders, mDropViews);
    }

    @Override
    public void showPhotoView(final List<GridItem> list, Mode mode) {
        if(adapter == null){
            // The adapter gets the grid view and the current mode. Later calls reuse it instead of
            // making a new one.
            adapter = new StickyGridAdapter(mContext, list, binding.listFiles, mode);
            binding.listFiles.setAdapter(adapter);

            binding.listFiles.setOnItemClickListener((parent, v, position, id) -> {
                // Taps open the pager only in normal mode; in edit mode the adapter handles
                // selection.
                if(getP().getMode() == Mode.Normal){
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    // The pager reads the files from this shared static field, and the "position"
                    // extra indexes into it.
                    AppVariates.albumFileList = list;
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            });
        }
        else{
            // A refill empties the selection before the new list is set.
            adapter.clear();
            adapter.setList(list);
            adapter.isFirstEnter = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSaveFileResult(boolean success){
        showMessage(success ? R.string.key_save_success : R.string.key_ret_fail);
        // Clears the selection without leaving edit mode and resets the select-all toggle to
        // match.
        adapter.getSelectedImage().clear();
        adapter.isFirstEnter = true;
        adapter.notifyDataSetChanged();
        isSelectedAll = false;
    }

    public void showSelectedDevice(){
        // All three filters are sent together on every change, so changing one keeps the other two
        // as they were.
        getP().setFilter(selectedDevice.getCid(), selectedFileTye, seletedTime);
    }

    @Override
    public void showShareFail(int mode) {
        // The mode argument is ignored, and every share failure shows the same message.
        showMessage(R.string.key_ret_fail);
    }

    @Override
    protected ActivityPhotoAlbumBinding getViewBinding() {
        return ActivityPhotoAlbumBinding.inflate(getLayoutInflater());
    }

}
