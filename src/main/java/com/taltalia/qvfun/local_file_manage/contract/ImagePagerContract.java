package com.taltalia.qvfun.local_file_manage.contract;

import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.me.bean.GridItem;

import java.util.List;

/**
 * MVP contract for paging through the album's files one at a time.
 */
public interface ImagePagerContract {

    interface View extends IView {
        /** The current file was deleted and others remain. */
        void showFileDelete();

        /** The last file was deleted. */
        void showNoData();

        void showSaveFileResult(boolean success);
    }

    interface Presenter extends IPresenter {
        void deleteFile(GridItem item);

        void saveFiles(List<String> files);

        void showView(List<GridItem> list);
    }
}
