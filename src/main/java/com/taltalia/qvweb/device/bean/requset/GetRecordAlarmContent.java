/*
 * Wraps a single record query element for alarm record searches. The Record is filled through
 * setters before it is wrapped. Every field except channel is optional and is omitted while null.
 * The channel is a primitive, so it is always written and defaults to 0 if never set.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class GetRecordAlarmContent {
    @Element(name = "record")
    private Record record;

    public GetRecordAlarmContent(Record record) {
        this.record = record;
    }

    /**
     * Alarm record at one moment of one channel; alarm type and id only when the search names an
     * alarm.
     */
    @Root(name = "record")
    public static class Record {
        @Element(name = "filetype", required = false)
        private String filetype;

        @Element(name = "stream", required = false)
        private String stream;

        @Element(name = "occurtype", required = false)
        private String occurType;

        /**
         * Only required field. Because it cannot be null, an unset channel is sent as 0 rather
         * than omitted.
         */
        @Element(name = "channel")
        private int channel;

        @Element(name = "timestamp", required = false)
        private String timestamp;

        /**
         * Declared as an Integer so it can stay null and be omitted. setAlarmType takes an int, so
         * once it is called the element is always written.
         */
        @Element(name = "alarmtype", required = false)
        private Integer alarmType;

        @Element(name = "alarmid", required = false)
        private String alarmId;

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public void setOccurType(String occurType) {
            this.occurType = occurType;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }
    }
}
