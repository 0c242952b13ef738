/*
 * Every field is a string and is set through a setter, so only the setters that are called shape
 * the query.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Record query: by id (get.record.message) or by channels, time range and stream
 * (get.record.session). Unset fields are left out.
 */
@Root(name = "record")
public class Record {
    @Element(name = "id", required = false)
    private String id;

    @Element(name = "filetype", required = false)
    private String fileType;

    @Element(name = "occurtype", required = false)
    private String occurType;

    /**
     * Channels are sent as one string, and this class does not split, check or format it.
     */
    @Element(name = "channels", required = false)
    private String channels;

    @Element(name = "starttime", required = false)
    private String startTime;

    @Element(name = "endtime", required = false)
    private String endTime;

    @Element(name = "stream", required = false)
    private String stream;

    public void setId(String id) {
        this.id = id;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setOccurType(String occurType) {
        this.occurType = occurType;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }
}
