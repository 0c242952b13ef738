/*
 * Keeps one alarm-message list in memory and keeps it in step with the alarm service through
 * QvOpenSDK. getMessageList fills or extends that list page by page and numbers its date sections.
 * The delete and read methods ask the service to change records, then edit the same list and hand
 * it back through the listener. The two query methods leave the list alone: one fetches a device's
 * alarm media and the other resolves a message's cloud resource. Most listeners are called from
 * inside an SDK callback rather than before the method returns.
 */
package com.taltalia.qvfun.alarm.model;

import android.text.TextUtils;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.cloud.storage.QvCSHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.alarm.bean.MsgFilter;
import com.taltalia.qvfun.alarm.contract.MainMessageListContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainMessageListModel extends BaseModel implements MainMessageListContract.Model {
    /**
     * Shared by every method here except the two query methods; listeners receive this same
     * object, so later edits to it are visible to whoever holds it.
     */
    private QvAlarmMsg mQvAlarmMsg = new QvAlarmMsg();

    @Override
    public void deleteAllMessage(MsgFilter msgFilter, final MainMessageListContract.OnGetMessageListener listener) {
        QvOpenSDK.getInstance().deleteAllAlarmRecord(msgFilter.getFilteredDevId(),
                msgFilter.getFilteredEvent(), msgFilter.getFilteredDate(), ret -> {
                    // The listener is called on success and failure alike; on failure the cached
                    // list is unchanged, so the caller gets the old contents back.
                    if (ret == 0) {
                        mQvAlarmMsg.getList().clear();
                    } else {
                        LogUtil.i("delete all msg fail");
                    }
                    listener.onReceive(mQvAlarmMsg);
                });
    }

    @Override
    public void deleteMessage(String id, final MainMessageListContract.OnGetMessageListener listener) {
        // Removes only from the cached list and sends no request to the service. Only the first
        // item with a matching id is removed, and if the cached list is null the listener is never
        // called.
        final List<QvAlarmMsgItem> list = mQvAlarmMsg.getList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(id)) {
                    list.remove(i);
                    break;
                }
            }
            listener.onReceive(mQvAlarmMsg);
        }
    }

    @Override
    public void deleteMessages(final List<QvAlarmMsgItem> msgList, final MainMessageListContract.OnGetMessageListener listener) {
        List<QvAlarmMsgItem> sendList = new ArrayList<>();
        // The bound i <= 150 admits indices 0 to 150, so at most 151 items go out: with 200
        // selected, items 0..150 are sent and the other 49 are neither deleted nor removed from
        // the cache.
        for (int i = 0; i < msgList.size() && i <= 150; i++) {
            sendList.add(msgList.get(i));
        }
        QvOpenSDK.getInstance().deleteAlarmRecordEx(sendList, ret -> {
            if (ret == 0) {
                // Only the items actually sent are removed from the cache, each one matched by the
                // first entry with the same id.
                List<QvAlarmMsgItem> items = mQvAlarmMsg.getList();
                if (items != null) {
                    for (int i = 0; i < sendList.size(); i++) {
                        String id = sendList.get(i).getId();
                        for (int j = 0; j < items.size(); j++) {
                            if (items.get(j).getId().equals(id)) {
                                items.remove(j);
                                break;
                            }
                        }
                    }
                }
            } else {
                LogUtil.i("delete msg fail");
            }
            listener.onReceive(mQvAlarmMsg);
        });
    }


    @Override
    public void getMessageList(String startIndex, int requestCount, MsgFilter msgFilter, final LoadListener<QvAlarmMsg> loadListener) {
        // The page request runs only after checkAcceptTask reports code 0; any other code goes to
        // the caller as a failed result and no page is fetched.
        AlarmHelper.getInstance().checkAcceptTask(code -> {
            if (code != 0) {
                loadListener.onResult(new QvResult<>(code));
                return;
            }
            QvOpenSDK.getInstance().getAlarmList(startIndex, requestCount, 15, msgFilter.getFilteredDevId(),
                    msgFilter.getFilteredEvent(), msgFilter.getFilteredDate(), result -> {
                        if (result.getCode() == 0) {
                            QvAlarmMsg newQvAlarmMsg = result.getResult();
                            mQvAlarmMsg.setMaxId(newQvAlarmMsg.getMaxId());
                            mQvAlarmMsg.setTotalCnt(newQvAlarmMsg.getTotalCnt());
                            mQvAlarmMsg.setUnreadCnt(newQvAlarmMsg.getUnreadCnt());
                            // A start index of "0" means a fresh first page and replaces the
                            // cached list; any other value appends the page to what is already
                            // cached.
                            if (startIndex.equals("0")) {
                                mQvAlarmMsg.getList().clear();
                                mQvAlarmMsg.setList(newQvAlarmMsg.getList());
                            } else {
                                mQvAlarmMsg.getList().addAll(newQvAlarmMsg.getList());
                            }
                            // Sections are renumbered over the whole merged list after every page,
                            // keyed by the text before the first space in each item's time.
                            // Distinct dates are numbered from 1 in order of first appearance, so
                            // date parts X, X, Y, X get sections 1, 1, 2, 1.
                            Map<String,Integer> dateMap = new HashMap<>();
                            int sectionIndex = 1;
                            for (QvAlarmMsgItem item : mQvAlarmMsg.getList()) {
                                String date = item.getTime().split(" ")[0];
                                if (!dateMap.containsKey(date)) {
                                    item.setSection(sectionIndex);
                                    dateMap.put(date,sectionIndex);
                                    sectionIndex++;
                                } else {
                                    item.setSection(dateMap.get(date));
                                }
                            }
                            loadListener.onResult(new QvResult<>(mQvAlarmMsg));
                        } else {
                            // A failed result is forwarded as is and the cached list is left
                            // untouched.
                            loadListener.onResult(result);
                        }
                    });
        });

    }

    @Override
    public void queryAlarmRecord(final Device device, final QvSearchParam param, final LoadListener<QvSearchMedia> listener) {
        LogUtil.i("getRecordList: " + param.toString());
        QvDeviceSDK.getInstance().getAlarmRecord(device.getCid(), param, result -> {
            if (result.retSuccess()) {
                List<QvMediaFile> fileList = result.getResult().getFileList();
                boolean haveVideo = false;
                boolean havePicture = false;
                // media type 1 is video, 2 is picture
                for (QvMediaFile file : fileList) {
                    switch (file.getMediaType()) {
                        case 1:
                            haveVideo = true;
                            break;
                        case 2:
                            havePicture = true;
                            break;
                    }
                }
                LogUtil.i("alarm file have video: " + haveVideo + " ,have picture: " + havePicture);
                // When the list holds both videos and pictures, the pictures are removed in place,
                // so the listener sees only videos and any other types. A list of only pictures is
                // kept whole, and a failed result is forwarded unchanged.
                if (havePicture && haveVideo) {
                    LogUtil.i("remove picture");
                    Iterator<QvMediaFile> iterator = fileList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getMediaType() == 2) {
                            iterator.remove();
                        }
                    }
                }

            }
            listener.onResult(result);
        });
    }

    @Override
    public void queryCloudRecord(Device device, QvAlarmMsgItem messageItem, QvSearchParam param,
                                 LoadListener<QvSearchMedia> listener) {
        // With no resource URL no cloud request is made: the caller gets a successful result
        // holding the device id and an empty file list.
        if (TextUtils.isEmpty(messageItem.getResUrl())) {
            QvSearchMedia result = new QvSearchMedia();
            result.setUid(device.getCid());
            result.setFileList(Collections.emptyList());
            listener.onResult(new QvResult<>(result));
            return;
        }
        // The lookup uses the message's own device id and the single resource id taken from its
        // URL, while the result's uid comes from the passed device.
        QvCloudStorageSDK.getInstance().getFileResFormId(messageItem.getDevId(),
                Collections.singletonList(QvCSHelper.getInstance().getCloudResId(messageItem.getResUrl())),
                result -> {
                    if (result.retSuccess()) {
                        QvSearchMedia searchMedia = new QvSearchMedia();
                        searchMedia.setUid(device.getCid());
                        searchMedia.setFileList(result.getResult());
                        listener.onResult(new QvResult<>(searchMedia));
                    } else {
                        listener.onResult(new QvResult<>(result.getCode()));
                    }
                });
    }

    @Override
    public void readMessage(final List<QvAlarmMsgItem> msgList, final MainMessageListContract.OnGetMessageListener listener) {
        final List<AlarmSetRecordStateReqContent.Record> addParam = new ArrayList<>(msgList.size());
        final List<AlarmSetRecordStateReqContent.Record> orParam = new ArrayList<>(msgList.size());

        // Items are split by the value QvDataUtil.getNumValue reads from msgState at position 2:
        // items where it is 0 go to addParam, all others go to orParam.
        for (QvAlarmMsgItem item : msgList) {
            if (QvDataUtil.getNumValue(item.getMsgState(), 2) == 0) {
                addParam.add(new AlarmSetRecordStateReqContent.Record(item.getDevId(),
                        item.getAlarmId(), item.getCloudType()));
            } else {
                orParam.add(new AlarmSetRecordStateReqContent.Record(item.getDevId(),
                        item.getAlarmId(), item.getCloudType()));
            }
        }
        // The state-1 request is sent even when addParam is empty, and the second request waits
        // for it. If it fails, nothing changes locally and orParam is never sent.
        QvOpenSDK.getInstance().setAlarmRecordState(1, addParam, ret -> {
            if (ret != 0) {
                listener.onReceive(mQvAlarmMsg);
                return;
            }
            if (orParam.size() <= 0) {
                // With no orParam entries, every selected item gets msgState 1 outright, replacing
                // its whole value.
                for (QvAlarmMsgItem item : msgList) {
                    item.setMsgState(1);
                }
                listener.onReceive(mQvAlarmMsg);
            } else {
                QvOpenSDK.getInstance().setAlarmRecordState(11, orParam, ret1 -> {
                    if(ret1 == 0) {
                        // After both requests succeed, setNumValue updates the msgState of every
                        // selected item, including those sent in addParam, instead of replacing
                        // it. If this second request fails, local states stay as they were even
                        // though the first request went through.
                        for (QvAlarmMsgItem item : msgList) {
                            item.setMsgState(QvDataUtil.setNumValue(item.getMsgState(), 1, 1));
                        }
                    }
                    listener.onReceive(mQvAlarmMsg);
                });
            }
        });
    }
}
