package com.taltalia.publico.entity;

import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A door phone's channels (video-channel order 6). Layout: byte 0 status (0 = valid), byte 1 the
 * channel count n, bytes 2-3 reserved, then one byte per channel from channel 1: bit 0 enabled,
 * bit 1 talk supported.
 */
public class QvDeviceChannelsInfo {

    private final byte[] data;
    private String uid;

    public QvDeviceChannelsInfo(byte[] data) {
        this.data = data;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The channels as attachment info: channel i has id i, code "cctv_i" and name "i".
     */
    public QvDeviceAttachmentInfo toQvDeviceAttachmentInfo() {
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(false);
        info.setUid(uid);
        List<QvDeviceAttachmentInfo.Channel> channelList = new ArrayList<>();
        int count = data[0] == 0 ? data[1] & 0xff : 0;
        for (int i = 1; i <= count && 3 + i < data.length; i++) {
            int flags = data[3 + i];
            QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
            channel.setSubType(1);
            channel.setId(i);
            channel.setCode("cctv_" + i);
            channel.setName(String.valueOf(i));
            channel.setEnable((flags & 1) == 1);
            channel.setTalkEnable((flags & 2) == 2);
            channel.setCctvType(-1);
            channelList.add(channel);
        }
        info.setChannelList(channelList);
        info.setProfile(new QvDeviceAttachmentInfo.Profile(channelList.size(), 0, channelList.size(), 0, 0, 0));
        return info;
    }
}
