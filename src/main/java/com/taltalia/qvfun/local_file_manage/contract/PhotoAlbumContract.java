package com.taltalia.qvfun.local_file_manage.contract;

import android.app.Activity;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.me.bean.Mode;

import io.reactivex.Observable;

import java.util.List;

/**
 * MVP contract for the photo album: the app's snapshots and recordings, filtered by device, type
 * and day, shown normally or for editing.
 */
public interface PhotoAlbumContract {

    interface View extends IView {
        void showPhotoView(List<GridItem> list, Mode mode);

        void showSaveFileResult(boolean success);

        void showDeleteView(boolean isDelete);

        void showShareFail(int mode);
    }

    interface Model extends IModel {
        /** Every snapshot and recording of the app, newest first. */
        Observable<List<GridItem>> getFileList();

        void deleteFiles(List<String> files);

        /** Copies the files into the phone's gallery; emits whether every one went in. */
        Observable<Boolean> saveFiles(List<String> files);

        /** Offers the files to other apps; false when they can't be offered. */
        boolean shareFiles(Activity activity, List<String> files);
    }

    interface Presenter extends IPresenter {
        void getFileList();

        void deleteFiles(List<String> files);

        void saveFiles(List<String> files);

        /** Labels as the drop-down menus show them: a device uid or "all", a type, a day. */
        void setFilter(String uid, String fileType, String time);

        void setMode(Mode mode);

        Mode getMode();

        void shareFiles(List<String> files);
    }
}
