/*
 * Maps a stored device row to and from QvDevice and writes itself back through QvDBService. A bean
 * comes either from a cursor row, which carries its id, or from a QvDevice, which has no id and
 * gets addType 1 by default. toQvDevice converts a bean back. save inserts and update rewrites by
 * id, and both rely on COLUMNS and values() listing the same fields in the same order.
 */
package com.taltalia.publico.db.entity;

import android.database.Cursor;

import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.entity.QvDevice;

/**
 * A device kept on the phone, a row of tb_qv_device in qvbase.db (QvDBService): HS and LT devices
 * of no-login mode (addType 1, the default) and IP devices (addType 5). intValue1 holds the HTTP
 * port and intValue2 the HTTPS port.
 */
public class QvDeviceBean {
    /**
     * The order here must match values(): save binds the values by position, and update turns each
     * comma into "=?," so each column gets its own placeholder. For example, "`uid`,`name`"
     * becomes "`uid`=?,`name`", and the appended "=?" closes the last column. id is not listed, so
     * an insert leaves it to the table.
     */
    private static final String COLUMNS = "`uid`,`name`,`userName`,`password`,`streamPort`,`cgiPort`,`dataEncodeKey`,"
            + "`passwordExpired`,`abilityInfo`,`authCode`,`channelNum`,`protocolType`,`deviceModel`,`model`,"
            + "`deviceCategory`,`cloudType`,`addType`,`intValue1`,`intValue2`";

    /**
     * Set only when the bean is read from a cursor; a bean built from a QvDevice keeps it null.
     */
    private Long id;
    private String uid;
    private String name;
    private String userName;
    private String password;
    private int streamPort;
    private int cgiPort;
    private String dataEncodeKey;
    private String passwordExpired;
    private String abilityInfo;
    private String authCode;
    private int channelNum;
    private int protocolType;
    private int deviceModel;
    private String model;
    /**
     * Boxed so that a NULL column survives the round trip: toQvDevice skips setDeviceCategory when
     * this is null, which leaves QvDevice's own value in place.
     */
    private Integer deviceCategory;
    private int cloudType;
    /**
     * The default of 1 holds only for beans built from a QvDevice, whose constructor does not set
     * addType; the cursor constructor overwrites it with the stored value.
     */
    private int addType = 1;
    private int intValue1;
    private int intValue2;

    /**
     * Reads the cursor's current row.
     */
    QvDeviceBean(Cursor cursor) {
        // The cursor must already be on a row, and getColumnIndexOrThrow throws
        // IllegalArgumentException for any named column that the result lacks.
        id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        userName = cursor.getString(cursor.getColumnIndexOrThrow("userName"));
        password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
        streamPort = cursor.getInt(cursor.getColumnIndexOrThrow("streamPort"));
        cgiPort = cursor.getInt(cursor.getColumnIndexOrThrow("cgiPort"));
        dataEncodeKey = cursor.getString(cursor.getColumnIndexOrThrow("dataEncodeKey"));
        passwordExpired = cursor.getString(cursor.getColumnIndexOrThrow("passwordExpired"));
        abilityInfo = cursor.getString(cursor.getColumnIndexOrThrow("abilityInfo"));
        authCode = cursor.getString(cursor.getColumnIndexOrThrow("authCode"));
        channelNum = cursor.getInt(cursor.getColumnIndexOrThrow("channelNum"));
        protocolType = cursor.getInt(cursor.getColumnIndexOrThrow("protocolType"));
        deviceModel = cursor.getInt(cursor.getColumnIndexOrThrow("deviceModel"));
        model = cursor.getString(cursor.getColumnIndexOrThrow("model"));
        // Checked with isNull first because getInt alone would not tell a NULL apart from a stored
        // number.
        int category = cursor.getColumnIndexOrThrow("deviceCategory");
        deviceCategory = cursor.isNull(category) ? null : cursor.getInt(category);
        cloudType = cursor.getInt(cursor.getColumnIndexOrThrow("cloudType"));
        addType = cursor.getInt(cursor.getColumnIndexOrThrow("addType"));
        intValue1 = cursor.getInt(cursor.getColumnIndexOrThrow("intValue1"));
        intValue2 = cursor.getInt(cursor.getColumnIndexOrThrow("intValue2"));
    }

    /**
     * The QvDevice's addType is not copied here; the bean keeps 1 unless setAddType changes it.
     */
    public QvDeviceBean(QvDevice device) {
        uid = device.getUmid();
        name = device.getDevName();
        userName = device.getUsername();
        password = device.getPassword();
        streamPort = device.getPort();
        cgiPort = device.getCgiPort();
        dataEncodeKey = device.getDataEncodeKey();
        passwordExpired = device.getPwdExpiredTime();
        abilityInfo = device.getTransparentBasedata();
        authCode = device.getAuthCode();
        channelNum = device.getChannelNum();
        protocolType = device.getProtocolType();
        deviceModel = device.getDeviceModel();
        model = device.getModel();
        deviceCategory = device.getDeviceCategory();
        cloudType = device.getCloudType();
        intValue1 = device.getHttpPort();
        intValue2 = device.getHttpsPort();
    }

    public QvDevice toQvDevice() {
        QvDevice device = new QvDevice();
        device.setUmid(uid);
        device.setDevName(name);
        device.setUsername(userName);
        device.setPassword(password);
        device.setPort(streamPort);
        device.setCgiPort(cgiPort);
        device.setDataEncodeKey(dataEncodeKey);
        device.setPwdExpiredTime(passwordExpired);
        device.setTransparentBasedata(abilityInfo);
        device.setAuthCode(authCode);
        device.setChannelNum(channelNum);
        device.setProtocolType(protocolType);
        device.setDeviceModel(deviceModel);
        device.setModel(model);
        if (deviceCategory != null) {
            device.setDeviceCategory(deviceCategory);
        }
        device.setCloudType(cloudType);
        device.setAddType(addType);
        device.setHttpPort(intValue1);
        device.setHttpsPort(intValue2);
        return device;
    }

    /**
     * There are 19 entries, one for each of the 19 names in COLUMNS and in the same order, so that
     * they line up with the placeholders in save and update.
     */
    private Object[] values() {
        return new Object[]{uid, name, userName, password, streamPort, cgiPort, dataEncodeKey, passwordExpired,
                abilityInfo, authCode, channelNum, protocolType, deviceModel, model, deviceCategory, cloudType,
                addType, intValue1, intValue2};
    }

    /**
     * Adds a new row.
     */
    public void save() {
        // Nothing checks for an existing row with the same uid, so saving a device twice adds a
        // second row, and QvDeviceBean_Table.query then returns the one with the lowest id.
        QvDBService.getInstance().executeSQL("INSERT INTO `tb_qv_device`(" + COLUMNS
                + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", values());
    }

    /**
     * Rewrites the row this bean was read from.
     */
    public void update() {
        Object[] values = values();
        // The SET placeholders come first and the WHERE `id`=? comes last, so id is appended after
        // the values. Example: 19 values give an args array of 20, with id at index 19.
        Object[] args = new Object[values.length + 1];
        System.arraycopy(values, 0, args, 0, values.length);
        args[values.length] = id;
        QvDBService.getInstance().executeSQL("UPDATE `tb_qv_device` SET " + COLUMNS.replace(",", "=?,")
                + "=? WHERE `id`=?", args);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public void setAbilityInfo(String abilityInfo) {
        this.abilityInfo = abilityInfo;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getIntValue1() {
        return intValue1;
    }

    public void setIntValue1(int intValue1) {
        this.intValue1 = intValue1;
    }

    public int getIntValue2() {
        return intValue2;
    }

    public void setIntValue2(int intValue2) {
        this.intValue2 = intValue2;
    }
}
