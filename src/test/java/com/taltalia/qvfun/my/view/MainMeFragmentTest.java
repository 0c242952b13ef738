/*
 * Opens the Me tab of the main screen, checks which screen each row starts, and then builds
 * several of those screens to follow their own rows. meTab accepts the policy, builds the main
 * screen, switches to the Me tab, and clears the activities started so far, so later reads see
 * only what a click starts. open clicks a view and returns the next started intent. start asserts
 * that the intent targets the expected class, then builds that screen from it.
 */
package com.taltalia.qvfun.my.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity;
import com.taltalia.qvfun.common.activity.ui.view.WebCommonActivity;
import com.taltalia.qvfun.device_add.add.view.ScannerActivity;
import com.taltalia.qvfun.local_file_manage.view.PhotoAlbumActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Me tab: each row opens the screen its name says, and those screens' own rows go on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMeFragmentTest {

    private static MainTabActivity meTab() {
        SpUtil.getInstance().setAppAcceptPolicy(true);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.main_iv_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing here drops whatever building and the tab switch started, so the first open
        // reads the intent of its own click.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Clicks the view (a row's inner layout for an option row) and gives the screen it opened. */
    private static Intent open(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Option rows keep their clickable area in an inner cl_background child. A plain view has
        // none, so the click falls back to the view itself.
        View row = view.findViewById(R.id.cl_background);
        (row != null ? row : view).performClick();
        // Idling runs the click's posted work before the started intent is read; if nothing was
        // started, the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails with both class names if the click opened another screen, before anything is built
        // from a mismatched intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void eachRowOpensItsScreen() {
        // Forcing the signed-out state fixes how the account row behaves here, whatever an earlier
        // test left in the shared static.
        AppVariates.isLoginSuccess = false;
        MainTabActivity main = meTab();
        assertEquals(PhotoAlbumActivity.class.getName(), open(main, R.id.tv_photo_album).getComponent().getClassName());
        // Both the photo album text and the album option row lead to the same screen.
        assertEquals(PhotoAlbumActivity.class.getName(), open(main, R.id.ov_album).getComponent().getClassName());
        assertEquals(AppNotificationSettingActivity.class.getName(), open(main, R.id.ov_notification).getComponent().getClassName());
        assertEquals(MeToolsActivity.class.getName(), open(main, R.id.tv_tools).getComponent().getClassName());
        assertEquals(MeAboutActivity.class.getName(), open(main, R.id.ov_about).getComponent().getClassName());
        Intent help = open(main, R.id.ov_help);
        assertEquals(WebCommonActivity.class.getName(), help.getComponent().getClassName());
        // The help row opens the shared web screen, with the help URL carried under the
        // intent_target_url extra.
        assertEquals(AppConfig.APP_HELP_URL, help.getStringExtra("intent_target_url"));

        // signed out, the account row asks for a sign-in on the devices tab
        main.findViewById(R.id.cl_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, the account click switches tabs instead of starting an activity. The check
        // is that the fragment under the device-list tag is now visible.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagDeviceList).isVisible());
    }

    @Test
    public void theToolsHelpAndAboutScreensGoOn() {
        MainTabActivity main = meTab();
        MeToolsActivity tools = start(MeToolsActivity.class, open(main, R.id.tv_tools));
        Intent wifi = open(tools, R.id.ov_config_wifi);
        assertEquals(ScannerActivity.class.getName(), wifi.getComponent().getClassName());
        // A read default of 0 makes a missing extra fail here: the Wi-Fi row must carry add type
        // 2, and the LAN row search mode 1.
        assertEquals(2, wifi.getIntExtra("intent_device_add_type", 0));
        Intent lan = open(tools, R.id.ov_lan_preview);
        assertEquals(DeviceSearchActivity.class.getName(), lan.getComponent().getClassName());
        assertEquals(1, lan.getIntExtra("intent_search_mode", 0));

        // the help page's "send log" link opens the feedback mail
        WebCommonActivity help = start(WebCommonActivity.class, open(main, R.id.ov_help));
        WebView web = help.findViewById(R.id.webview);
        // The link is handed straight to the web view client through its shadow, so the URL
        // handling is exercised without loading a page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "js://webview?function=sendLog");
        assertEquals(AppReportActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        // the version on the about screen, held, opens the debug screen
        MeAboutActivity about = start(MeAboutActivity.class, open(main, R.id.ov_about));
        about.findViewById(R.id.tv_version).performLongClick();
        assertEquals(TestInfoActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // The debug screen is built from an explicit intent, which checks only that it sets up
        // without failing.
        start(TestInfoActivity.class, new Intent(about, TestInfoActivity.class));
    }
}
