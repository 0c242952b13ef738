/*
 * Opens camera setting screens through a StandInDevice for uid "SETCAM000001" and drives them,
 * mostly through the screen's getP() object rather than its buttons, then checks the value read
 * back from the camera or the device. setUp sets the "standin.camera.upgradeMillis" property to
 * 1500 before the StandInDevice is made and calls listed; tearDown stops it. Each test first waits
 * for the screen to show what it loaded, then acts, then waits for the result before asserting.
 */
package com.taltalia.qvfun.device_setting;

import com.taltalia.common.base.App;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.view.DeviceConfigWifiActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceSetStaticIpActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceTfCardConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceUpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screens that write to the camera, each read back from it: firmware upgrade, Wi-Fi,
 * static address, SD card format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraSettingsTest {
    /**
     * Made anew for each test and used both to open the screens and to read values back.
     */
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        System.setProperty("standin.camera.upgradeMillis", "1500");
        standIn = new StandInDevice("SETCAM000001", "auth-8642", "Hall");
        standIn.listed();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void theUpgradeRunsToTheNewFirmware() throws Exception {
        DeviceUpgradeActivity screen = standIn.open(DeviceUpgradeActivity.class);
        StandInDevice.waitFor(() -> !screen.isFinishing());
        screen.getP().upgrade();
        TextView hint = screen.findViewById(com.taltalia.qvfun.device_setting.R.id.tv_version_hint);
        // The version hint showing the latest-version text marks the end of the upgrade; the
        // camera's version and the device's upgrade status are read back after it.
        StandInDevice.waitFor(() -> screen.getString(com.taltalia.qvfun.core.R.string.key_device_manager_be_latest_version).contentEquals(hint.getText()));
        assertEquals("V1.1.0", standIn.camera.version());
        assertEquals(5, standIn.device.getUpgradeStatus());
    }

    @Test
    public void theDeviceJoinsAnotherWifi() throws Exception {
        DeviceConfigWifiActivity screen = standIn.open(DeviceConfigWifiActivity.class);
        // The Wi-Fi list must have rows before setWifi is called.
        StandInDevice.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(com.taltalia.qvfun.device_setting.R.id.rv_list)).getChildCount() > 0);
        screen.getP().setWifi("Office", "office-pass");
        // The device's SSID is awaited first, then the same value is checked in allInfo.
        StandInDevice.waitFor(() -> "Office".equals(standIn.device.getSsid()));
        assertEquals("Office", standIn.allInfo().getSsid());
    }

    @Test
    public void aStaticAddressIsSetAndReadBack() throws Exception {
        DeviceSetStaticIpActivity screen = standIn.open(DeviceSetStaticIpActivity.class);
        // the camera's own address, as it reports it
        StandInDevice.waitFor(() -> standIn.camera.ip().contentEquals(((TextView) screen.findViewById(com.taltalia.qvfun.device_setting.R.id.et_ip)).getText()));
        assertTrue(((android.widget.RadioButton) screen.findViewById(com.taltalia.qvfun.device_setting.R.id.rb_auto_set)).isChecked());
        // Manual set is chosen before the three fields are typed.
        screen.findViewById(com.taltalia.qvfun.device_setting.R.id.rb_manual_set).performClick();
        ((TextView) screen.findViewById(com.taltalia.qvfun.device_setting.R.id.et_ip)).setText("192.168.8.20");
        ((TextView) screen.findViewById(com.taltalia.qvfun.device_setting.R.id.et_sub_mask)).setText("255.255.255.0");
        ((TextView) screen.findViewById(com.taltalia.qvfun.device_setting.R.id.et_gateway)).setText("192.168.8.1");
        screen.findViewById(com.taltalia.qvfun.device_setting.R.id.bt_save).performClick();
        // After save the screen must finish; a fresh screen is then opened to show the stored
        // address.
        StandInDevice.waitFor(screen::isFinishing);

        DeviceSetStaticIpActivity again = standIn.open(DeviceSetStaticIpActivity.class);
        StandInDevice.waitFor(() -> "192.168.8.20".contentEquals(((TextView) again.findViewById(com.taltalia.qvfun.device_setting.R.id.et_ip)).getText()));
        // The network config read back must not be DHCP and must keep the gateway typed above.
        QvNetworkConfigInfo config = standIn.device.getNetworkConfigInfo();
        assertFalse(config.isDhcp());
        assertEquals("192.168.8.1", config.getGateway());
    }

    @Test
    public void theSdCardIsFormatted() throws Exception {
        DeviceTfCardConfigActivity screen = standIn.open(DeviceTfCardConfigActivity.class);
        android.view.View format = screen.findViewById(com.taltalia.qvfun.device_setting.R.id.ll_format);
        // Formatting starts only after the format row is visible.
        StandInDevice.waitFor(() -> format.getVisibility() == android.view.View.VISIBLE);
        screen.getP().format();
        StandInDevice.waitFor(() -> screen.getString(com.taltalia.qvfun.core.R.string.key_devset_format_success)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Besides the success toast, the camera's info must no longer report formatting.
        assertFalse(standIn.allInfo().isFormatting());
    }
}
