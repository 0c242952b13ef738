// Stand-in for PRDownloader's com.downloader.Error (library not served): why a download failed,
// either the exception that broke the connection or the server's answer to the request.
package com.downloader;

public class Error {

    Throwable connectionException;
    String serverErrorMessage;

    public Throwable getConnectionException() {
        return connectionException;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
