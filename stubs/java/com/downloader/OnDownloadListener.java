// Stand-in for PRDownloader's com.downloader.OnDownloadListener (library not served).
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
