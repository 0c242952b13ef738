/*
 * Presents a pager of local images. The view passes in its list through showView, and deleteFile
 * then removes entries from that same list object and tells the view whether any remain. saveFiles
 * first asks for confirmation in a dialog. Once confirmed, it copies the files through the model's
 * observable on Android Q, or through PasteTaskExecutor otherwise.
 */
package com.taltalia.qvfun.local_file_manage.presenter;

import android.app.Activity;
import android.content.Context;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.local_file_manage.contract.ImagePagerContract;
import com.taltalia.qvfun.local_file_manage.model.ImagePagerModel;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.task.PasteTaskExecutor;
import com.taltalia.qvfun.publico.util.AlertDialogUtil;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.QvSystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ImagePagerPresenter extends BasePresenter<ImagePagerModel, ImagePagerContract.View>
        implements ImagePagerContract.Presenter {
    public Context mContext;
    /**
     * Holds the view's own list, set by showView; deleteFile relies on showView having run first
     * and removes items from this list in place.
     */
    private List<GridItem> mList;
    private AlertDialogUtil mAlertDialogUtil;

    public ImagePagerPresenter(Context context, ImagePagerContract.View v) {
        super(new ImagePagerModel(), v);
        this.mContext = context;
        mAlertDialogUtil = new AlertDialogUtil(context);
    }

    @Override
    public void deleteFile(GridItem item) {
        getM().deleteFile(item.getPath());
        // The model deletes the file before the entry is dropped; with one item left, size falls
        // to 0, so the view gets showNoData instead of showFileDelete.
        mList.remove(item);
        if (mList.size() > 0) {
            getV().showFileDelete();
        } else {
            getV().showNoData();
        }
    }

    @Override
    public void saveFiles(final List<String> files) {
        if (files == null || files.isEmpty()) return;
        mAlertDialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
            @Override
            public void setDialogPositiveButtonListener() {
                // On Android Q the model's observable does the copy and the result reaches the
                // view on the main thread; the return stops PasteTaskExecutor from running as
                // well.
                if (QvSystemUtil.IsAndroidQ()){
                    getV().showLoading();
                    getM().saveFiles(files)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MyObserver<Boolean>() {
                                @Override
                                public void onMyNext(Boolean error) {
                                    super.onMyNext(error);
                                    // Skips view calls if the view detached while the save was
                                    // running.
                                    if (isViewAttached()){
                                        getV().hideLoading();
                                        getV().showSaveFileResult(error);
                                    }
                                }
                            });
                    return;
                }

                // Casts the context to Activity, so this branch needs the presenter to be built
                // with an Activity context.
                new PasteTaskExecutor(((Activity) mContext), files).start();
            }
        });
        mAlertDialogUtil.showDialog(mContext.getString(R.string.key_album_save_to_phone));
    }

    @Override
    public void showView(List<GridItem> list) {
        mList = list;
    }
}
