/*
 * Holds the sub-devices reported for one device, grouped by kind into channel, smart light,
 * elevator, alarm, smart switch and lock lists, together with a Profile of per-kind channel counts
 * and a few capability flags. Every entry extends SubDevice, whose constructor stamps a type taken
 * from the subclass. sortList reads the type of each list's first element to pick an ordering:
 * channels and smart lights are grouped by sub-type in a fixed order, and every other kind is
 * ordered by id and then code. The lookup methods search these lists linearly. Each Channel also
 * carries its own nested lock and light lists, which only getLock and sortList reach.
 */
package com.taltalia.qvweb.device.entity;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvDevicePermission;
import com.taltalia.publico.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each list stays null until its setter runs, and the lookup and sort methods treat a null list
 * like an empty one. Setters store the given list reference itself, so sortList reorders the
 * caller's list in place.
 */
public class QvDeviceAttachmentInfo {

    private String uid;
    private boolean isSupportSimultaneousPreview;
    private boolean switchDirect;
    /**
     * Set through the constructor or setFormService; no logic in this class depends on it, it is
     * only stored and returned.
     */
    private boolean isFormService;
    private Profile profile;
    private List<Channel> channelList;
    private List<SmartLight> smartLightList;//门口机没有通道的情况，可能有智能灯
    private List<Elevator> elevatorList;
    //报警主机子设备信息
    private List<AlarmInfo> alarmInfoList;
    private List<SmartSwitch> smartSwitchList;
    private List<Lock> lockList;

    public void setFormService(boolean formService) {
        isFormService = formService;
    }

    public QvDeviceAttachmentInfo(boolean isFormService){
        this.isFormService = isFormService;
    }

    /**
     * Orders the list in place by ascending id, and breaks ties on code in natural string order
     * with null codes after non-null ones. For example, ids 3 and 1 become 1, 3, and two entries
     * with id 2 and codes null and "B" become "B", null. Lists of zero or one element are left
     * untouched.
     */
    private void reSort(List<? extends SubDevice> list){
        if(list != null && list.size() > 1){
            Collections.sort(list, (o1, o2) -> {
                try{
                    int code;
                    if(o1.getId() != o2.getId()){
                        code = o1.getId() - o2.getId();
                    }else{
                        String c1 = o1.getCode();
                        String c2 = o2.getCode();
                        code = c1 == null ? (c2 == null ? 0 : 1) : (c2 == null ? -1 : c1.compareTo(c2));
                    }
                    return code;
                }catch (Exception e){
                    LogUtil.e(e.toString());
                    // If a comparison throws, the error is logged and the pair is reported as
                    // greater, so Collections.sort keeps going instead of failing.
                    return 1;
                }
            });
        }
    }

    /**
     * 如果有需要，刷新列表需要调用此方法
     */
    public void sortList(){
        // Orders the channel list first, then each channel's nested lock and light lists, then the
        // five top-level lists. Setters and lookups never sort, so the order holds only until a
        // list is replaced or changed. Every list must be modifiable, because sorting clears and
        // refills it.
        if(channelList != null){
            sort(channelList);
            // The lock list is ordered by id and code, while the light list is grouped by light
            // sub-type, because sort picks the ordering from the element type.
            for (Channel c : channelList) {
                sort(c.getLockList(), c.getLightList());
            }
        }
        // Null and one-element lists are skipped inside sort, so all five can be passed without
        // checks here.
        sort(smartLightList, elevatorList, alarmInfoList, smartSwitchList, lockList);
    }

    @SafeVarargs
    private final void sort(List<? extends SubDevice>... args){
        for (List<? extends SubDevice> list : args) {
            if(list != null && list.size() > 1){
                int type = list.get(0).getType();
                switch (type){
                    case SubDevice.TYPE_CHANNEL:
                        // Matching is on each channel's subType, so a channel whose subType is
                        // none of these nine values lands after all of them.
                        sortSubDevice(list, Channel.TYPE_CAM, Channel.TYPE_ICAM,
                                Channel.TYPE_CCTV,
                                Channel.TYPE_ICCTV,
                                Channel.TYPE_IPG,
                                Channel.TYPE_MANAGE,
                                Channel.TYPE_EP,
                                Channel.TYPE_IOT,
                                Channel.TYPE_TELEPHONE);
                        break;
                    case SubDevice.TYPE_SMART_LIGHT:
                        // A light whose subType is outside these four values is placed after all
                        // of them.
                        sortSubDevice(list, SmartLight.SUB_TYPE_TOP_LIGHT, SmartLight.SUB_TYPE_BACK_LIGHT, SmartLight.SUB_TYPE_CHANNEL_LIGHT, SmartLight.SUB_TYPE_PUBLIC_LIGHT);
                        break;
                    default:
                        reSort(list);
                        break;
                }
            }
        }
    }

    //按给定子类型的顺序分组排序，其余的排在最后
    private <T extends SubDevice> void sortSubDevice(List<T> list, int... args){
        // For each value in args, matching entries are moved out of the list, ordered with reSort
        // and appended to listSort; whatever remains is then ordered the same way and appended
        // last. Example with args (0, 2) and entries given as subType/id 2/4, 0/7, 9/1, 0/3: the
        // result is 0/3, 0/7, 2/4, 9/1. A value repeated in args finds nothing the second time,
        // because its matches were already removed.
        if(list == null){
            return;
        }
        // Both buffers are presized to the input size, which is the most either can ever hold.
        List<T> listSort = new ArrayList<>(list.size());
        List<T> listTemp = new ArrayList<>(list.size());
        for (int i : args) {
            // listTemp is reused for every sub-type; its previous contents were already copied
            // into listSort by addAll.
            listTemp.clear();
            Iterator<T> iterator = list.iterator();
            while (iterator.hasNext()){
                T subDevice = iterator.next();
                if(subDevice.getSubType() == i){
                    listTemp.add(subDevice);
                    // Removing through the iterator avoids ConcurrentModificationException and
                    // keeps matched entries out of the leftover pass.
                    iterator.remove();
                }
            }
            reSort(listTemp);
            listSort.addAll(listTemp);
        }
        // Copied before the list is cleared below, so the leftovers survive the clear.
        List<T> anotherList = new ArrayList<>(list);
        reSort(anotherList);
        // Refilling in place keeps the caller's list reference valid, which lets sortList work on
        // the lists the getters return.
        list.clear();
        list.addAll(listSort);
        list.addAll(anotherList);
    }

    public List<AlarmInfo> getAlarmInfoList() {
        return alarmInfoList;
    }

    /**
     * Builds a new flat list in the order channels, alarms, elevators, smart switches, locks,
     * smart lights, skipping null lists. Locks and lights nested inside channels are not included.
     * The elements are the stored objects, so changing one changes the sub-device held here.
     */
    public List<SubDevice> getAllSubDevice(){
        List<SubDevice> list = new ArrayList<>();
        if(getChannelList() != null) list.addAll(getChannelList());
        if(getAlarmInfoList() != null) list.addAll(getAlarmInfoList());
        if(getElevatorList() != null) list.addAll(getElevatorList());
        if(getSmartSwitchList() != null) list.addAll(getSmartSwitchList());
        if(getLockList() != null) list.addAll(getLockList());
        if(getSmartLightList() != null) list.addAll(getSmartLightList());
        return list;
    }

    /**
     * Linear search that returns the first channel with this id, or null when the list is null or
     * no id matches.
     */
    public Channel getChannel(int channelId) {
        if(getChannelList() == null)return null;
        for (Channel channel : getChannelList()){
            if(channel.getId() == channelId){
                return channel;
            }
        }
        return null;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public List<Elevator> getElevatorList() {
        return elevatorList;
    }

    /**
     * Searches only the lock list nested in the given channel, not the top-level lockList. Returns
     * null if the channel, its lock list or the lock id is not found.
     */
    public Lock getLock(int channelId, int lockId){
        Channel channel = getChannel(channelId);
        if(channel != null && channel.getLockList() != null) {
            for (Lock lock : channel.getLockList()) {
                if (lock.getId() == lockId) {
                    return lock;
                }
            }
        }
        return null;
    }

    public List<Lock> getLockList() {
        return lockList;
    }

    public Profile getProfile() {
        return profile;
    }

    public List<SmartLight> getSmartLightList() {
        return smartLightList;
    }

    public List<SmartSwitch> getSmartSwitchList() {
        return smartSwitchList;
    }

    /**
     * Returns the first sub-device whose code equals the given one, checking lists in the same
     * order as getAllSubDevice, so a code present in two lists resolves to the earlier kind. A
     * null or empty code returns null at once, and the nested channel lock and light lists are not
     * searched.
     */
    public SubDevice getSubDevice(String code){
        if(TextUtils.isEmpty(code)){
            return null;
        }
        if(getChannelList() != null){
            for (SubDevice subDevice : getChannelList()) {
                // The private code field is read directly, which the enclosing class is allowed to
                // do for its nested SubDevice.
                if(code.equals(subDevice.code)){
                    return subDevice;
                }
            }
        }
        if(getAlarmInfoList() != null){
            for (SubDevice subDevice : getAlarmInfoList()) {
                if(code.equals(subDevice.code)){
                    return subDevice;
                }
            }
        }
        if(getElevatorList() != null){
            for (SubDevice subDevice : getElevatorList()) {
                if(code.equals(subDevice.code)){
                    return subDevice;
                }
            }
        }
        if(getSmartSwitchList() != null){
            for (SubDevice subDevice : getSmartSwitchList()) {
                if(code.equals(subDevice.code)){
                    return subDevice;
                }
            }
        }
        if(getLockList() != null){
            for (SubDevice subDevice : getLockList()) {
                if(code.equals(subDevice.code)){
                    return subDevice;
                }
            }
        }
        if(getSmartLightList() != null){
            for (SubDevice subDevice : getSmartLightList()) {
                if(code.equals(subDevice.code)){
                    return subDevice;
                }
            }
        }
        return null;
    }

    public String getUid() {
        return uid;
    }

    /**
     * False when no channel has this id, otherwise that channel's enable flag; getChannel runs
     * twice, each a linear scan.
     */
    public boolean isChannelEnable(int channelId){
        return getChannel(channelId) != null && getChannel(channelId).isEnable();
    }

    public boolean isFormService() {
        return isFormService;
    }

    /**
     * The same pattern for a lock nested in a channel, found through getLock.
     */
    public boolean isLockEnable(int channelId, int lockId){
        return getLock(channelId, lockId) != null && getLock(channelId, lockId).isEnable();
    }

    /**
     * Alias of isSwitchDirect; both read the same switchDirect flag.
     */
    public boolean isSupportDirectSwitchChannel(){
        return isSwitchDirect();
    }

    public boolean isSupportSimultaneousPreview() {
        return isSupportSimultaneousPreview;
    }

    public boolean isSwitchDirect() {
        return switchDirect;
    }

    /**
     * False for an unknown channel id, otherwise that channel's talkEnable flag.
     */
    public boolean isTalkEnable(int channelId){
        return getChannel(channelId) != null && getChannel(channelId).isTalkEnable();
    }

    public void setAlarmInfoList(List<AlarmInfo> alarmInfoList) {
        this.alarmInfoList = alarmInfoList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setElevatorList(List<Elevator> elevatorList) {
        this.elevatorList = elevatorList;
    }

    public void setLockList(List<Lock> lockList) {
        this.lockList = lockList;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setSmartLightList(List<SmartLight> smartLightList) {
        this.smartLightList = smartLightList;
    }

    public void setSmartSwitchList(List<SmartSwitch> smartSwitchList) {
        this.smartSwitchList = smartSwitchList;
    }

    public void setSupportSimultaneousPreview(boolean supportSimultaneousPreview) {
        isSupportSimultaneousPreview = supportSimultaneousPreview;
    }

    public void setSwitchDirect(boolean switchDirect) {
        this.switchDirect = switchDirect;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Per-kind channel counts; nothing in this class checks that the kinds add up to
     * totalChannelNum.
     */
    public static class Profile{
        private int totalChannelNum;
        private int camNum;
        private int cctvNum;
        /**
         * 门口机
         */
        private int ipgNum;
        private int manageNum;
        private int epNum;
        private int iCctvNum;
        private int iCamNum;

        /**
         * Leaves every count at 0.
         */
        public Profile(){}

        /**
         * Leaves iCctvNum and iCamNum at 0.
         */
        public Profile(int totalChannelnum, int camnum, int cctvnum, int ipgnum, int managenum, int epnum) {
            this.totalChannelNum = totalChannelnum;
            this.camNum = camnum;
            this.cctvNum = cctvnum;
            this.ipgNum = ipgnum;
            this.manageNum = managenum;
            this.epNum = epnum;
        }

        public Profile(int totalChannelnum, int camnum, int cctvnum, int ipgnum, int managenum, int epnum,int iCctvNum,int iCamNum) {
            this.totalChannelNum = totalChannelnum;
            this.camNum = camnum;
            this.cctvNum = cctvnum;
            this.ipgNum = ipgnum;
            this.manageNum = managenum;
            this.epNum = epnum;
            this.iCctvNum = iCctvNum;
            this.iCamNum = iCamNum;
        }

        public int getCamNum() {
            return camNum;
        }

        public int getCctvNum() {
            return cctvNum;
        }

        public int getEpNum() {
            return epNum;
        }

        public int getICamNum() {
            return iCamNum;
        }

        public int getICctvNum() {
            return iCctvNum;
        }

        public int getIpgNum() {
            return ipgNum;
        }

        public int getManageNum() {
            return manageNum;
        }

        public int getTotalChannelNum() {
            return totalChannelNum;
        }

        public void setCamNum(int camNum) {
            this.camNum = camNum;
        }

        public void setCctvNum(int cctvNum) {
            this.cctvNum = cctvNum;
        }

        public void setEpNum(int epNum) {
            this.epNum = epNum;
        }

        public void setICamNum(int iCamNum) {
            this.iCamNum = iCamNum;
        }

        public void setICctvNum(int iCctvNum) {
            this.iCctvNum = iCctvNum;
        }

        public void setIpgNum(int ipgNum) {
            this.ipgNum = ipgNum;
        }

        public void setManageNum(int manageNum) {
            this.manageNum = manageNum;
        }

        public void setTotalChannelNum(int totalChannelNum) {
            this.totalChannelNum = totalChannelNum;
        }
    }

    /**
     * subType holds one of the TYPE_ values that sortList groups by, while cctvType holds one of
     * the CCTV_TYPE_ values and plays no part in sorting.
     */
    public static class Channel extends SubDevice{
        public static final int CCTV_TYPE_UNKNOWN = -1;

        public static final int CCTV_TYPE_DIGITAL = 0;

        public static final int CCTV_TYPE_ANALOG = 1;

        public static final int CCTV_TYPE_WIRELESS = 2;

        public static final int CCTV_TYPE_ZERO = 3;

        /**
         * 是否有视频的标志
         */
        private boolean video;

        private boolean talkEnable;

        /**
         * The numeric order of these sub-type codes differs from the order sortList groups them
         * in, where ICAM (8) follows CAM (0).
         */
        public static final int TYPE_CAM = 0;

        public static final int TYPE_CCTV = 1;

        public static final int TYPE_IPG = 2;

        public static final int TYPE_MANAGE = 3;

        public static final int TYPE_EP = 4;

        /**
         * 智能家居模块
         */
        public static final int TYPE_IOT = 5;

        /**
         * 小卡门
         */
        public static final int TYPE_TELEPHONE = 6;

        /**
         * 检测到模拟和数模一体的通道特征,ICCTV指智能模拟通道
         */
        public static final int TYPE_ICCTV = 7;

        /**
         * 检测到模拟和数模一体的通道特征,ICAM指数字通道
         */
        public static final int TYPE_ICAM = 8;

        /**
         * Called from the SubDevice constructor before Channel's own fields are set, so it returns
         * a constant.
         */
        @Override
        protected int getSubDeviceType() {
            return TYPE_CHANNEL;
        }

        /**
         * @see #CCTV_TYPE_DIGITAL
         * @see #CCTV_TYPE_ANALOG
         * @see #CCTV_TYPE_UNKNOWN
         * @see #CCTV_TYPE_WIRELESS
         * @see #CCTV_TYPE_ZERO
         */
        private int cctvType;

        private String subChannelTransparentBasedata;

        /**
         * Reached by getLock and sortList, but not by getAllSubDevice or getSubDevice.
         */
        private List<Lock> lockList;
        private List<SmartLight> lightList;

        public int getCctvType() {
            return cctvType;
        }

        public List<SmartLight> getLightList() {
            return lightList;
        }

        public List<Lock> getLockList() {
            return lockList;
        }

        public String getSubChannelTransparentBasedata() {
            return subChannelTransparentBasedata;
        }

        public boolean isTalkEnable() {
            return talkEnable;
        }

        public boolean isVideo() {
            return video;
        }

        public void setCctvType(int cctvType) {
            this.cctvType = cctvType;
        }

        public void setLightList(List<SmartLight> lightList) {
            this.lightList = lightList;
        }

        public void setLockList(List<Lock> lockList) {
            this.lockList = lockList;
        }

        public void setSubChannelTransparentBasedata(String subChannelTransparentBasedata) {
            this.subChannelTransparentBasedata = subChannelTransparentBasedata;
        }

        public void setTalkEnable(boolean talkEnable) {
            this.talkEnable = talkEnable;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }
    }

    /**
     * Adds only its type tag to SubDevice; sortList orders lock lists by id and then code.
     */
    public static class Lock extends SubDevice{

        @Override
        protected int getSubDeviceType() {
            return TYPE_LOCK;
        }
    }

    /**
     * mode, armingType and numbers are plain stored values; nothing here checks them against the
     * TYPE_MASK_ constants.
     */
    public static class AlarmInfo extends SubDevice {
        /**
         * 在家布防
         */
        public static final int TYPE_MASK_IN_HOME = 0;
        /**
         * 离家布防
         */
        public static final int TYPE_MASK_OUT_HOME = 1;
        /**
         * 就寝布防
         */
        public static final int TYPE_MASK_SLEEP = 2;
        /**
         * 自定义布防
         */
        public static final int TYPE_MASK_CUSTOM = 3;
        /**
         * Returns TYPE_ALARM, so sortList orders alarm lists by id and then code.
         */
        @Override
        protected int getSubDeviceType() {
            return TYPE_ALARM;
        }

        private int mode;
        private int armingType;
        private int numbers;

        public int getArmingType() {
            return armingType;
        }

        public int getMode() {
            return mode;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setArmingType(int armingType) {
            this.armingType = armingType;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }
    }

    /**
     * The SUB_TYPE_ values fix the group order top, back, channel, public that sortList applies to
     * light lists.
     */
    public static class SmartLight extends SubDevice{

        @Override
        protected int getSubDeviceType() {
            return SubDevice.TYPE_SMART_LIGHT;
        }

        public static final int SUB_TYPE_TOP_LIGHT = 0;
        public static final int SUB_TYPE_BACK_LIGHT = 1;
        public static final int SUB_TYPE_CHANNEL_LIGHT = 2;
        public static final int SUB_TYPE_PUBLIC_LIGHT = 3;
    }
    /**
     * Not grouped by sub-type in sortList, so switch lists are ordered by id and then code; total
     * and room are only stored.
     */
    public static class SmartSwitch extends SubDevice{
        @Override
        protected int getSubDeviceType() {
            return TYPE_SMART_SWITCH;
        }

        public static final int SMART_SWITCH_SUB_TYPE_ROOM = 0;
        public static final int SMART_SWITCH_SUB_TYPE_F1 = 1;

        private int total;
        private int room;

        public int getTotal() {
            return total;
        }

        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Type tag only; elevator lists are ordered by id and then code.
     */
    public static class Elevator extends SubDevice{

        @Override
        protected int getSubDeviceType() {
            return TYPE_ELEVATOR;
        }
    }

    /**
     * The type field is set in the constructor from getSubDeviceType and is what sort switches on,
     * so calling setType afterwards changes which ordering sortList applies to a list headed by
     * this entry.
     */
    public static abstract class SubDevice{
        /**
         * Of these values, only TYPE_CHANNEL and TYPE_SMART_LIGHT get sub-type grouping in sort.
         */
        public static final int TYPE_CHANNEL = 0;
        public static final int TYPE_LOCK = 1;
        public static final int TYPE_ELEVATOR = 2;
        public static final int TYPE_ALARM = 3;
        public static final int TYPE_SMART_SWITCH = 4;
        public static final int TYPE_SMART_LIGHT = 5;

        private int id ;
        private int type;

        private String powers;
        private QvDevicePermission qvDevicePermission;

        private int subType;

        private String code; //12位设备编码, zone/wifi code, 或者门锁编码, 红外编码
        private String parentCode;

        private String name;//名称, 锁的速记码
        private String password;
        private String periods;
        private String weekdays;
        private Map<String, Integer> childrenVisibilityMap;
        private boolean enable;

        /**
         * Boxed so it can stay null as a third state besides true and false.
         */
        private Boolean visibility;

        /**
         * Calls an overridable method from the constructor, where subclass overrides run before
         * the subclass's own fields are initialised, so overrides must return constants.
         */
        public SubDevice(){
            setType(getSubDeviceType());
        }

        protected abstract int getSubDeviceType();

        public Map<String, Integer> getChildrenVisibilityMap() {
            return childrenVisibilityMap;
        }

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParentCode() {
            return parentCode;
        }

        /**
         * Replaces a null password with an empty string and keeps it, so this getter never returns
         * null; getPeriods, getPowers and getWeekdays do the same.
         */
        public String getPassword() {
            if(password == null){
                password = "";
            }
            return password;
        }

        public String getPeriods() {
            if(periods == null){
                periods = "";
            }
            return periods;
        }

        public String getPowers() {
            if(powers == null){
                powers = "";
            }
            return powers;
        }

        /**
         * Built on first use from the raw powers field and then cached; setPowers or
         * resetQvDevicePermission drops the cache, so the next call rebuilds from the current
         * powers. Because the raw field is passed, it is still null here if getPowers has not yet
         * replaced a null.
         */
        public QvDevicePermission getQvDevicePermission() {
            if(qvDevicePermission == null){
                qvDevicePermission = new QvDevicePermission(powers);
            }
            return qvDevicePermission;
        }

        public int getSubType() {
            return subType;
        }

        public int getType() {
            return type;
        }

        public Boolean getVisibility() {
            return visibility;
        }

        public String getWeekdays() {
            if(weekdays == null){
                weekdays = "";
            }
            return weekdays;
        }

        public boolean isEnable() {
            return enable;
        }

        public void resetQvDevicePermission() {
            qvDevicePermission = null;
        }

        public void setChildrenVisibilityMap(Map<String, Integer> childrenVisibilityMap) {
            this.childrenVisibilityMap = childrenVisibilityMap;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            // Clearing the cached permission keeps getQvDevicePermission in step with the new
            // powers string.
            this.powers = powers;
            resetQvDevicePermission();
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVisibility(Boolean visibility) {
            this.visibility = visibility;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }
}
