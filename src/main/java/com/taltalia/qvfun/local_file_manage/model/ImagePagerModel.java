package com.taltalia.qvfun.local_file_manage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvlib.util.QvFileUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * The pager's files: deleting one, copying some into the phone's gallery.
 */
public class ImagePagerModel extends BaseModel {

    public void deleteFile(String path) {
        QvFileUtils.deleteFile(path);
    }

    /** Emits whether every file went into the gallery. */
    public Observable<Boolean> saveFiles(List<String> files) {
        return PhotoAlbumModel.saveToGallery(files);
    }
}
