/*
 * Loads the local album from the model. It keeps the full list in mAllGirdList and the shown
 * subset in mGirdList, and redraws the view with the current Mode. getFileList replaces the full
 * list and reapplies the filter, and setFilter turns the chosen device, type and date labels into
 * filter fields and reapplies it. deleteFiles deletes through the model and then reloads.
 * Filtering runs on an IO thread over a copy of the full list, and mGirdList is refilled on the
 * main thread.
 */
package com.taltalia.qvfun.local_file_manage.presenter;

import android.text.TextUtils;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.local_file_manage.contract.PhotoAlbumContract;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.task.PasteTaskExecutor;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvSystemUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumPresenter extends BasePresenter<PhotoAlbumContract.Model, PhotoAlbumContract.View>
        implements PhotoAlbumContract.Presenter {

    public Mode mode = Mode.Normal;
    /**
     * The list given to the view; it is cleared and refilled in place, never replaced.
     */
    private List<GridItem> mGirdList = new ArrayList<>();
    private List<GridItem> mAllGirdList = new ArrayList<>();

    private String filterUid;
    private String filterUidMd5;
    private String filterTime;
    /**
     * -1 means no type filter; setFilter stores -111 for the picture label and -222 for the video
     * label, and these are compared with GridItem.getType.
     */
    private int filterFileType = -1;

    public PhotoAlbumPresenter(PhotoAlbumContract.Model m, PhotoAlbumContract.View v) {
        super(m, v);
    }

    private void showFileList() {
        // With no filter set, the full list is copied at once without a background pass.
        if (TextUtils.isEmpty(filterUid) && filterFileType == -1 && TextUtils.isEmpty(filterTime)) {
            mGirdList.clear();
            mGirdList.addAll(mAllGirdList);
            getV().showPhotoView(mGirdList, mode);
        } else {
            // Works on a copy so that a getFileList refresh arriving meanwhile does not change the
            // list being filtered.
            final List<GridItem> allList = new ArrayList<>(mAllGirdList);
            Observable.create((ObservableOnSubscribe<List<GridItem>>) e -> {

                List<GridItem> filterList = new ArrayList<>();
                //选择的uid
                for (int i = 0; i < allList.size(); i++) {
                    GridItem item = allList.get(i);
                    // An item passes when its device uid equals either the chosen uid or its
                    // compressed MD5; filterUidMd5 is read only when filterUid is non-empty,
                    // because the isEmpty check short-circuits.
                    if (TextUtils.isEmpty(filterUid) || filterUid.equals(item.getDeviceUid()) || filterUidMd5.equals(item.getDeviceUid())) {
                        // 类型
                        if (filterFileType == -1 || filterFileType == item.getType()) {
                            //时间
                            if (TextUtils.isEmpty(filterTime) || filterTime.equals(item.getTime())) {
                                filterList.add(item);
                            }
                        }
                    }
                }
                e.onNext(filterList);
                e.onComplete();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<List<GridItem>>(mDisposable, this, false, true) {
                        @Override
                        public void onMyNext(List<GridItem> value) {
                            super.onMyNext(value);

                            mGirdList.clear();
                            mGirdList.addAll(value);
                            getV().showPhotoView(mGirdList, mode);
                        }
                    });
        }
    }

    @Override
    public void deleteFiles(List<String> files) {
        getM().deleteFiles(files);

        getFileList();
    }

    @Override
    public void getFileList() {
        LogUtil.i("getFileList");
        getM().getFileList()
                .map(fileBeen -> {
                    LogUtil.i("fileBeen","fileBeen.size()====="+fileBeen.size());
                    // Copies the model's items into a new list typed as GridItem.
                    return (List<GridItem>) new ArrayList<GridItem>(fileBeen);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<List<GridItem>>(mDisposable, this) {
                    @Override
                    public void onMyNext(List<GridItem> value) {
                        // Replaces the full list, then reapplies the current filter, so a reload
                        // keeps the user's selection.
                        mAllGirdList.clear();
                        mAllGirdList.addAll(value);
                        showFileList();
                    }
                });
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public void saveFiles(List<String> files) {
        if (files.size() < 1)
            return;
        // On Android Q the model saves and the view shows the result; otherwise PasteTaskExecutor
        // copies using the view's Activity.
        if (QvSystemUtil.IsAndroidQ()){
            getV().showLoading();
            getM().saveFiles(files)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Boolean>() {
                        @Override
                        public void onMyNext(Boolean error) {
                            super.onMyNext(error);
                            if (isViewAttached()){
                                getV().hideLoading();
                                getV().showSaveFileResult(error);
                            }
                        }
                    });
            return;
        }

        new PasteTaskExecutor(getV().getActivity(),files).start();
    }

    @Override
    public void setFilter(String uid, String fileType, String time) {

        if (TextUtils.isEmpty(uid) || uid.equals(getString(R.string.key_all_device))) {
            // Both an empty uid and the "all devices" label clear the uid filter; filterUidMd5
            // keeps its old value, which goes unread while filterUid is empty.
            this.filterUid = "";
        } else
        {
            this.filterUid = uid;
            this.filterUidMd5 = QvEncrypt.getCompressMD5(uid);
        }
        if (TextUtils.isEmpty(fileType)) {
            filterFileType = -1;
        } else if (fileType.equals(getString(R.string.key_picture))) {
            filterFileType = -111;
        } else if (fileType.equals(getString(R.string.key_video))) {
            filterFileType = -222;
        } else
            filterFileType = -1;
        // time must be non-null; the "all dates" label clears the date filter, and any other text
        // must match GridItem.getTime exactly.
        if (time.equals(getString(R.string.key_all_date))) {
            this.filterTime = "";
        } else
            this.filterTime = time;

        showFileList();
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void shareFiles(List<String> files) {
        if (files == null || files.size() < 1) {
            return;
        }
        // More than 500 paths report failure code -1 without calling the model; a false result
        // from the model reports code 0.
        if (files.size() > 500 && isViewAttached()) {
            getV().showShareFail(-1);
            return;
        }
        boolean retV = getM().shareFiles(getV().getActivity(), files);
        if (!retV) {
            if (isViewAttached()) {
                getV().showShareFail(0);
            }
        }
    }
}
