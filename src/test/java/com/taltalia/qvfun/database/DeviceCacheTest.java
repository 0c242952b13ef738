/*
 * Checks that the app's local device cache returns what it stored, and that an older database is
 * brought up to date when it opens. The first test builds a QvDevice with two channels and a
 * sub-device tree: one channel holding one lock, plus one alarm. It wraps the QvDevice in a Device
 * and saves the device, its channels and its battery by separate calls, reads everything back
 * through AppDatabase, and then deletes it. The second test writes a version-5 database by raw SQL
 * before initDBflow opens it, then writes and re-reads values on the upgraded tables. Both tests
 * call initDBflow before any AppDatabase access.
 */
package com.taltalia.qvfun.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.core.init.CoreApplication;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local device cache: what the device list keeps of a device (the device, its channels, its
 * battery and its sub-devices) comes back from the app database as it went in, and a database of
 * an older schema is brought up to date when it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class)
public class DeviceCacheTest {
    /**
     * The second test's raw CREATE TABLE statements assume that no database file exists yet at the
     * app's database path.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aDeviceWithChannelsBatteryAndSubDevicesIsReadBack() {
        // Sets up the app database; the saves and AppDatabase queries below need it first.
        new CoreApplication().initDBflow(context);
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid("DOOR01");
        qvDevice.setDevName("Front door");
        qvDevice.setCloudType(1);
        // The channels are numbered 1 and 2, so index 1 of the list read back is "Yard".
        qvDevice.setChannelList(Arrays.asList(new QvDevice.Channel(1, "Gate"), new QvDevice.Channel(2, "Yard")));
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(true);
        info.setUid("DOOR01");
        // Channel sub-device C1 (id 1) has no parent, and its one lock L2 (id 2) names C1 as
        // parent. So isLockEnable(2) is expected true and isLockEnable(1) false, since no lock has
        // id 1.
        QvDeviceAttachmentInfo.Channel channel = subDevice(new QvDeviceAttachmentInfo.Channel(), 1, "C1", null);
        channel.setLockList(Collections.singletonList(subDevice(new QvDeviceAttachmentInfo.Lock(), 2, "L2", "C1")));
        info.setChannelList(Collections.singletonList(channel));
        // Mode 1 is checked after the read-back; the arming type only has to survive the save.
        QvDeviceAttachmentInfo.AlarmInfo alarm = subDevice(new QvDeviceAttachmentInfo.AlarmInfo(), 1, "A1", null);
        alarm.setMode(1);
        alarm.setArmingType(3);
        info.setAlarmInfoList(Collections.singletonList(alarm));
        qvDevice.setQvDeviceAttachmentInfo(info);

        // As the device list keeps a new device: under the auth mode, with its sub-devices, then
        // its channels.
        Device device = new Device(qvDevice);
        // The add type is set before save, as the device list does for a new device.
        device.setAddType(AppVariates.getAuthMode());
        device.save();
        // The channels are written by their own call, keyed by the device's cid, after the device
        // row exists.
        AppDatabase.updateChannelListInfo(device.getCid(), device.getChannelList());
        // The battery record is saved on its own, so the power of 57 must come back through
        // getDeviceAllInfoList.
        device.getBatterInfo().setPower(57);
        device.getBatterInfo().save();

        // Exactly one device is expected, carrying its channels, battery and attachment info.
        List<Device> devices = AppDatabase.getDeviceAllInfoList();
        assertEquals(1, devices.size());
        Device read = devices.get(0);
        assertEquals("Front door", read.getDeviceName());
        assertEquals("Yard", read.getChannelList().get(1).getName());
        assertEquals(57, read.getBatterInfo().getPower());
        DeviceAttachmentInfo attachment = read.getDeviceServiceAttachmentInfo();
        SubChannel subChannel = attachment.getChannel(1);
        assertTrue(subChannel.isLockEnable(2));
        assertFalse(subChannel.isLockEnable(1));
        assertEquals(1, attachment.getAlarmInfoList().get(0).getMode());
        // One sub-device channel (C1) went in, so the total is 1.
        assertEquals(1, attachment.getTotalChannelNum());

        // Deleting the device must also drop its attachment info, so the lookup below returns
        // null.
        read.delete();
        assertTrue(AppDatabase.getDeviceAllInfoList().isEmpty());
        assertEquals(null, AppDatabase.getDeviceAttachmentInfo("DOOR01", 0));
    }

    @Test
    public void aVersionFiveDatabaseGetsTheLaterColumns() {
        // Opens the same file initDBflow opens later (AppDatabase.NAME plus ".db"), so the upgrade
        // runs on this data.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.NAME + ".db"), null);
        // Creates the device table with only the columns of version 5.
        old.execSQL("CREATE TABLE `tb_device_2`(`key` TEXT, `deviceName` TEXT, `cid` TEXT, `authCode` TEXT, `unlockPassword` TEXT, `permission` TEXT, `defaultOutAuthCode` TEXT, `transparentBasedata` TEXT, `deviceModel` INTEGER, `alarmState` INTEGER, `channelsInfo` TEXT, `deviceSwitchState` INTEGER, `deviceConfigState` INTEGER, `devicePropertyStatus` INTEGER, `screenInfo` TEXT, `screenPlaybackInfo` TEXT, `accountId` TEXT, `memoName` TEXT, `weekdays` TEXT, `periods` TEXT, `addType` INTEGER, `userId` TEXT, `deviceType` TEXT, `deviceCategory` INTEGER, PRIMARY KEY(`key`))");
        old.execSQL("CREATE TABLE `tb_channel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `name` TEXT, `channelNum` INTEGER, `addType` INTEGER, `ability` TEXT, `thumbnail` TEXT, `switchState` INTEGER)");
        ContentValues row = new ContentValues();
        row.put("key", "1_OLD01");
        row.put("cid", "OLD01");
        row.put("deviceName", "Garage");
        row.put("addType", 1);
        old.insert("tb_device_2", null, row);
        // Stamps the file as version 5, so opening it at a later version runs the upgrade steps
        // from 5 onward.
        old.setVersion(5);
        // Closed here so initDBflow opens the file itself and runs the upgrade.
        old.close();

        new CoreApplication().initDBflow(context);
        // The old row must still be found by its cid after the upgrade.
        Device kept = AppDatabase.getDevice("OLD01");
        assertEquals("Garage", kept.getDeviceName());
        kept.setCloudType(Device.CLOUD_TYPE_LT);
        // tb_channel has no row for this device, yet the test expects a first channel; an empty
        // list would throw here.
        kept.getChannelList().get(0).setStreamMode(1);
        kept.save();
        AppDatabase.updateChannelListInfo(kept.getCid(), kept.getChannelList());

        // Read again from the database rather than from the object in memory, so the new values
        // must have been stored.
        assertTrue(AppDatabase.getDevice("OLD01").isLtDevice());
        assertEquals(1, AppDatabase.getChannelList("OLD01").get(0).getStreamMode());
    }

    /**
     * Fills the fields shared by every sub-device kind, enables it, and returns the same object
     * typed as T, so the caller can go on with the subclass's own setters.
     */
    private static <T extends QvDeviceAttachmentInfo.SubDevice> T subDevice(T subDevice, int id, String code, String parentCode) {
        subDevice.setId(id);
        subDevice.setCode(code);
        subDevice.setParentCode(parentCode);
        subDevice.setEnable(true);
        return subDevice;
    }
}
