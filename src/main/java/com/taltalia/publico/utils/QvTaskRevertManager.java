/*
 * Keeps a stored queue of QvRevertBean records and works through it on a background thread, one
 * record at a time. For each record it calls setAlarmStatus with a fixed QvAlarmStatus, then
 * blocks on mLock until the callback reports success or the run is stopped. mIsStart and
 * mObservableRunning are shared by the worker, the SDK callbacks and stop(), and the QvObservable
 * token lets a stopped run's late callbacks ignore their results. addRevertTask and cancel change
 * the table, then call restart(), which starts a fresh run that re-reads it. Logging out clears
 * the whole table.
 */
package com.taltalia.publico.utils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvRevertBean;
import com.taltalia.publico.db.entity.QvRevertBean_Table;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import java.util.List;

public class QvTaskRevertManager {
    /**
     * Monitor that the worker waits on; a successful callback wakes it with notify, and stop()
     * wakes it with notifyAll.
     */
    private final Object mLock = new Object();
    private static QvTaskRevertManager qvTaskRevertManager;
    /**
     * Keeps checkTask from starting a second worker. It is reset by stop() or when the queue is
     * found empty.
     */
    private boolean mIsStart;
    /**
     * Number of attempts per record; when the last one fails, the whole run is stopped.
     */
    private final int maxCount = 10;
    /**
     * Pending delayed restart; each restart() cancels the previous one, so quick successive calls
     * lead to a single run.
     */
    private QvObservable mObservableReStart;
    /**
     * Token of the current worker run; once it is stopped, both the worker loop and any pending
     * callbacks return early.
     */
    private QvObservable mObservableRunning;
    private final QvAlarmStatus qvAlarmStatus = new QvAlarmStatus(Long.MAX_VALUE, false, false);
    private final QvAlarmStatus qvAlarmStatusWithShare = new QvAlarmStatus(Long.MAX_VALUE, true, false);

    private QvTaskRevertManager() {
        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(QvUser user) {

            }

            @Override
            public void onLogout() {
                clearAll();
            }
        });
    }

    /**
     * Lazy singleton using double-checked locking on the class object.
     */
    public static QvTaskRevertManager getInstance() {
        if (qvTaskRevertManager == null) {
            synchronized (QvTaskRevertManager.class) {
                if (qvTaskRevertManager == null) {
                    qvTaskRevertManager = new QvTaskRevertManager();
                }
            }
        }
        return qvTaskRevertManager;
    }

    public void checkTask() {
        if (mIsStart) {
            return;
        }
        mIsStart = true;
        // Stops the previous run's token first, so that run's outstanding callbacks become no-ops
        // before the new token replaces it.
        RxJavaUtils.RunOnSubThread(() -> {
            if (mObservableRunning != null) {
                mObservableRunning.stop();
            }
            QvObservable observable = new QvObservable();
            mObservableRunning = observable;

            List<QvRevertBean> list = queryChannel();
            if (list.isEmpty()) {
                mIsStart = false;
                return;
            }
            LogUtil.i("start check, count: " + list.size());
            int count = 0;

            // Each iteration sends one record and then waits, so records are handled strictly one
            // after another, in the order the query returned them.
            while (count < list.size()) {
                QvRevertBean bean = list.get(count);
                synchronized (mLock) {
                    if (observable.isStop()) {
                        return;
                    }
                    try {
                        startChanelCheck(bean, 1, observable);
                        // wait until the channel check has finished or the task is stopped
                        mLock.wait();
                        if (observable.isStop()) {
                            return;
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                    count++;
                }
            }

            // Reached after every record was tried; successful ones have already been deleted from
            // the table.
            stop();

        });
    }

    /**
     * count is the attempt number for this record, starting at 1. Retries call this method again
     * with count + 1.
     */
    private void startChanelCheck(QvRevertBean bean, int count, QvObservable observable) {
        LogUtil.i("startChanelCheck, uid: " + bean.getUid() + " ,channel: " + bean.getCurrentRecord() + " ,count: " + count);

        if (observable.isStop()) {
            LogUtil.i("ChanelCheck stop");
            return;
        }

        QvDevice device = QvVariates.getDevice(bean.getUid());
        if (device == null) {
            LogUtil.i("device not found, cancel");
            // cancel deletes every record for this uid and schedules a restart. After 500 ms its
            // stop() wakes the waiting worker, which returns, and checkTask then begins again.
            cancel(bean.getUid());
        } else {
            Integer channel;
            // Type 0 records send their currentRecord as the channel; any other type sends null.
            if (bean.getType() == 0) {
                channel = bean.getCurrentRecord();
            } else {
                channel = null;
            }
            QvOpenSDK.getInstance().setAlarmStatus(bean.getUid(), channel, device.isShareDevice() ? qvAlarmStatusWithShare : qvAlarmStatus, code -> {
                if (observable.isStop()) {
                    return;
                }
                // notify runs inside the synchronized block, so the woken worker cannot resume
                // until the record has been deleted and the lock has been released.
                if (code == 0) {
                    synchronized (mLock) {
                        mLock.notify();
                        deleteCurrentChannel(bean.getUid(), bean.getCurrentRecord());
                    }
                } else {
                    // Retry delay is min(5, count) seconds: attempt 1 waits 1 s, attempt 3 waits 3
                    // s, attempt 5 and later wait 5 s. After attempt 10 fails, stop() ends the
                    // run, and the remaining records stay stored for the next checkTask.
                    if (count >= maxCount) {
                        stop();
                    } else {
                        RxJavaUtils.WaitEx2(Math.min(5, count) * 1000L, () -> startChanelCheck(bean, count + 1, observable));
                    }
                }
            });
        }
    }

    /**
     * Waits 500 ms, then ends any current run and starts a new one, so the new worker reads the
     * table as changed by the caller.
     */
    private void restart() {
        if (mObservableReStart != null) {
            mObservableReStart.stop();
        }
        mObservableReStart = RxJavaUtils.WaitEx2(500L, () -> {
            stop();
            checkTask();
        });
    }

    private void stop() {
        LogUtil.i("stop");
        synchronized (mLock) {
            mIsStart = false;
            if (mObservableRunning != null) {
                mObservableRunning.stop();
            }
            // Wakes a worker blocked in mLock.wait(); it sees its stopped token and exits.
            mLock.notifyAll();
        }
    }

    private void deleteCurrentChannel(String uid, int channel) {
        QvRevertBean_Table.deleteChannel(uid, channel);
    }

    private void deleteTask(String uid) {
        QvRevertBean_Table.deleteToDevice(uid);
    }

    public List<QvRevertBean> queryChannel() {
        return QvRevertBean_Table.query();
    }

    public void addRevertTask(String uid) {
        addRevertTask(uid, 1);
    }

    /**
     * Only type 1 is handled; any other type does nothing.
     */
    public void addRevertTask(String uid, int type) {
        switch (type) {
            case 1:
                QvOpenSDK.getInstance().getDeviceList(result -> {
                    if (!result.retSuccess()) {
                        LogUtil.e("add task fail: " + result.getCode());
                        return;
                    }

                    RxJavaUtils.RunOnSubThread(() -> {
                        for (QvDevice device : result.getResult()) {
                            if (device.getUmid().equals(uid)) {
                                // Inserts one type 1 record for the device. For deviceModel 3 it
                                // also inserts one type 0 record per channel, taken from the
                                // attachment info if present, otherwise from the device's channel
                                // list.
                                QvRevertBean bean = new QvRevertBean(null, 1, uid, 0, 0, SDKVariates.ACCOUNT_ID);
                                QvRevertBean_Table.insert(bean);
                                if (device.getDeviceModel() == 3) {
                                    if (device.getQvDeviceAttachmentInfo() != null) {
                                        for (QvDeviceAttachmentInfo.SubDevice subDevice : device.getQvDeviceAttachmentInfo().getChannelList()) {
                                            QvRevertBean_Table.insert(new QvRevertBean(null, 0, uid, 0, subDevice.getId(), SDKVariates.ACCOUNT_ID));
                                        }
                                    } else {
                                        if (device.getChannelList() != null) {
                                            for (QvDevice.Channel channel : device.getChannelList()) {
                                                QvRevertBean_Table.insert(new QvRevertBean(null, 0, uid, 0, channel.getChannel(), SDKVariates.ACCOUNT_ID));
                                            }
                                        }
                                    }
                                }
                                // restart() runs once, after all inserts. If no device matches
                                // uid, nothing is inserted and no restart happens.
                                restart();
                                break;
                            }
                        }
                    });
                });
                break;
        }
    }

    /**
     * Also called by the logout listener registered in the constructor.
     */
    public void clearAll() {
        QvRevertBean_Table.clearTableData();
        stop();
    }

    public void cancel(String uid) {
        LogUtil.i("cancel, uid: " + uid);
        deleteTask(uid);
        restart();
    }
}
