/*
 * Maps the alarm-list-query reply in levels: the envelope holds content with the counts, content
 * holds record, and record holds the alarm entries, each with an optional sensor. Every element is
 * optional, so content, record and sensor can each be null, and callers must check each level.
 * Numeric fields the server leaves out read as 0. Unknown elements are skipped, because every
 * class sets strict = false.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A page of alarm messages, with the newest id, the unread and the total count (the server spells it "totoalcnt").
 */
@Root(name = "envelope", strict = false)
public class AlarmListQueryResp {
    @Element(name = "header", required = false)
    private RespHeader header;

    /**
     * Named getRespHeader here, unlike getHeader on the other alarm replies.
     */
    public RespHeader getRespHeader() {
        return header;
    }

    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Null when the reply carries no record element; only Record's own list starts non-null.
         */
        @Element(name = "record", required = false)
        private Record record;
        @Element(name = "maxid", required = false)
        private String maxid;
        /**
         * A missing unreadcnt and a real zero both read as 0.
         */
        @Element(name = "unreadcnt", required = false)
        private int unreadcnt;
        /**
         * The field and getter follow the server's spelling; changing the name attribute would
         * stop the count from being read.
         */
        @Element(name = "totoalcnt", required = false)
        private int totoalcnt;

        public Record getRecord() {
            return record;
        }

        public String getMaxid() {
            return maxid;
        }

        public int getUnreadcnt() {
            return unreadcnt;
        }

        public int getTotoalcnt() {
            return totoalcnt;
        }
    }

    @Root(name = "record", strict = false)
    public static class Record {
        /**
         * inline = true means each alarm element sits directly inside record, with no list element
         * wrapping them; the list is created empty along with the object.
         */
        @ElementList(inline = true, entry = "alarm", required = false)
        private List<AlarmItem> alarmList = new ArrayList<>();

        public List<AlarmItem> getAlarmList() {
            return alarmList;
        }
    }

    @Root(name = "alarm", strict = false)
    public static class AlarmItem {
        /**
         * Each field maps one child of alarm. Those left out stay null for strings and 0 for ints,
         * so a chno or event of 0 cannot be told apart from an absent one.
         */
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "alarmid", required = false)
        private String alarmid;
        @Element(name = "devid", required = false)
        private String devid;
        @Element(name = "chno", required = false)
        private int chno;
        @Element(name = "chname", required = false)
        private String chname;
        @Element(name = "event", required = false)
        private int event;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        @Element(name = "time", required = false)
        private String time;
        @Element(name = "alarmstate", required = false)
        private int alarmstate;
        @Element(name = "alarminfo", required = false)
        private String alarminfo;
        @Element(name = "msgstate", required = false)
        private int msgstate;
        @Element(name = "msgsavetype", required = false)
        private int msgsavetype;
        /**
         * Null when the alarm has no sensor element.
         */
        @Element(name = "sensor", required = false)
        private Sensor sensor;
        @Element(name = "source", required = false)
        private String source;
        /**
         * Hyphenated element names map to camelCase fields through the name attribute.
         */
        @Element(name = "source-name", required = false)
        private String sourceName;
        @Element(name = "res-url", required = false)
        private String resUrl;
        /**
         * res-url and sub-res-url are separate strings, and either may be null on its own.
         */
        @Element(name = "sub-res-url", required = false)
        private String subResUrl;

        public String getId() {
            return id;
        }

        public String getAlarmid() {
            return alarmid;
        }

        public String getDevid() {
            return devid;
        }

        public int getChno() {
            return chno;
        }

        public String getChname() {
            return chname;
        }

        public int getEvent() {
            return event;
        }

        public String getTime() {
            return time;
        }

        public int getAlarmstate() {
            return alarmstate;
        }

        public String getAlarminfo() {
            return alarminfo;
        }

        public int getMsgstate() {
            return msgstate;
        }

        public int getMsgsavetype() {
            return msgsavetype;
        }

        public Sensor getSensor() {
            return sensor;
        }

        public String getSource() {
            return source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getResUrl() {
            return resUrl;
        }

        public String getSubResUrl() {
            return subResUrl;
        }

        /**
         * Maps the channel, id and name children of an alarm's sensor element; channel reads 0
         * when missing.
         */
        @Root(name = "sensor", strict = false)
        public static class Sensor {
            @Element(name = "channel", required = false)
            private int channel;
            @Element(name = "id", required = false)
            private String id;
            @Element(name = "name", required = false)
            private String name;

            public int getChannel() {
                return channel;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
