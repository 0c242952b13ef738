/*
 * Carries an alarm event's type and name as a plain value object. The type lives in the public
 * field AlarmEvent, so code may set it directly or through the EventType accessors, which read and
 * write that same field.
 */
package com.taltalia.qvfun.push.getui;

/** An alarm event type and its name, as the message filter lists them. */
public class AlarmMessage {
    public String AlarmEvent;
    private String alarmEventName;

    public AlarmMessage() {
    }

    public AlarmMessage(String alarmEvent, String alarmEventName) {
        AlarmEvent = alarmEvent;
        this.alarmEventName = alarmEventName;
    }

    public String getAlarmEventType() {
        return AlarmEvent;
    }

    public void setAlarmEventType(String alarmEvent) {
        AlarmEvent = alarmEvent;
    }

    public String getAlarmEventName() {
        return alarmEventName;
    }

    public void setAlarmEventName(String alarmEventName) {
        this.alarmEventName = alarmEventName;
    }
}
