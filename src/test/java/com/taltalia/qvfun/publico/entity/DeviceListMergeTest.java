package com.taltalia.qvfun.publico.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.Base64;
import com.taltalia.qvfun.core.init.CoreApplication;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvlib.base.QvBaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The device list merges the server's list into the devices cached on the phone: a cached device
 * stays the same object and takes the server's name and abilities, a new one joins under the auth
 * mode and is kept, and one the server no longer lists stays, unbound, without an account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class)
public class DeviceListMergeTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        DeviceList.mList.clear();
    }

    @Test
    public void theServerListIsMergedIntoTheCachedDevices() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        new CoreApplication().initDBflow(RuntimeEnvironment.getApplication());
        for (Device cached : Arrays.asList(device("CAM1", "Hall", false), device("CAM2", "Shed", false))) {
            cached.setAddType(AppVariates.getAuthMode());
            cached.setBingToSever(true);
            cached.save();
        }
        DeviceList.mList.addAll(AppDatabase.getDeviceAllInfoList());
        Device hall = DeviceList.getDevice("CAM1");
        assertFalse(hall.getDeviceAbility().isSupportPtz());

        List<Device> server = new ArrayList<>(Arrays.asList(device("CAM1", "Hall door", true), device("CAM3", "Garden", false)));
        int[] result = {-2};
        DeviceList.setDeviceList(server, code -> result[0] = code);

        assertEquals(0, result[0]);
        assertSame(hall, DeviceList.getDevice("CAM1"));
        assertEquals("Hall door", hall.getDeviceName());
        assertTrue(hall.getDeviceAbility().isSupportPtz());
        assertEquals("Garden", AppDatabase.getDevice("CAM3").getDeviceName());
        assertEquals(AppVariates.getAuthMode(), DeviceList.getDevice("CAM3").getAddType());
        assertFalse(DeviceList.getDevice("CAM2").isBindDevice());
        assertEquals(3, DeviceList.mList.size());
    }

    /** A device as the server lists it; with PTZ its ability data says so. */
    private static Device device(String uid, String name, boolean ptz) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(uid);
        qvDevice.setDevName(name);
        qvDevice.setCloudType(1);
        byte[] ability = new byte[16];
        ability[0] = 1;
        ability[1] = 14;
        ability[2] = (byte) (ptz ? 0x08 : 0);
        qvDevice.setTransparentBasedata(Base64.encode(ability));
        return new Device(qvDevice);
    }
}
