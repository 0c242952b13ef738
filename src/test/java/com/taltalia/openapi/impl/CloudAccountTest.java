/*
 * Runs the SDK's account calls against local cloud services started by StandIns.start. setUp first
 * points the auth down channel and the alarm service URL at addresses from StandInRegistry, each
 * with a trailing slash, and only then calls QvAuthManager.init. Calls that answer through a
 * callback go through await, which idles the main looper while polling a queue, whereas the alarm
 * calls block on the first item of the returned stream. Both tests sign in first, because binding
 * and the alarm queries act for the signed-in account. tearDown stops the down channel before the
 * services and then clears the user.
 */
package com.taltalia.openapi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.StandInRegistry;
import com.example.doorphone.standin.StandIns;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account jobs of the SDK (QvApi2 over QvAuthManager's up and down channels, QvAlarmCore)
 * against the stand-in cloud on this machine, found where a service query leaves its addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class)
public class CloudAccountTest {
    private StandIns standIns;
    private CameraServer camera;

    @Before
    public void setUp() throws Exception {
        // Set before any SDK object is built, because the later setup calls run with this context
        // in place.
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        standIns = StandIns.start();
        camera = standIns.addCamera("CLOUDCAM0001", "auth-7031");
        DownChannelManager.getInstance().changeService(StandInRegistry.service(StandInRegistry.AUTH) + "/", 0);
        SpUtil.getInstance().setServiceUrl(0, StandInRegistry.ALARM, StandInRegistry.service(StandInRegistry.ALARM) + "/");
        // Called last, once both service addresses are in place.
        QvAuthManager.getInstance().init();
    }

    @After
    public void tearDown() {
        DownChannelManager.getInstance().stop();
        standIns.stop();
        QvVariates.cleanUser();
    }

    /** Runs an SDK call whose answer comes on the main looper, and waits for it. */
    private static <T> T await(Consumer<Consumer<T>> call) throws Exception {
        // A thread-safe queue, so the answer may be added from whichever thread delivers it.
        BlockingQueue<T> answer = new LinkedBlockingQueue<>();
        call.accept(answer::add);
        // Polls for up to 20 seconds. Each pass runs queued main-looper tasks and then waits up to
        // 20 ms. The first value found is returned, and any later answer is never read.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            T value = answer.poll(20, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        // Reached only when nothing arrived within 20 seconds.
        throw new AssertionError("no answer");
    }

    private QvUser signIn() throws Exception {
        // Fails the test unless the login code is 0; the user it returns supplies the id for the
        // alarm queries.
        QvResult<QvUser> login = await(done -> QvApi2.getInstance().userLogin("alice@example.com", "secret-1", 10, done::accept));
        assertEquals(0, login.getCode());
        return login.getResult();
    }

    private List<QvDevice> devices() throws Exception {
        QvResult<List<QvDevice>> list = await(done -> QvApi2.getInstance().getDeviceList(done::accept));
        assertEquals(0, list.getCode());
        return list.getResult();
    }

    @Test
    public void signedInAccountBindsListsAndRenamesItsDevice() throws Exception {
        signIn();
        // A wrong auth code must be refused with a nonzero code before the right one is tried on
        // the same uid.
        QvResult<QvDevice> wrong = await(done -> QvApi2.getInstance().bindDevice(camera.uid(), "Front door", "auth-0000", null, done::accept));
        assertNotEquals(0, wrong.getCode());
        QvResult<QvDevice> bound = await(done -> QvApi2.getInstance().bindDevice(camera.uid(), "Front door", "auth-7031", null, done::accept));
        assertEquals(0, bound.getCode());
        // A successful bind hands back the camera's current dynamic password as the device
        // password.
        assertEquals(camera.dynamicPassword(), bound.getResult().getPassword());

        // The cast turns the inferred Integer into an int, so the numeric assertEquals overload
        // compares it with 0.
        assertEquals(0, (int) await(done -> QvApi2.getInstance().deviceModifyName(camera.uid(), "Back door", false, 1, done::accept)));
        // The list holds exactly the one bound device, carrying the new name and the camera's
        // stream key as its data encode key.
        List<QvDevice> devices = devices();
        assertEquals(1, devices.size());
        assertEquals("Back door", devices.get(0).getDevName());
        assertEquals(camera.streamKey(), devices.get(0).getDataEncodeKey());
    }

    @Test
    public void alarmsOfTheAccountsDevicesAreListedAndMarkedRead() throws Exception {
        QvUser user = signIn();
        QvResult<QvDevice> bound = await(done -> QvApi2.getInstance().bindDevice(camera.uid(), "Door", "auth-7031", null, done::accept));
        assertEquals(0, bound.getCode());
        // Two alarms are raised, with events 0 and 32; both start out unread.
        standIns.alarm.raise(camera.uid(), 1, 0);
        standIns.alarm.raise(camera.uid(), 1, 32);

        List<String> all = new ArrayList<>();
        // The same empty list is passed for both filters, and both alarms come back, so an empty
        // list here filters nothing. The page is from 0 with a size of 20.
        QvAlarmMsg alarms = QvAlarmCore.getInstance().queryAlarmInfo(user.getId(), 0, 20, all, all, null, null).blockingFirst();
        assertEquals(2, alarms.getTotalCnt());
        assertEquals(2, alarms.getUnreadCnt());
        // The alarm raised second, event 32, is listed first.
        assertEquals(32, alarms.getList().get(0).getEvent());
        assertEquals(camera.uid(), alarms.getList().get(0).getDevId());

        // Marks only the first listed alarm read, so the unread count drops from 2 to 1.
        QvAlarmCore.getInstance().updateAlarmListReaded(Collections.singletonList(alarms.getList().get(0).getId())).blockingFirst();
        assertEquals(1, QvAlarmCore.getInstance().queryAlarmInfo(user.getId(), 0, 20, all, all, null, null).blockingFirst().getUnreadCnt());
    }
}
