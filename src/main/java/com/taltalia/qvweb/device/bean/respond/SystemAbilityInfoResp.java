/*
 * Maps the ability reply onto a tree of Simple XML classes. Content splits into a system block
 * with the version, an ability block of nested flag groups, and an abilityinfo element read
 * straight into QvDeviceAbilityInfo. Strict is off and nothing is required, so any level can be
 * null, and flags come back as raw strings for the caller to interpret. The nested System class
 * hides java.lang.System inside this class, so any use of the platform class here must be written
 * fully qualified.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of get.system.ability: the system block, the compact ability flags that become the transparent ability, and the detailed ability info (QvDeviceAbilityInfo, its field names as element names).
 */
@Root(name = "envelope", strict = false)
public class SystemAbilityInfoResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Reads 0 when absent, the same as an explicit 0.
         */
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public int getError() {
            return error;
        }

        public Content getContent() {
            return content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Typed as the nested System below, not java.lang.System.
         */
        @Element(name = "system", required = false)
        private System system;
        @Element(name = "ability", required = false)
        private Ability ability;
        @Element(name = "abilityinfo", required = false)
        private QvDeviceAbilityInfo abilityInfo;

        public System getSystem() {
            return system;
        }

        public Ability getAbility() {
            return ability;
        }

        public QvDeviceAbilityInfo getAbilityInfo() {
            return abilityInfo;
        }
    }

    /**
     * Only the version text is taken from the system block.
     */
    @Root(name = "system", strict = false)
    public static class System {
        @Element(name = "version", required = false)
        private String version;

        public String getVersion() {
            return version;
        }
    }

    /**
     * Groups five optional sections; any section the device leaves out reads null, so callers
     * check each one before going deeper.
     */
    @Root(name = "ability", strict = false)
    public static class Ability {
        @Element(name = "talk", required = false)
        private Talk talk;
        @Element(name = "alarmlink", required = false)
        private AlarmLink alarmLink;
        @Element(name = "alarm", required = false)
        private Alarm alarm;
        /**
         * This nested Optional is unrelated to java.util.Optional, and inside this class the name
         * resolves to it.
         */
        @Element(name = "optional", required = false)
        private Optional optional;
        @Element(name = "record", required = false)
        private Record record;

        public Talk getTalk() {
            return talk;
        }

        public AlarmLink getAlarmLink() {
            return alarmLink;
        }

        public Alarm getAlarm() {
            return alarm;
        }

        public Optional getOptional() {
            return optional;
        }

        public Record getRecord() {
            return record;
        }
    }

    /**
     * Both talk directions stay as text, exactly as sent.
     */
    @Root(name = "talk", strict = false)
    public static class Talk {
        @Element(name = "talkin", required = false)
        private String talkIn;
        @Element(name = "talkout", required = false)
        private String talkOut;

        public String getTalkIn() {
            return talkIn;
        }

        public String getTalkOut() {
            return talkOut;
        }
    }

    /**
     * The alarm-link actions sit one level deeper under actionmask; smartlight and alarmout are
     * kept as raw strings.
     */
    @Root(name = "alarmlink", strict = false)
    public static class AlarmLink {
        @Element(name = "actionmask", required = false)
        private ActionMask actionMask;

        public ActionMask getActionMask() {
            return actionMask;
        }
    }

    @Root(name = "actionmask", strict = false)
    public static class ActionMask {
        @Element(name = "smartlight", required = false)
        private String smartLight;
        @Element(name = "alarmout", required = false)
        private String alarmOut;

        public String getSmartLight() {
            return smartLight;
        }

        public String getAlarmOut() {
            return alarmOut;
        }
    }

    /**
     * Only the alarm input ability is read from the alarm section; other children are ignored.
     */
    @Root(name = "alarm", strict = false)
    public static class Alarm {
        @Element(name = "alarmability", required = false)
        private AlarmAbility alarmAbility;

        public AlarmAbility getAlarmAbility() {
            return alarmAbility;
        }
    }

    @Root(name = "alarmability", strict = false)
    public static class AlarmAbility {
        @Element(name = "alarmin", required = false)
        private String alarmIn;

        public String getAlarmIn() {
            return alarmIn;
        }
    }

    @Root(name = "optional", strict = false)
    public static class Optional {
        /**
         * Each mask group is separate: a device may send one without the other, which leaves that
         * field null.
         */
        @Element(name = "mask_3", required = false)
        private Mask_3 mask_3;
        @Element(name = "mask_4", required = false)
        private Mask_4 mask_4;

        public Mask_3 getMask_3() {
            return mask_3;
        }

        public Mask_4 getMask_4() {
            return mask_4;
        }
    }

    /**
     * Field and getter names repeat the element names, underscores included.
     */
    @Root(name = "mask_3", strict = false)
    public static class Mask_3 {
        @Element(name = "ability_zerochannelpreview", required = false)
        private String ability_zerochannelpreview;
        @Element(name = "ability_backward", required = false)
        private String ability_backward;

        public String getAbility_zerochannelpreview() {
            return ability_zerochannelpreview;
        }

        public String getAbility_backward() {
            return ability_backward;
        }
    }

    /**
     * Carries a single flag, ability_cli2ipc, as text.
     */
    @Root(name = "mask_4", strict = false)
    public static class Mask_4 {
        @Element(name = "ability_cli2ipc", required = false)
        private String ability_cli2ipc;

        public String getAbility_cli2ipc() {
            return ability_cli2ipc;
        }
    }

    /**
     * The record section reaches its mutex flag through recstreamtype, two levels down.
     */
    @Root(name = "record", strict = false)
    public static class Record {
        @Element(name = "recstreamtype", required = false)
        private RecStreamType recStreamType;

        public RecStreamType getRecStreamType() {
            return recStreamType;
        }
    }

    /**
     * ability_mutex stays a string; nothing here converts it to a boolean.
     */
    @Root(name = "recstreamtype", strict = false)
    public static class RecStreamType {
        @Element(name = "ability_mutex", required = false)
        private String ability_mutex;

        public String getAbility_mutex() {
            return ability_mutex;
        }
    }
}
