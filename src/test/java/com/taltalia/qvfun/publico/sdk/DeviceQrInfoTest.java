/*
 * Checks DeviceHelper's QR handling under a fixed OEM id and login mode. A share built by
 * generateShareUrl must be read back field by field by getShareInfo. dealWithQrInfo must send each
 * kind of scanned text to the matching QrInfoCallBack method. The callback records what it
 * receives in one shared list, so the order of the four scans fixes the index each assertion
 * reads.
 */
package com.taltalia.qvfun.publico.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.core.init.CoreApplication;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvlib.base.QvBaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing and adding by QR code: a share URL is built and read back, and the texts a scan gives
 * (the JSON label, the four-field label, a share URL) each lead to their add path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class)
public class DeviceQrInfoTest {
    private static final String OEM = "AB120000";

    /**
     * These are static fields that both tests read, so they are set again before each test. The
     * share checks rely on OEM_ID matching the OEM id put into a share.
     */
    @Before
    public void setUp() {
        // As the SDK's start sets them after its licence check: the app's OEM, no-login mode.
        SDKVariates.OEM_ID = OEM;
        SDKVariates.isFilterOemDevice = null;
        SDKConfig.loginMode = 1;
    }

    @Test
    public void aShareUrlIsReadBackAndAnotherOemIsRefused() {
        DeviceShareInfo share = share(OEM);
        // share() sets no from label or type, so the "QrInvite" label and type 1 read back below
        // are added while the URL is built or parsed.
        DeviceShareInfo read = DeviceHelper.getShareInfo(DeviceHelper.getInstance().generateShareUrl(share, "QrInvite"));

        assertEquals("INV42", read.getShareCode());
        assertEquals("owner7", read.getOwnerId());
        assertEquals(OEM, read.getOemId());
        assertEquals("CAM9", read.getUid());
        assertEquals("QrInvite", read.getFrom());
        assertEquals(1, read.getType());
        // A share carrying an OEM id other than SDKVariates.OEM_ID makes getShareInfo return null
        // instead of a share.
        assertNull(DeviceHelper.getShareInfo(DeviceHelper.getInstance().generateShareUrl(share("12345678"), "QrInvite")));
    }

    @Test
    public void scannedTextsLeadToTheirAddPath() {
        new CoreApplication().initDBflow(RuntimeEnvironment.getApplication());
        // Holds whatever any of the three callback methods receives, in call order: a
        // DeviceAddInfo, a DeviceShareInfo or a Boolean.
        List<Object> found = new ArrayList<>();
        DeviceHelper.QrInfoCallBack callBack = new DeviceHelper.QrInfoCallBack() {
            @Override
            public void findDeviceAddInfo(DeviceAddInfo addInfo) {
                found.add(addInfo);
            }

            @Override
            public void findDeviceShareInfo(DeviceShareInfo shareInfo) {
                found.add(shareInfo);
            }

            @Override
            public void noFind(boolean badCode) {
                found.add(badCode);
            }
        };
        DeviceHelper helper = DeviceHelper.getInstance();
        // A JSON label with keys a, u, c, m and d. The assertions below show that u becomes the
        // uid, c the auth code and a the AP name.
        helper.dealWithQrInfo("{\"a\":\"IPC_AP\",\"u\":\"CAM77\",\"c\":\"123456\",\"m\":\"M1\",\"d\":\"b\"}", callBack);
        // Four fields separated by whitespace, with a double space after the first. The second and
        // third fields come back as the uid and the auth code.
        helper.dealWithQrInfo("AP_X  CAM78 654321 M2", callBack);
        helper.dealWithQrInfo(helper.generateShareUrl(share(OEM), "QrInvite"), callBack);
        // Text matching none of the known forms ends in noFind, and the last assertion shows
        // badCode is true for it.
        helper.dealWithQrInfo("hello", callBack);

        DeviceAddInfo json = (DeviceAddInfo) found.get(0);
        assertEquals("CAM77", json.getUid());
        assertEquals("123456", json.getAuthCode());
        assertEquals("IPC_AP", json.getApName());
        assertEquals(2, json.getDeviceConfigInfo().getCategory());
        DeviceAddInfo fields = (DeviceAddInfo) found.get(1);
        assertEquals("CAM78", fields.getUid());
        assertEquals("654321", fields.getAuthCode());
        assertEquals("CAM9", ((DeviceShareInfo) found.get(2)).getUid());
        assertEquals(true, found.get(3));
    }

    private static DeviceShareInfo share(String oemId) {
        DeviceShareInfo share = new DeviceShareInfo();
        share.setUrl("https://share.example/invite_nologin");
        share.setShareCode("INV42");
        share.setOwnerId("owner7");
        share.setOemId(oemId);
        share.setUid("CAM9");
        return share;
    }
}
