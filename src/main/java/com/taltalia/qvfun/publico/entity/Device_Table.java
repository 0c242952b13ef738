/*
 * Maps Device objects to and from the SQLite table `tb_device_2` through DBFlow's ModelAdapter,
 * with `key` as the only primary key column. The Property fields and ALL_COLUMN_PROPERTIES name
 * the 26 columns for typed queries. The same column order is repeated in the CREATE, INSERT and
 * UPDATE strings and in each bind method, so the positional placeholders line up with the values
 * bound. Writes go through the bind methods against those strings or through ContentValues. Reads
 * run newInstance and then loadFromCursor. Delete, update and exists each find a single row by
 * matching `key`.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Adapter tied to a DatabaseDefinition. It declares no instance fields, so each method works only
 * from its arguments and the static column properties.
 */
public final class Device_Table extends ModelAdapter<Device> {

  /**
   * Column handles used to build typed query conditions. Each carries the bare column name, which
   * getProperty matches after quoting, and its generic type matches the Java type read and bound
   * for that column.
   */
  public static final Property<String> key = new Property<String>(Device.class, "key");

  public static final Property<String> deviceName = new Property<String>(Device.class, "deviceName");

  public static final Property<String> cid = new Property<String>(Device.class, "cid");

  public static final Property<String> authCode = new Property<String>(Device.class, "authCode");

  public static final Property<String> unlockPassword = new Property<String>(Device.class, "unlockPassword");

  public static final Property<String> permission = new Property<String>(Device.class, "permission");

  public static final Property<String> defaultOutAuthCode = new Property<String>(Device.class, "defaultOutAuthCode");

  public static final Property<String> transparentBasedata = new Property<String>(Device.class, "transparentBasedata");

  public static final Property<Integer> deviceModel = new Property<Integer>(Device.class, "deviceModel");

  public static final Property<Long> alarmState = new Property<Long>(Device.class, "alarmState");

  public static final Property<String> channelsInfo = new Property<String>(Device.class, "channelsInfo");

  /**
   * Like devicePropertyStatus and deviceCategory, this numeric column is written with
   * bindNumberOrNull and read with a null default, so it may hold NULL. The other numeric columns
   * are always written as a number.
   */
  public static final Property<Long> deviceSwitchState = new Property<Long>(Device.class, "deviceSwitchState");

  public static final Property<Long> deviceConfigState = new Property<Long>(Device.class, "deviceConfigState");

  public static final Property<Long> devicePropertyStatus = new Property<Long>(Device.class, "devicePropertyStatus");

  public static final Property<String> screenInfo = new Property<String>(Device.class, "screenInfo");

  public static final Property<String> screenPlaybackInfo = new Property<String>(Device.class, "screenPlaybackInfo");

  public static final Property<String> accountId = new Property<String>(Device.class, "accountId");

  public static final Property<String> memoName = new Property<String>(Device.class, "memoName");

  public static final Property<String> weekdays = new Property<String>(Device.class, "weekdays");

  public static final Property<String> periods = new Property<String>(Device.class, "periods");

  public static final Property<Integer> addType = new Property<Integer>(Device.class, "addType");

  public static final Property<String> userId = new Property<String>(Device.class, "userId");

  public static final Property<String> deviceType = new Property<String>(Device.class, "deviceType");

  public static final Property<Integer> deviceCategory = new Property<Integer>(Device.class, "deviceCategory");

  public static final Property<String> attachmentShowInfo = new Property<String>(Device.class, "attachmentShowInfo");

  public static final Property<Integer> cloudType = new Property<Integer>(Device.class, "cloudType");

  @Override
  public final Class<Device> getModelClass() {
    return Device.class;
  }

  @Override
  public final String getTableName() {
    // Returned already backquoted so it can be placed straight into SQL. It must match the table
    // name inside the four SQL strings below.
    return "`tb_device_2`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * The order must stay identical to the INSERT column list and the bind positions. Although it is
   * declared after the getter, it is initialised after the Property fields because static
   * initialisers run in textual order and those fields come first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{key, deviceName, cid, authCode, unlockPassword, permission, defaultOutAuthCode, transparentBasedata, deviceModel, alarmState, channelsInfo, deviceSwitchState, deviceConfigState, devicePropertyStatus, screenInfo, screenPlaybackInfo, accountId, memoName, weekdays, periods, addType, userId, deviceType, deviceCategory, attachmentShowInfo, cloudType};

  public Device_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Device model, int start) {
    statement.bindStringOrNull(1 + start, model.getKey());
    statement.bindStringOrNull(2 + start, model.getDeviceName());
    statement.bindStringOrNull(3 + start, model.getCid());
    statement.bindStringOrNull(4 + start, model.getAuthCode());
    statement.bindStringOrNull(5 + start, model.getUnlockPassword());
    statement.bindStringOrNull(6 + start, model.getPermission());
    statement.bindStringOrNull(7 + start, model.getDefaultOutAuthCode());
    statement.bindStringOrNull(8 + start, model.getTransparentBasedata());
    // bindLong takes the numeric value directly. By contrast, bindNumberOrNull, used for
    // deviceSwitchState, devicePropertyStatus and deviceCategory, writes SQL NULL when the value
    // is null.
    statement.bindLong(9 + start, model.getDeviceModel());
    statement.bindLong(10 + start, model.getAlarmState());
    statement.bindStringOrNull(11 + start, model.getChannelsInfo());
    statement.bindNumberOrNull(12 + start, model.getDeviceSwitchState());
    statement.bindLong(13 + start, model.getDeviceConfigState());
    statement.bindNumberOrNull(14 + start, model.getDevicePropertyStatus());
    statement.bindStringOrNull(15 + start, model.getScreenInfo());
    statement.bindStringOrNull(16 + start, model.getScreenPlaybackInfo());
    statement.bindStringOrNull(17 + start, model.getAccountId());
    statement.bindStringOrNull(18 + start, model.getMemoName());
    statement.bindStringOrNull(19 + start, model.getWeekdays());
    statement.bindStringOrNull(20 + start, model.getPeriods());
    statement.bindLong(21 + start, model.getAddType());
    statement.bindStringOrNull(22 + start, model.getUserId());
    statement.bindStringOrNull(23 + start, model.getDeviceType());
    statement.bindNumberOrNull(24 + start, model.getDeviceCategory());
    statement.bindStringOrNull(25 + start, model.getAttachmentShowInfo());
    statement.bindLong(26 + start, model.getCloudType());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Device model) {
    // Only the key is bound, to the single placeholder of getDeleteStatementQuery. A model with a
    // null key matches no row, because `key`=NULL is never true in SQL.
    statement.bindStringOrNull(1, model.getKey());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Device model) {
    // Placeholders 1 to 26 fill the SET list in column order, and placeholder 27 fills the WHERE
    // clause.
    statement.bindStringOrNull(1, model.getKey());
    statement.bindStringOrNull(2, model.getDeviceName());
    statement.bindStringOrNull(3, model.getCid());
    statement.bindStringOrNull(4, model.getAuthCode());
    statement.bindStringOrNull(5, model.getUnlockPassword());
    statement.bindStringOrNull(6, model.getPermission());
    statement.bindStringOrNull(7, model.getDefaultOutAuthCode());
    statement.bindStringOrNull(8, model.getTransparentBasedata());
    statement.bindLong(9, model.getDeviceModel());
    statement.bindLong(10, model.getAlarmState());
    statement.bindStringOrNull(11, model.getChannelsInfo());
    statement.bindNumberOrNull(12, model.getDeviceSwitchState());
    statement.bindLong(13, model.getDeviceConfigState());
    statement.bindNumberOrNull(14, model.getDevicePropertyStatus());
    statement.bindStringOrNull(15, model.getScreenInfo());
    statement.bindStringOrNull(16, model.getScreenPlaybackInfo());
    statement.bindStringOrNull(17, model.getAccountId());
    statement.bindStringOrNull(18, model.getMemoName());
    statement.bindStringOrNull(19, model.getWeekdays());
    statement.bindStringOrNull(20, model.getPeriods());
    statement.bindLong(21, model.getAddType());
    statement.bindStringOrNull(22, model.getUserId());
    statement.bindStringOrNull(23, model.getDeviceType());
    statement.bindNumberOrNull(24, model.getDeviceCategory());
    statement.bindStringOrNull(25, model.getAttachmentShowInfo());
    statement.bindLong(26, model.getCloudType());
    // The row is found by the model's current key, so the `key` entry in SET rewrites the key with
    // the same value. For a model with key "A", placeholders 1 and 27 both get "A". If no row has
    // that key, nothing changes.
    statement.bindStringOrNull(27, model.getKey());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Device model) {
    // Keys use the same backquoted column names as the SQL strings, and a null value is stored as
    // NULL in the ContentValues.
    values.put("`key`", model.getKey());
    values.put("`deviceName`", model.getDeviceName());
    values.put("`cid`", model.getCid());
    values.put("`authCode`", model.getAuthCode());
    values.put("`unlockPassword`", model.getUnlockPassword());
    values.put("`permission`", model.getPermission());
    values.put("`defaultOutAuthCode`", model.getDefaultOutAuthCode());
    values.put("`transparentBasedata`", model.getTransparentBasedata());
    values.put("`deviceModel`", model.getDeviceModel());
    values.put("`alarmState`", model.getAlarmState());
    values.put("`channelsInfo`", model.getChannelsInfo());
    values.put("`deviceSwitchState`", model.getDeviceSwitchState());
    values.put("`deviceConfigState`", model.getDeviceConfigState());
    values.put("`devicePropertyStatus`", model.getDevicePropertyStatus());
    values.put("`screenInfo`", model.getScreenInfo());
    values.put("`screenPlaybackInfo`", model.getScreenPlaybackInfo());
    values.put("`accountId`", model.getAccountId());
    values.put("`memoName`", model.getMemoName());
    values.put("`weekdays`", model.getWeekdays());
    values.put("`periods`", model.getPeriods());
    values.put("`addType`", model.getAddType());
    values.put("`userId`", model.getUserId());
    values.put("`deviceType`", model.getDeviceType());
    values.put("`deviceCategory`", model.getDeviceCategory());
    values.put("`attachmentShowInfo`", model.getAttachmentShowInfo());
    values.put("`cloudType`", model.getCloudType());
  }

  @Override
  public final boolean exists(Device model, DatabaseWrapper wrapper) {
    // Counts the rows whose key equals the model's key and reports whether the count query
    // returned data. It uses the same condition that getPrimaryConditionClause builds.
    return SQLite.selectCountOf().from(Device.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Device model) {
    // Has a single AND term because `key` is the only primary key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // Normalises the name to its backquoted form so that both "cid" and "`cid`" reach the same
    // case.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`key`": {
        return key;
      }
      case "`deviceName`": {
        return deviceName;
      }
      case "`cid`": {
        return cid;
      }
      case "`authCode`": {
        return authCode;
      }
      case "`unlockPassword`": {
        return unlockPassword;
      }
      case "`permission`": {
        return permission;
      }
      case "`defaultOutAuthCode`": {
        return defaultOutAuthCode;
      }
      case "`transparentBasedata`": {
        return transparentBasedata;
      }
      case "`deviceModel`": {
        return deviceModel;
      }
      case "`alarmState`": {
        return alarmState;
      }
      case "`channelsInfo`": {
        return channelsInfo;
      }
      case "`deviceSwitchState`": {
        return deviceSwitchState;
      }
      case "`deviceConfigState`": {
        return deviceConfigState;
      }
      case "`devicePropertyStatus`": {
        return devicePropertyStatus;
      }
      case "`screenInfo`": {
        return screenInfo;
      }
      case "`screenPlaybackInfo`": {
        return screenPlaybackInfo;
      }
      case "`accountId`": {
        return accountId;
      }
      case "`memoName`": {
        return memoName;
      }
      case "`weekdays`": {
        return weekdays;
      }
      case "`periods`": {
        return periods;
      }
      case "`addType`": {
        return addType;
      }
      case "`userId`": {
        return userId;
      }
      case "`deviceType`": {
        return deviceType;
      }
      case "`deviceCategory`": {
        return deviceCategory;
      }
      case "`attachmentShowInfo`": {
        return attachmentShowInfo;
      }
      case "`cloudType`": {
        return cloudType;
      }
      // Any name outside the 26 columns, such as a column of another table, ends here with an
      // exception rather than a null return.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched on a repeat call, which also means an
    // existing table with another column layout is not altered here. The PRIMARY KEY on `key` lets
    // delete, update and exists address a single row.
    return "CREATE TABLE IF NOT EXISTS `tb_device_2`(`key` TEXT, `deviceName` TEXT, `cid` TEXT, `authCode` TEXT, `unlockPassword` TEXT, `permission` TEXT, `defaultOutAuthCode` TEXT, `transparentBasedata` TEXT, `deviceModel` INTEGER, `alarmState` INTEGER, `channelsInfo` TEXT, `deviceSwitchState` INTEGER, `deviceConfigState` INTEGER, `devicePropertyStatus` INTEGER, `screenInfo` TEXT, `screenPlaybackInfo` TEXT, `accountId` TEXT, `memoName` TEXT, `weekdays` TEXT, `periods` TEXT, `addType` INTEGER, `userId` TEXT, `deviceType` TEXT, `deviceCategory` INTEGER, `attachmentShowInfo` TEXT, `cloudType` INTEGER, PRIMARY KEY(`key`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET order matches bindToUpdateStatement, and the WHERE placeholder comes last as number
    // 27.
    return "UPDATE `tb_device_2` SET `key`=?,`deviceName`=?,`cid`=?,`authCode`=?,`unlockPassword`=?,`permission`=?,`defaultOutAuthCode`=?,`transparentBasedata`=?,`deviceModel`=?,`alarmState`=?,`channelsInfo`=?,`deviceSwitchState`=?,`deviceConfigState`=?,`devicePropertyStatus`=?,`screenInfo`=?,`screenPlaybackInfo`=?,`accountId`=?,`memoName`=?,`weekdays`=?,`periods`=?,`addType`=?,`userId`=?,`deviceType`=?,`deviceCategory`=?,`attachmentShowInfo`=?,`cloudType`=? WHERE `key`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There is one placeholder per column, 26 in all, in the same order as ALL_COLUMN_PROPERTIES
    // and bindToInsertStatement.
    return "INSERT INTO `tb_device_2`(`key`,`deviceName`,`cid`,`authCode`,`unlockPassword`,`permission`,`defaultOutAuthCode`,`transparentBasedata`,`deviceModel`,`alarmState`,`channelsInfo`,`deviceSwitchState`,`deviceConfigState`,`devicePropertyStatus`,`screenInfo`,`screenPlaybackInfo`,`accountId`,`memoName`,`weekdays`,`periods`,`addType`,`userId`,`deviceType`,`deviceCategory`,`attachmentShowInfo`,`cloudType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is filled by bindToDeleteStatement with the model's key.
    return "DELETE FROM `tb_device_2` WHERE `key`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Device model) {
    // Columns are looked up by name, so the cursor's column order does not have to match the
    // table's. The one-argument getters fall back to the cursor's default value when a column is
    // missing or NULL.
    model.setKey(cursor.getStringOrDefault("key"));
    model.setDeviceName(cursor.getStringOrDefault("deviceName"));
    model.setCid(cursor.getStringOrDefault("cid"));
    model.setAuthCode(cursor.getStringOrDefault("authCode"));
    model.setUnlockPassword(cursor.getStringOrDefault("unlockPassword"));
    model.setPermission(cursor.getStringOrDefault("permission"));
    model.setDefaultOutAuthCode(cursor.getStringOrDefault("defaultOutAuthCode"));
    model.setTransparentBasedata(cursor.getStringOrDefault("transparentBasedata"));
    model.setDeviceModel(cursor.getIntOrDefault("deviceModel"));
    model.setAlarmState(cursor.getLongOrDefault("alarmState"));
    model.setChannelsInfo(cursor.getStringOrDefault("channelsInfo"));
    // Passing null as the default keeps a NULL column as null instead of a number. This pairs with
    // bindNumberOrNull on the write side, so a missing value survives a save followed by a load.
    model.setDeviceSwitchState(cursor.getLongOrDefault("deviceSwitchState", null));
    model.setDeviceConfigState(cursor.getLongOrDefault("deviceConfigState"));
    model.setDevicePropertyStatus(cursor.getLongOrDefault("devicePropertyStatus", null));
    model.setScreenInfo(cursor.getStringOrDefault("screenInfo"));
    model.setScreenPlaybackInfo(cursor.getStringOrDefault("screenPlaybackInfo"));
    model.setAccountId(cursor.getStringOrDefault("accountId"));
    model.setMemoName(cursor.getStringOrDefault("memoName"));
    model.setWeekdays(cursor.getStringOrDefault("weekdays"));
    model.setPeriods(cursor.getStringOrDefault("periods"));
    model.setAddType(cursor.getIntOrDefault("addType"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setDeviceType(cursor.getStringOrDefault("deviceType"));
    model.setDeviceCategory(cursor.getIntOrDefault("deviceCategory", null));
    model.setAttachmentShowInfo(cursor.getStringOrDefault("attachmentShowInfo"));
    model.setCloudType(cursor.getIntOrDefault("cloudType"));
  }

  @Override
  public final Device newInstance() {
    // Returns an empty Device for loadFromCursor to fill.
    return new Device();
  }
}
