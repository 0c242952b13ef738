// Stand-in for PRDownloader's com.downloader.DownloadRequestBuilder (library not served).
package com.downloader;

public class DownloadRequestBuilder {

    final String url;
    final String dirPath;
    final String fileName;
    int readTimeout;
    int connectTimeout;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** In milliseconds; 0 keeps OkHttp's default. */
    public DownloadRequestBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /** In milliseconds; 0 keeps OkHttp's default. */
    public DownloadRequestBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
