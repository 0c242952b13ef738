/*
 * Holds only the nested Record type that AlarmRequestHelper.setRecordState takes.
 */
package com.taltalia.qvweb.Alarm.bean.request;

/**
 * Parts of the alarm-record-state request: which alarm records of which devices change state.
 */
public class AlarmSetRecordStateReqContent {
    /**
     * Immutable. setRecordState turns each Record into one record entry with devid, alarmid and
     * cloud-type, and one state applies to the whole list.
     */
    public static class Record {
        private final String devId;
        private final String alarmId;
        private final int cloudType;

        public Record(String devId, String alarmId, int cloudType) {
            this.devId = devId;
            this.alarmId = alarmId;
            this.cloudType = cloudType;
        }

        public String getDevId() {
            return devId;
        }

        public String getAlarmId() {
            return alarmId;
        }

        public int getCloudType() {
            return cloudType;
        }
    }
}
