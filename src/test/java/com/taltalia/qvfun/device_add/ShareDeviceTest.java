package com.taltalia.qvfun.device_add;

import com.taltalia.common.base.App;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.doorphone.standin.CameraServer;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceGetInvitationCodeResp;
import org.simpleframework.xml.core.Persister;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.common.activity.ui.view.ShareAcceptActivity;
import com.taltalia.qvfun.common.activity.ui.view.ShareMoreActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sharing a bound camera: the owner's share screen shows the invitation as a QR code, which reads
 * back as the same share; another user of the app who copies it is offered the share on the main
 * screen and, accepting it, gets the camera in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDeviceTest {
    private AddFlowHost host;

    @Before
    public void setUp() throws Exception {
        host = AddFlowHost.start("SHARECAM0001", "auth-8642");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aSharedCameraIsAcceptedByAnotherUser() throws Exception {
        String uid = host.camera.uid();
        AtomicReference<QvResult<QvDevice>> bound = new AtomicReference<>();
        QvOpenSDK.getInstance().bindDevice(uid, "Gate", host.camera.authCode(), null, bound::set);
        AddFlowHost.await(() -> bound.get() != null);
        assertEquals(0, bound.get().getCode());
        // the invitation the owner's share management asks the cloud for (that screen is not in the tree)
        AtomicReference<ShareDeviceGetInvitationCodeResp.Content> invitation = new AtomicReference<>();
        QvAuthManager.getInstance().sendData(UserAuthRequestHelper.request("generate-share-invitation", "duid", uid), true,
                (LoadListener<Object>) failed -> fail("no invitation: " + failed.getCode()), reply -> {
                    try {
                        invitation.set(new Persister().read(ShareDeviceGetInvitationCodeResp.class, reply.getResult(), false).getContent());
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                });
        AddFlowHost.await(() -> invitation.get() != null);

        DeviceShareInfo share = new DeviceShareInfo();
        share.setUid(uid);
        share.setUrl(invitation.get().getInvitePage());
        share.setShareCode(invitation.get().getInviteCode());
        share.setOwnerId(invitation.get().getOwnerId());
        ShareMoreActivity more = Robolectric.buildActivity(ShareMoreActivity.class, new Intent()
                .putExtra("intent_device_uid", uid).putExtra("intent_device_share_info", share)).setup().get();
        String link = AddFlowHost.readQr(((BitmapDrawable) ((ImageView) more.findViewById(com.taltalia.qvfun.common.activity.R.id.iv_qr_code)).getDrawable()).getBitmap());
        DeviceShareInfo read = DeviceHelper.getShareInfo(link);
        assertNotNull(read);
        assertEquals(uid, read.getUid());
        assertEquals(share.getShareCode(), read.getShareCode());
        assertEquals(share.getOwnerId(), read.getOwnerId());

        host.signInWithoutAccount();
        // the other user's own camera, added first: its bind makes the user's cloud account
        CameraServer own = host.standIns.addCamera("FRIENDCAM001", "auth-1111");
        AtomicReference<QvResult<QvDevice>> ownBound = new AtomicReference<>();
        QvOpenSDK.getInstance().bindDevice(own.uid(), "Hall", own.authCode(), null, ownBound::set);
        AddFlowHost.await(() -> ownBound.get() != null);
        assertEquals(0, ownBound.get().getCode());
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", link));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Intent acceptIntent = LanSearchAddTest.next(main);
        assertEquals(ShareAcceptActivity.class.getName(), acceptIntent.getComponent().getClassName());
        ShareAcceptActivity accept = Robolectric.buildActivity(ShareAcceptActivity.class, acceptIntent).setup().get();
        // the share the app offers to accept: the camera and the invitation's code
        assertEquals(uid, ((TextView) accept.findViewById(com.taltalia.qvfun.common.activity.R.id.tv_uid)).getText().toString());
        assertEquals(share.getShareCode(), ((TextView) accept.findViewById(com.taltalia.qvfun.common.activity.R.id.tv_code)).getText().toString());
        ((EditText) accept.findViewById(com.taltalia.qvfun.common.activity.R.id.et_name)).setText("Friend's gate");
        accept.findViewById(com.taltalia.qvfun.common.activity.R.id.bt_accept).performClick();
        Intent back = LanSearchAddTest.next(accept);
        assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(MainTabActivity.class, back).setup();
        AddFlowHost.await(() -> DeviceList.getDevice(uid) != null);
    }
}
