/*
 * Drives a camera's Wi-Fi set-up through the add screens under Robolectric, one test per config
 * way. The router info screen is built with a DeviceConfigInfo whose last value picks the next
 * screen: 3 the QR code, 2 voice, 4 Bluetooth. The hotspot test passes 1 and builds its connect
 * screen itself. Each test gets a fresh AddFlowHost, and every helper shares its camera. The QR,
 * voice and Bluetooth tests reset the camera first and bring it back only once their set-up screen
 * is up. Every path ends in bindAndName, which names the camera, passes the first password step
 * and checks the Devices list.
 */
package com.taltalia.qvfun.device_add;

import com.taltalia.common.base.App;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddBluetoothSetWifiActivity;
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddOpenBluetoothActivity;
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddSearchingBluetoothActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddApWifiConActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddApWifiSetActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddQRCodeActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddRouterInfoActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddVoiceWifiSetActivity;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper;
import com.taltalia.qvfun.publico.view.MyCheckEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.recyclerview.widget.RecyclerView;

import shadows.ble.BleCamera;

/**
 * A camera's Wi-Fi set-up from the router's name and password, by its config way, ending with the
 * camera bound, named and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiSetUpTest {
    /**
     * Built anew before each test for uid "WIFICAM00001" and auth code "auth-9753", and stopped
     * after it; its camera supplies the uid and code that routerInfo puts on the add info.
     */
    private AddFlowHost host;

    @Before
    public void setUp() throws Exception {
        host = AddFlowHost.start("WIFICAM00001", "auth-9753");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The camera is reset: off the network until it joins the router. */
    private void reset() {
        // Called at the start of the QR, voice and Bluetooth tests; the hotspot test leaves the
        // camera as setUp made it.
        host.camera.stop();
    }

    /** Once the set-up has seen the reset camera offline, the camera joins the router. */
    private void joinRouter() throws Exception {
        // The wait comes first, so the camera is started only after DeviceAddHelper no longer
        // reports it always online; the QR and voice tests call this after their set-up screen is
        // built and before bindAndName.
        AddFlowHost.await(() -> !DeviceAddHelper.getInstance().isAlwaysOnline());
        host.camera.start();
    }

    /** The router info screen of a device whose config way is the given one. */
    private DeviceAddRouterInfoActivity routerInfo(int configDefault) {
        // The third argument is null; the uid and auth code come from the host's camera, so they
        // match the uid the device list is later searched by.
        DeviceAddInfo info = new DeviceAddInfo(host.camera.uid(), host.camera.authCode(), null);
        // Only the last value differs between tests; the assertions after each next click show 3
        // leading to the QR screen, 2 to the voice screen and 4 to the open-Bluetooth screen.
        info.setDeviceConfigInfo(new DeviceConfigInfo(2, 6, "IPC", "IPC", "", configDefault));
        info.setConfigDevice(true);
        // The info travels under the "device_add_info" extra, the same key the hotspot test uses
        // for its connect screen.
        DeviceAddRouterInfoActivity router = Robolectric.buildActivity(DeviceAddRouterInfoActivity.class,
                new Intent().putExtra("device_add_info", info)).setup().get();
        ((MyCheckEditView) router.findViewById(R.id.et_ssid)).setEditText("Office");
        ((MyCheckEditView) router.findViewById(R.id.et_password)).setEditText("router-pass");
        // The SSID "Office" and password "router-pass" typed above are the values the QR test
        // expects to find encoded.
        return router;
    }

    /** The set-up screen binds the camera and opens its naming; the name saved, the Devices tab lists it. */
    private void bindAndName(android.app.Activity setUp) throws Exception {
        // The screen the set-up started must be the naming screen.
        Intent naming = LanSearchAddTest.next(setUp);
        assertEquals(DeviceAddConfigActivity.class.getName(), naming.getComponent().getClassName());
        DeviceAddConfigActivity config = Robolectric.buildActivity(DeviceAddConfigActivity.class, naming).setup().get();
        // a name of spaces only is no name
        ((MyCheckEditView) config.findViewById(R.id.et_name)).setEditText("   ");
        assertFalse(config.findViewById(R.id.bt_save).isEnabled());
        ((MyCheckEditView) config.findViewById(R.id.et_name)).setEditText("Porch");
        config.findViewById(R.id.bt_save).performClick();
        // a camera just set up still has the code it was made with: the app has it changed first
        Intent main = StandInDevice.nextStarted(StandInDevice.firstPassword(LanSearchAddTest.next(config)));
        // Once the first-password step is passed, the next screen started must be the main tabs.
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainTabActivity.class, main).setup();
        // Waits until DeviceList holds the camera's uid, so that getDevice below returns a device
        // before its name is checked.
        AddFlowHost.await(() -> DeviceList.getDevice(host.camera.uid()) != null);
        Device device = DeviceList.getDevice(host.camera.uid());
        assertEquals("Porch", device.getDeviceName());
    }

    @Test
    public void theQrSetUpShowsTheRouterAndBinds() throws Exception {
        // The camera goes offline before the router screen is built, so the set-up meets it
        // offline.
        reset();
        DeviceAddRouterInfoActivity router = routerInfo(3);
        router.findViewById(R.id.bt_next).performClick();
        Intent qrIntent = LanSearchAddTest.next(router);
        assertEquals(DeviceAddQRCodeActivity.class.getName(), qrIntent.getComponent().getClassName());
        DeviceAddQRCodeActivity qr = Robolectric.buildActivity(DeviceAddQRCodeActivity.class, qrIntent).setup().get();
        // The QR image is taken as a bitmap from the image view and decoded back to its text.
        String shown = AddFlowHost.readQr(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());
        // The text is JSON: v is 1, s is the SSID and p is the password typed in routerInfo, here
        // "Office" and "router-pass".
        assertEquals("{\"v\":1,\"s\":\"Office\",\"p\":\"router-pass\"}", shown);
        // Only after the code is shown does the camera rejoin; binding then runs from the QR
        // screen.
        joinRouter();
        bindAndName(qr);
    }

    @Test
    public void theApSetUpSendsTheRouterOverTheHotspotAndBinds() throws Exception {
        // The camera is not reset here, and the router screen's next button is never pressed; the
        // info is taken from that screen and filled by hand.
        DeviceAddRouterInfoActivity router = routerInfo(1);
        DeviceAddInfo info = router.getDeviceAddInfo();
        info.setTargetName("Office");
        info.setTargetPassword("router-pass");
        // the phone joined the camera's hotspot by hand
        WifiManager wifi = (WifiManager) router.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        // The SSID is "IPC_AP_" plus the uid's last four characters: for "WIFICAM00001" that gives
        // "IPC_AP_0001".
        shadowOf(hotspot).setSSID("IPC_AP_" + host.camera.uid().substring(host.camera.uid().length() - 4));
        // WifiManager now reports the hotspot as the phone's current connection when the connect
        // screen reads it.
        shadowOf(wifi).setConnectionInfo(hotspot);
        // The same info object, carrying the target SSID and password set above, goes to the
        // connect screen.
        DeviceAddApWifiConActivity con = Robolectric.buildActivity(DeviceAddApWifiConActivity.class,
                new Intent().putExtra("device_add_info", info)).setup().get();
        con.findViewById(R.id.bt_next).performClick();
        Intent setIntent = LanSearchAddTest.next(con);
        assertEquals(DeviceAddApWifiSetActivity.class.getName(), setIntent.getComponent().getClassName());
        // There is no joinRouter here, because the camera was never reset.
        bindAndName(Robolectric.buildActivity(DeviceAddApWifiSetActivity.class, setIntent).setup().get());
    }

    @Test
    public void theVoiceSetUpPlaysTheRouterAndBinds() throws Exception {
        AtomicBoolean played = new AtomicBoolean();
        // The listener sets the flag on each audio write, true only for a non-empty buffer, so a
        // later empty write would clear it again.
        ShadowAudioTrack.addAudioDataListener((track, audio, format) -> played.set(audio.length > 0));
        reset();
        DeviceAddRouterInfoActivity router = routerInfo(2);
        router.findViewById(R.id.bt_next).performClick();
        Intent voiceIntent = LanSearchAddTest.next(router);
        assertEquals(DeviceAddVoiceWifiSetActivity.class.getName(), voiceIntent.getComponent().getClassName());
        DeviceAddVoiceWifiSetActivity voice = Robolectric.buildActivity(DeviceAddVoiceWifiSetActivity.class, voiceIntent).setup().get();
        // Waits for sound before the camera rejoins, so the voice screen has played the router
        // details first.
        AddFlowHost.await(played::get);
        joinRouter();
        bindAndName(voice);
    }

    @Test
    public void theBluetoothSetUpTurnsBluetoothOnFindsTheCameraSendsItTheRouterAndBinds() throws Exception {
        reset();
        // Scan and connect permissions are granted before any Bluetooth screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With the adapter off, the open-Bluetooth screen's next button has to ask for it to be
        // turned on.
        shadowOf(adapter).setEnabled(false);
        DeviceAddRouterInfoActivity router = routerInfo(4);
        router.findViewById(R.id.bt_next).performClick();
        Intent openIntent = LanSearchAddTest.next(router);
        assertEquals(DeviceAddOpenBluetoothActivity.class.getName(), openIntent.getComponent().getClassName());

        DeviceAddOpenBluetoothActivity open = Robolectric.buildActivity(DeviceAddOpenBluetoothActivity.class, openIntent).setup().get();
        open.findViewById(R.id.bt_next).performClick();
        Intent ask = shadowOf(open).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // The adapter is switched on before RESULT_OK is delivered, as if the user had agreed,
        // after which the screen must start the search screen.
        shadowOf(adapter).setEnabled(true);
        shadowOf(open).receiveResult(ask, Activity.RESULT_OK, null);
        Intent searchIntent = LanSearchAddTest.next(open);
        assertEquals(DeviceAddSearchingBluetoothActivity.class.getName(), searchIntent.getComponent().getClassName());
        // the reset camera waits for its set-up over Bluetooth
        BleCamera.advertise(host.camera);
        // The camera advertises before the search screen is built.
        DeviceAddSearchingBluetoothActivity search = Robolectric.buildActivity(DeviceAddSearchingBluetoothActivity.class, searchIntent).setup().get();
        RecyclerView found = search.findViewById(R.id.rv_main);
        // Waits for at least one found-device row, then taps the first row's device view.
        AddFlowHost.await(() -> found.getChildCount() > 0);
        found.getChildAt(0).findViewById(R.id.ov_bluetooth_device).performClick();
        Intent setIntent = LanSearchAddTest.next(search);
        assertEquals(DeviceAddBluetoothSetWifiActivity.class.getName(), setIntent.getComponent().getClassName());
        // Binding runs from the Bluetooth Wi-Fi screen.
        bindAndName(Robolectric.buildActivity(DeviceAddBluetoothSetWifiActivity.class, setIntent).setup().get());
    }
}
