package com.taltalia.publico.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.p2pv2.RecordingP2PV2Api;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvRevertBean;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.qvlib.base.QvBaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The queue of "close push" tasks in qvbase.db: a device gets a row, an NVR (model 3) one more per
 * channel; the rows wait until the alarm server takes them, and go when the device is unbound or
 * the account signs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class, shadows = RecordingP2PV2Api.class)
public class RevertTaskQueueTest {

    @Before
    public void setUp() {
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        SDKConfig.loginMode = 1;
        SDKConfig.SUB_DEVICE_ALL = true;
        QvDBService.getInstance().executeSQL("DELETE FROM `tb_qv_device`");
        QvDBService.getInstance().executeSQL("DELETE FROM `tb_revert_table`");
        keep("nvr", 3);
        keep("doorbell", 1);
    }

    @After
    public void tearDown() {
        SDKConfig.SUB_DEVICE_ALL = false;
        QvTaskRevertManager.getInstance().clearAll();
    }

    @Test
    public void tasksWaitPerDeviceAndChannelUntilUnbindOrLogout() throws InterruptedException {
        QvTaskRevertManager.getInstance().addRevertTask("nvr");
        QvTaskRevertManager.getInstance().addRevertTask("doorbell");
        awaitRows(Arrays.asList("0 nvr 1", "1 doorbell 0", "1 nvr 0"));

        QvTaskRevertManager.getInstance().cancel("nvr");
        awaitRows(Arrays.asList("1 doorbell 0"));

        QvUserHelper.getInstance().setLogoutRet();
        awaitRows(new ArrayList<>());
    }

    /**
     * A model 3 device here reports attachment info (ability 47), so its channels are known.
     */
    private static void keep(String uid, int model) {
        QvDevice device = new QvDevice();
        device.setUmid(uid);
        device.setCloudType(1);
        device.setDeviceModel(model);
        if (model == 3) {
            byte[] ability = new byte[16];
            ability[2 + QvDeviceAbility.TYPE_ATTACHMENT / 8] |= 1 << (QvDeviceAbility.TYPE_ATTACHMENT % 8);
            device.setTransparentBasedata(Base64.encode(ability));
        }
        new QvDeviceBean(device).save();
    }

    /**
     * Test helper: the rows as "type uid channel", sorted, once they match (rows are written on a
     * worker thread).
     */
    private static void awaitRows(List<String> expected) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rows.clear();
            for (QvRevertBean bean : QvTaskRevertManager.getInstance().queryChannel()) {
                rows.add(bean.getType() + " " + bean.getUid() + " " + bean.getCurrentRecord());
            }
            rows.sort(null);
            if (rows.equals(expected)) {
                return;
            }
            Thread.sleep(50);
        }
        assertEquals(expected, rows);
    }
}
