/*
 * Checks how the device list merges rows saved in the local database with the server's devices.
 * setUp empties tb_qv_device and saves two rows, a cloud-type device and a device with addType 5
 * keyed by an IP address, so every test starts from the same two. The first two tests go through
 * QvOpenSDK.getDeviceList and read its answer right after the call returns. The third hands a
 * server result straight to QvDeviceListHelper.dealWithLocalDevice. uids reduces a list to its
 * umids in order, so that the ordering can be asserted.
 */
package com.taltalia.publico;

import static org.junit.Assert.assertEquals;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.p2pv2.RecordingP2PV2Api;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.base.QvBaseApp;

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
 * The device list: the devices kept on the phone (qvbase.db), those added by address first, then
 * the server's; without a signed-in account the kept ones alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class, shadows = RecordingP2PV2Api.class)
public class LocalDeviceListTest {

    @Before
    public void setUp() {
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        // The database stays open across tests.
        QvDBService.getInstance().executeSQL("DELETE FROM `tb_qv_device`");
        QvDevice cloud = new QvDevice();
        cloud.setUmid("cloud-cam");
        cloud.setCloudType(1);
        // Saved first, yet the tests expect it after the addressed device, so the list order does
        // not follow save order.
        new QvDeviceBean(cloud).save();
        QvDevice byAddress = new QvDevice();
        byAddress.setUmid("192.168.1.20");
        QvDeviceBean bean = new QvDeviceBean(byAddress);
        // addType 5 is the kind the list puts ahead of the others, and the only kind still
        // returned when login is refused.
        bean.setAddType(5);
        bean.save();
    }

    @Test
    public void withoutLoginTheKeptDevicesMakeTheListAddressedOnesFirst() {
        // With loginMode 1, the answer is code 0 and holds both saved rows, the addressed one
        // first.
        SDKConfig.loginMode = 1;
        List<QvResult<List<QvDevice>>> results = new ArrayList<>();
        // The answer is read right after the call, so it must be delivered before getDeviceList
        // returns; results.get(0) throws otherwise.
        QvOpenSDK.getInstance().getDeviceList(results::add);

        assertEquals(0, results.get(0).getCode());
        assertEquals(Arrays.asList("192.168.1.20", "cloud-cam"), uids(results.get(0).getResult()));
    }

    @Test
    public void anAccountNotSignedInGetsNoLoginAndOnlyTheAddressedDevices() {
        // With loginMode 0, the code is -10005 and the cloud-type row is dropped, which leaves
        // only the addressed device.
        SDKConfig.loginMode = 0;
        List<QvResult<List<QvDevice>>> results = new ArrayList<>();
        QvOpenSDK.getInstance().getDeviceList(results::add);

        assertEquals(-10005, results.get(0).getCode());
        assertEquals(Arrays.asList("192.168.1.20"), uids(results.get(0).getResult()));
    }

    @Test
    public void theServersListComesAfterTheKeptDevices() {
        SDKConfig.loginMode = 1;
        QvDevice fromServer = new QvDevice();
        fromServer.setUmid("shared-cam");
        QvResult<List<QvDevice>> result = new QvResult<>(new ArrayList<>(Arrays.asList(fromServer)));

        // Works on the given result in place: the saved rows go ahead of the server's device,
        // addressed first, and the code stays 0.
        QvDeviceListHelper.dealWithLocalDevice(result);

        assertEquals(0, result.getCode());
        assertEquals(Arrays.asList("192.168.1.20", "cloud-cam", "shared-cam"), uids(result.getResult()));
    }

    private static List<String> uids(List<QvDevice> devices) {
        List<String> uids = new ArrayList<>();
        for (QvDevice device : devices) {
            uids.add(device.getUmid());
        }
        return uids;
    }
}
