/*
 * Splits the messages tab into three roles. The Presenter takes the user's actions and calls the
 * Model. The Model answers through OnGetMessageListener for changes to the list and through
 * LoadListener for fetches and record queries. The View receives the outcomes: messages, record
 * matches, modes, hints and errors.
 */
package com.taltalia.qvfun.alarm.contract;

import android.content.Intent;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.bean.MsgFilter;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.push.getui.AlarmMessage;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import java.util.List;

/**
 * The messages tab: the alarm messages, their filters, deleting and reading them, and the
 * recordings behind them.
 */
public interface MainMessageListContract {

    /** The messages as they stand after a change. */
    interface OnGetMessageListener {
        /**
         * Receives the whole message set as it stands after a delete or read, not just the items
         * that changed.
         */
        void onReceive(QvAlarmMsg msg);
    }

    interface Model extends IModel {
        /**
         * Takes the same MsgFilter type that getMessageList uses, rather than a list of items.
         */
        void deleteAllMessage(MsgFilter msgFilter, OnGetMessageListener listener);

        void deleteMessage(String id, OnGetMessageListener listener);

        /**
         * Deletes a batch of items, while deleteMessage takes a single id.
         */
        void deleteMessages(List<QvAlarmMsgItem> msgList, OnGetMessageListener listener);

        /**
         * Pages through messages from startIndex, which is passed as a String, asking for
         * requestCount items.
         */
        void getMessageList(String startIndex, int requestCount, MsgFilter msgFilter, LoadListener<QvAlarmMsg> loadListener);

        void queryAlarmRecord(Device device, QvSearchParam param, LoadListener<QvSearchMedia> listener);

        /**
         * Unlike queryAlarmRecord, this also receives the alarm message item that the cloud query
         * concerns.
         */
        void queryCloudRecord(Device device, QvAlarmMsgItem messageItem, QvSearchParam param, LoadListener<QvSearchMedia> listener);

        void readMessage(List<QvAlarmMsgItem> msgList, OnGetMessageListener listener);
    }

    interface View extends IView {
        void changeMode(Mode mode);

        void refreshAlarmType(boolean isSetAllType, int position);

        void showHint(boolean isShow);

        void showMessageView(QvAlarmMsg data);

        /**
         * The records matched for one device, given as its cid and the channel number to display.
         */
        void showQueryRecordSuccess(String cid, int channelNoShow, QvSearchMedia media);

        void startPlayBackActivity(Intent intent);

        void stopRefresh();

        /** A failed request: what failed (a string resource) and the SDK's code. */
        void showError(int code, int resId);
    }

    interface Presenter extends IPresenter {
        /**
         * isRefresh tells the presenter whether to reload from the start rather than load further.
         */
        void getMessageList(boolean isRefresh, MsgFilter msgFilter);

        void getAllDeviceAlarmType(List<AlarmMessage> list, List<Device> deviceList);

        void deleteAllMessage(MsgFilter msgFilter);

        void deleteMessages(List<QvAlarmMsgItem> list);

        void deleteMessage(String messageId);

        void changeMode();

        /**
         * Picks the message by its position in the list the view shows, not by its id.
         */
        void queryAlarmRecord(int position);
    }
}
