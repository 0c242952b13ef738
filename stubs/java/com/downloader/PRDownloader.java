// Stand-in for PRDownloader (com.downloader.PRDownloader; library not served): the entry points the
// app calls. The downloads themselves run on OkHttp 3 (see DownloadRequest); no initialize(Context)
// call is needed first.
package com.downloader;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download; its listeners hear nothing more. An unknown or finished id is ignored. */
    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.RUNNING.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}
