package com.taltalia.qvfun.preview;

import android.content.Intent;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.taltalia.qvlib.base.QvBaseApp.class, shadows = {ScratchTest.A.class, ScratchTest.B.class, ScratchTest.C.class, ScratchTest.D.class, ScratchTest.E.class, ScratchTest.F.class, com.taltalia.p2pv2.RecordingP2PV2Api.class})
public class ScratchTest {
    @org.robolectric.annotation.Implements(value = com.taltalia.qvplayer.audio.AudioPlayerManager.class, isInAndroidSdk = false) public static class E {}
    @org.robolectric.annotation.Implements(value = com.taltalia.qvplayer.jni.QvJniFunc.class, isInAndroidSdk = false) public static class F {}
    @org.robolectric.annotation.Implements(value = com.taltalia.qvplayer.jni.QvJniApi.class, isInAndroidSdk = false) public static class A {}
    @org.robolectric.annotation.Implements(value = com.taltalia.qvplayer.publico.entity.QvPlayRender.class, isInAndroidSdk = false) public static class B {}
    @org.robolectric.annotation.Implements(value = com.taltalia.qvplayer.jni.util.QvJniUntil.class, isInAndroidSdk = false) public static class C {}
    @org.robolectric.annotation.Implements(value = com.taltalia.p2pv1.QvP2PV1Api.class, isInAndroidSdk = false) public static class D {}
    @Test
    public void open() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        new com.taltalia.qvfun.core.init.CoreApplication().initDBflow(RuntimeEnvironment.getApplication());
        com.taltalia.qvfun.publico.sdk.SdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        com.taltalia.publico.common.SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        com.taltalia.openapi.QvOpenSDK.getInstance().setP2PManager(com.taltalia.p2pv2.QvP2PClientV2.getInstance());
        com.taltalia.core.QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        com.taltalia.core.QvCore.getInstance().initParams(RuntimeEnvironment.getApplication(), "p2p.example", 9443, "G0001", 7, "/img", "/video", "/thumb");
        com.taltalia.qvfun.publico.util.SpUtil.getInstance().setAppIsScreenSizeHigh(1920);
        com.taltalia.qvfun.publico.util.SpUtil.getInstance().setAppIsScreenSizeWidth(1080);
        QvDevice q = new QvDevice();
        q.setUmid("TESTCAM000001");
        q.setDevName("Door");
        q.setPassword("x");
        java.util.List<QvDevice.Channel> chs = new java.util.ArrayList<>();
        for (int i = 1; i <= 5; i++) chs.add(new QvDevice.Channel(i, "CH" + i));
        q.setChannelList(chs);
        Device device = new Device(q);
        DeviceList.deviceAdd(device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        intent.putExtra("intent_device_uid", "TESTCAM000001");
        ActivityController<PreviewActivity> c = Robolectric.buildActivity(PreviewActivity.class, intent);
        c.setup();
        System.out.println("STARTED " + c.get().isFinishing());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        System.out.println("IDLE " + c.get().isFinishing());
        PreviewActivity a = c.get();
        com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding b = org.robolectric.util.ReflectionHelpers.getField(a, "binding");
        idle();
        System.out.println("GRID children " + ((android.view.ViewGroup) b.grid.getChildAt(0)).getChildCount() + " w=" + b.grid.getWidth() + " h=" + b.grid.getHeight());
        b.ivWindow.performClick(); idle();
        System.out.println("after window click");
        b.ivWindow.performClick(); idle();
        b.ivWindow.performClick(); idle();
        System.out.println("GRID children " + ((android.view.ViewGroup) b.grid.getChildAt(0)).getChildCount());
        b.grid.scrollToPage(1, false); idle();
        b.grid.scrollToPage(0, false); idle();
        // second device
        QvDevice q2 = new QvDevice(); q2.setUmid("TESTCAM000002"); q2.setDevName("Gate"); q2.setPassword("x");
        DeviceList.deviceAdd(new Device(q2));
        android.view.ViewGroup grid = (android.view.ViewGroup) b.grid.getChildAt(0);
        System.out.println("cells " + grid.getChildCount());
        // 4 windows: 5 items → page 0 full. go to 9 windows
        b.ivWindow.performClick(); idle();
        grid = (android.view.ViewGroup) b.grid.getChildAt(0);
        System.out.println("cells9 " + grid.getChildCount());
        android.view.View cell5 = grid.getChildAt(5);
        cell5.findViewById(com.taltalia.qvfun.preview.R.id.iv_item_add).performClick(); idle();
        android.widget.ExpandableListView lv = a.findViewById(com.taltalia.qvfun.preview.R.id.lv_device);
        System.out.println("LIST " + (lv == null ? null : lv.getCount() + " vis " + lv.isShown()));
        lv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY));
        lv.layout(0,0,1000,1000);
        System.out.println("LIST children " + lv.getChildCount());
        lv.performItemClick(lv.getChildAt(0), 0, 0); idle();
        System.out.println("players " + ((java.util.List) org.robolectric.util.ReflectionHelpers.getField(a, "mPlayerlist")).size());
        // long press cell 5, drag to top, release
        grid = (android.view.ViewGroup) b.grid.getChildAt(0);
        android.view.View c5 = grid.getChildAt(5);
        c5.performLongClick(); idle();
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, 5, 0));
        grid.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 5, 0)); idle();
        System.out.println("players after drop " + ((java.util.List) org.robolectric.util.ReflectionHelpers.getField(a, "mPlayerlist")).size());
        b.ivFps.performClick(); idle();
        // battery popup
        Object item = ((java.util.List) org.robolectric.util.ReflectionHelpers.getField(a, "mPlayerlist")).get(0);
        a.showBatterTimeout((com.taltalia.qvfun.publico.entity.PlayerItem) item); idle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        System.out.println("battery done");
        c.pause().stop().destroy();
        System.out.println("DONE");
    }
    static android.view.View viewWithId(android.app.Activity a, int id) { android.view.View v = new android.view.View(a); v.setId(id); return v; }
    static void idle() { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
