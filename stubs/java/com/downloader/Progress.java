// Stand-in for PRDownloader's com.downloader.Progress (library not served): bytes received so far
// and the length the server announced (-1 when it gave none).
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + "}";
    }
}
