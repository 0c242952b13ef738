package com.taltalia.file.trans.api;

/**
 * One file transfer: it reports to its listener once started.
 */
public interface IQvFileTransfer {
    void setFileTransListener(QvFileTransListener listener);

    void start();

    void stop();
}
