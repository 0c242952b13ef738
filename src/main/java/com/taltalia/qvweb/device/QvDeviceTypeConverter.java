package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;

/**
 * Converts between the SDK's alarm config and the device's alarm detail content.
 */
class QvDeviceTypeConverter {
    /**
     * The values of the asked alarm type; a reply about another type gives an empty config.
     */
    static QvAlarmConfig handleGetAlarmConfig(GetAlarmConfigContent content, int alarmType) {
        if (content == null || (content.getAlarmType() != null && content.getAlarmType() != alarmType)) {
            return new QvAlarmConfig(null, null, null, null);
        }
        QvAlarmConfig config = new QvAlarmConfig(content.getEnable(), content.getSensitivity(), content.getSiren(), content.getAlarmLight());
        config.setAlarmType(alarmType);
        config.setRegion(content.getRegion());
        config.setSchedule(content.getSchedule());
        return config;
    }

    static GetAlarmConfigContent getSetAlarmConfigContent(QvAlarmConfig alarmConfig) {
        GetAlarmConfigContent content = new GetAlarmConfigContent(alarmConfig.getEnable(), alarmConfig.getSensitivity(), alarmConfig.getSiren(), alarmConfig.getAlarmLight());
        content.setAlarmType(alarmConfig.getAlarmType());
        content.setRegion(alarmConfig.getRegion());
        content.setSchedule(alarmConfig.getSchedule());
        return content;
    }
}
