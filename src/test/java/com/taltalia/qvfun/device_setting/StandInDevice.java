package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.StandIns;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.device_list.model.MainDeviceListModel;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVerificationCodeModifyActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.userauth.QvLocationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import shadows.natives.P2PStandIn;

/**
 * A stand-in camera (with the stand-in cloud) on this machine, and the app signed in without an
 * account as it is once the privacy policy is agreed to, with the SDK's cores set up the way
 * QvOpenSDK.start does once its licence check has passed. {@link #add} adds the camera as adding a
 * device on the LAN ends (the add status screen on the LAN, the Wi-Fi set-ups), so the device
 * and its abilities are what the app makes of the bind.
 */
public class StandInDevice {
    public final StandIns standIns;
    public final CameraServer camera;
    public Device device;
    /** The password the user gives a camera on adding it. */
    public static final String PASSWORD = "20240615";
    private ActivityController<MainTabActivity> mainTabs;
    private ActivityController<PreviewActivity> preview;

    /** The camera running, the app signed in; the camera not added yet. */
    public StandInDevice(String uid, String authCode) throws Exception {
        standIns = StandIns.start();
        camera = standIns.addCamera(uid, authCode);
        P2PStandIn.reset();
        SDKConfig.AUTH_MANAGER_V2 = true;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        // the folders the app's start gave the SDK
        QvOpenSDK sdk = QvOpenSDK.getInstance();
        QvCore.getInstance().initParams(RuntimeEnvironment.getApplication(), "p2p.example", 9443, "G0097", 7,
                sdk.getAddressImg(), sdk.getAddressVideo(), sdk.getAddressThumbnailDir());
        QvCore.getInstance().start();
        // what the P2P library reports once connected: where the cloud's services are
        waitFor(() -> SDKVariates.getP2PManager().isConnectUst());
        SDKVariates.getP2PManager().queryServiceAddress(QvLocationManager.getInstance().getTypeMask(false), 0);
        waitFor(() -> !TextUtils.isEmpty(QvLocationManager.getInstance().getCurrentUrl(0)));
        forget();
        SpUtil.getInstance().setAppAcceptPolicy(true);
        SDKConfig.loginMode = 1;
        SDKConfig.isAccountLogin = false;
        int[] code = {Integer.MIN_VALUE};
        UserHelper.getInstance().noLoginInit(c -> code[0] = c);
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
    }

    /**
     * The app as a second phone has it: installed afresh (no anonymous account, no devices kept;
     * the stand-in cloud and cameras are the same) and signed in without an account.
     */
    public void anotherPhone() throws InterruptedException {
        if (mainTabs != null) {
            mainTabs.pause().stop().destroy();
            mainTabs = null;
        }
        forget();
        com.taltalia.qvweb.publico.utils.SpUtil.getInstance().setNoLoginUserName("");
        int[] code = {Integer.MIN_VALUE};
        UserHelper.getInstance().noLoginInit(c -> code[0] = c);
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
    }

    /** Signs in to this account instead (the stand-in cloud makes it at its first sign-in). */
    public void signIn(String account, String password) throws InterruptedException {
        forget();
        SDKConfig.loginMode = null;
        SDKConfig.isAccountLogin = true;
        int[] code = {Integer.MIN_VALUE};
        UserHelper.getInstance().userLogin(account, password, c -> code[0] = c);
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
    }

    /** The camera running and added under this name. */
    public StandInDevice(String uid, String authCode, String name) throws Exception {
        this(uid, authCode);
        add(name);
    }

    /**
     * Adds the camera as adding a device on the LAN ends: the add status screen's query (bound?
     * weak bind?), the device kept and bound in the background, then named on the naming screen.
     */
    public Device add(String name) throws Exception {
        device = add(camera, name);
        return device;
    }

    /** Adds this camera (one more of the stand-ins) the same way. */
    public static Device add(CameraServer camera, String name) throws Exception {
        DeviceAddInfo info = bind(camera);
        Activity naming = Robolectric.buildActivity(com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity.class,
                new Intent().putExtra("device_add_info", info).putExtra("intent_device_uid", info.getUid())).setup().get();
        ((com.taltalia.qvfun.publico.view.MyCheckEditView) naming.findViewById(com.taltalia.qvfun.device_add.R.id.et_name)).setEditText(name);
        naming.findViewById(com.taltalia.qvfun.device_add.R.id.bt_save).performClick();
        // the camera still has the code it was made with: the app has the user set a password first
        nextStarted(firstPassword(nextStarted(naming)));
        Device device = DeviceList.getDevice(camera.uid());
        assertEquals(name, device.getDeviceName());
        return device;
    }

    /**
     * Binds this camera as adding it on the LAN does before the naming screen (the app's start
     * binds its cameras so): the add status screen's query (bound? weak bind?), the device kept and
     * bound in the background. The camera keeps the code it was made with.
     */
    public static DeviceAddInfo bind(CameraServer camera) throws Exception {
        DeviceAddInfo info = new DeviceAddInfo(camera.uid(), camera.authCode(), null);
        Object[] state = {null};
        DeviceHelper.getInstance().queryDeviceState(info).subscribe(s -> state[0] = s);
        waitFor(() -> state[0] != null);
        info.setSupportWeakBind(((com.taltalia.qvfun.publico.entity.DeviceQueryInfo) state[0]).getSupportWeakBind());
        DeviceAddHelper.getInstance().bindDeviceWithLan(info);
        // bound: the device holds what the cloud's bind answered
        waitFor(() -> DeviceList.getDevice(camera.uid()) != null && !TextUtils.isEmpty(DeviceList.getDevice(camera.uid()).getTransparentBasedata()));
        return info;
    }

    /**
     * The screen that has a camera's first password set in place of the code it was made with, as
     * the app opened it: the password typed twice, Confirm tapped once the screen enables it.
     */
    public static Activity firstPassword(Intent change) {
        assertEquals(DeviceVerificationCodeModifyActivity.class.getName(), change.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(DeviceVerificationCodeModifyActivity.class, change).setup().get();
        typePassword(screen, null, PASSWORD);
        return screen;
    }

    /**
     * On a device password screen: the old password (when the screen asks for one) and the new one
     * twice typed, Confirm tapped once the screen enables it.
     */
    public static void typePassword(Activity screen, String oldCode, String newCode) {
        if (oldCode != null) {
            ((MyCheckEditView) screen.findViewById(R.id.cev_old)).setEditText(oldCode);
        }
        for (int field : new int[]{R.id.cev_new, R.id.cev_confirm}) {
            ((MyCheckEditView) screen.findViewById(field)).setEditText(newCode);
        }
        View confirm = screen.findViewById(R.id.bt_confirm);
        assertTrue("the screen takes the password", confirm.isEnabled());
        confirm.performClick();
    }

    /** The question the app asks (MyDialog2), once it shows, answered with its positive button. */
    public static void confirmAsked() throws InterruptedException {
        Dialog[] asked = {null};
        waitFor(() -> (asked[0] = ShadowDialog.getLatestDialog()) instanceof MyDialog2 && asked[0].isShowing());
        asked[0].findViewById(com.taltalia.qvfun.core.R.id.widget_dialog_positive).performClick();
    }

    /** The digits typed on an unlock keypad (MyUnlockDialog), its unlock key tapped. */
    public static void enterOnKeypad(Dialog keypad, String digits) {
        int[] keys = {R.id.tv_key0, R.id.tv_key1, R.id.tv_key2, R.id.tv_key3, R.id.tv_key4,
                R.id.tv_key5, R.id.tv_key6, R.id.tv_key7, R.id.tv_key8, R.id.tv_key9};
        for (char digit : digits.toCharArray()) {
            keypad.findViewById(keys[digit - '0']).performClick();
        }
        keypad.findViewById(R.id.iv_unlock).performClick();
    }

    /** The device as the Devices tab's model lists it, in the app's device list. */
    public Device listed() throws InterruptedException {
        int[] code = {Integer.MIN_VALUE};
        new MainDeviceListModel(RuntimeEnvironment.getApplication()).getAuthServerDevList(result ->
                DeviceList.setDeviceList(result.getResult(), c -> code[0] = c));
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        device = DeviceList.getDevice(camera.uid());
        assertNotNull(device);
        return device;
    }

    /** The main tabs, opened on the Devices tab once it lists the devices. */
    public MainTabActivity mainTabs() throws InterruptedException {
        if (mainTabs == null) {
            mainTabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        }
        RecyclerView list = deviceRows();
        // the tab has read the account's list again (and set its devices' defaults, such as the talk mode)
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0
                && DeviceList.mList.stream().allMatch(d -> d.getDeviceSwitchState() != null));
        return mainTabs.get();
    }

    /** The Devices tab's list. */
    public RecyclerView deviceRows() {
        return mainTabs.get().getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagDeviceList)
                .requireView().findViewById(com.taltalia.qvfun.device_list.R.id.rv_list);
    }

    /** The live view, as tapping the device's picture in the Devices tab opens it. */
    public ActivityController<PreviewActivity> liveView() throws InterruptedException {
        // the screen size the loading screen measures
        SpUtil.getInstance().setAppIsScreenSizeHigh(1920);
        SpUtil.getInstance().setAppIsScreenSizeWidth(1080);
        MainTabActivity main = mainTabs();
        RecyclerView rows = deviceRows();
        waitFor(() -> row(rows) != null);
        View picture = row(rows).findViewById(com.taltalia.qvfun.device_list.R.id.iv_cover);
        // a device of several channels: its row's "all channels"
        (picture != null ? picture : row(rows).findViewById(com.taltalia.qvfun.device_list.R.id.ll_channel_all)).performClick();
        Intent opened = nextStarted(main);
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewActivity.class, opened).setup();
    }

    /** The live view opened from the Devices tab, until the device's picture plays; then closed. */
    public void watch() throws InterruptedException {
        ActivityController<PreviewActivity> live = liveView();
        waitFor(() -> {
            java.util.List<PlayerItem> windows = ReflectionHelpers.getField(live.get(), "mPlayerlist");
            return windows != null && !windows.isEmpty() && windows.get(0).getPlayerCore().getPlayerState() == 4;
        });
        live.pause().stop().destroy();
    }

    /** This device's row in the Devices tab, or null while it is not shown. */
    private View row(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView name = rows.getChildAt(i).findViewById(com.taltalia.qvfun.device_list.R.id.tv_device_name);
            if (name != null && name.getText().toString().equals(device.getDeviceName())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The screen that a live view control (playback ...) opens, the control tapped as a user taps
     * it once the live view shows it; the live view stops as the new screen covers it.
     */
    public Intent fromLiveView(int control) throws InterruptedException {
        preview = liveView();
        View[] button = {null};
        waitFor(() -> (button[0] = shown(preview.get().findViewById(com.taltalia.qvfun.preview.R.id.msp_control), control)) != null);
        button[0].performClick();
        Intent next = nextStarted(preview.get());
        preview.pause().stop();
        return next;
    }

    /** The Devices tab's row menu (settings, share, arrange), its item at this index tapped. */
    public void tapRowMenu(int index) throws InterruptedException {
        ImageView button = deviceRows().getChildAt(0).findViewById(com.taltalia.qvfun.device_list.R.id.iv_setting);
        assertNotNull("the row's menu button shows", button.getDrawable());
        button.performClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = menu.getContentView().findViewById(com.taltalia.qvfun.device_list.R.id.ll_background);
        items.getChildAt(index).performClick();
        idle();
    }

    public void stop() {
        if (preview != null) {
            preview.destroy();
        }
        // the Devices tab would go on refreshing the app's device list in the next test
        if (mainTabs != null) {
            mainTabs.pause().stop().destroy();
        }
        forget();
        QvCore.getInstance().clearDevStateQuery();
        QvCore.getInstance().release();
        standIns.stop();
    }

    /** The account and the devices the app keeps forgotten (its database outlives a test). */
    public static void forget() {
        // a device list request left waiting ends, as a sign-out ends it
        QvUserHelper.getInstance().setLogoutRet();
        UserHelper.getInstance().clearLocalData();
        for (Device kept : AppDatabase.getDeviceAllInfoList()) {
            kept.delete();
        }
        AppVariates.isLoginSuccess = false;
        AppVariates.setUser(null);
        QvVariates.cleanAll();
        DeviceList.mList.clear();
    }

    /** The intent that opens a device screen on this device. */
    public Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("intent_device_uid", camera.uid());
    }

    public <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, intent(screen)).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the camera answers now, through the SDK. */
    public QvDeviceAllInfo allInfo() throws InterruptedException {
        Object[] info = {null};
        QvDeviceSDK.getInstance().getDeviceAllInfo(camera.uid(), (LoadListener<QvDeviceAllInfo>) r -> info[0] = r.getResult());
        waitFor(() -> info[0] != null);
        return (QvDeviceAllInfo) info[0];
    }

    /** Lets the main thread deliver answers until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A view of the screen that is on screen, found by its id; null if none is. */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen the activity (or, from the app's context, the app) opened, once it has. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }
}
