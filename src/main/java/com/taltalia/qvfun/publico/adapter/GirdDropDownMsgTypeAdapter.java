/*
 * Shows each alarm message by its alarm event name in the drop-down filter list; rows and the
 * chosen row come from the base adapter.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import com.taltalia.qvfun.push.getui.AlarmMessage;

import java.util.List;

/** Alarm event types to filter by, by name. */
public class GirdDropDownMsgTypeAdapter extends GirdDropDownBaseAdapter<AlarmMessage> {

    public GirdDropDownMsgTypeAdapter(Context context, List<AlarmMessage> list) {
        super(context, list);
    }

    @Override
    protected String getText(AlarmMessage item) {
        return item.getAlarmEventName();
    }
}
