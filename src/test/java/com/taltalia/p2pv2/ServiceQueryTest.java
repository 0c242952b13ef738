/*
 * Checks how QvLocationManager.queryTargetService turns a region and a service type into one P2P
 * address query. RecordingP2PV2Api shadows the native API: it logs each query as text and answers
 * from its static services array. setUp clears that recorder, installs QvP2PClientV2 as the SDK's
 * P2P manager and sets account login on with no login mode, so each test sets the mode it needs.
 * The first test shows an address kept after one query; the second shows how the login mode and
 * the service type pick the mask bits, and that an empty answer becomes an error.
 */
package com.taltalia.p2pv2;

import static org.junit.Assert.assertEquals;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvweb.userauth.QvLocationManager;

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
 * Looking up a cloud service's address through the P2P client: the SDK's service type becomes the
 * library's server-type bit, the region goes along, and an answered address is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class, shadows = RecordingP2PV2Api.class)
public class ServiceQueryTest {

    @Before
    public void setUp() {
        // The recorder's fields are static, so calls and services from an earlier test would leak
        // in without this reset.
        RecordingP2PV2Api.reset();
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        SDKConfig.isAccountLogin = true;
        SDKConfig.loginMode = null;
    }

    @Test
    public void aServiceIsAskedForByItsLibraryBitInItsRegionOnceAndThenKept() {
        // One service registered under the CsmsUser server type; the address comes back with a
        // trailing slash added.
        RecordingP2PV2Api.services = new QvP2PV2ServiceInfo[]{
                new QvP2PV2ServiceInfo(QvP2PV2Api.kServerTypeCsmsUser, "https://storage.example:8443", "", 7, 7, 0, 0)};
        List<QvResult<String>> answers = new ArrayList<>();

        // The first argument is the region and is sent as the group; the second is the SDK service
        // type, and 5 maps to the CsmsUser bit.
        QvLocationManager.getInstance().queryTargetService(7, 5, answers::add);
        QvLocationManager.getInstance().queryTargetService(7, 5, answers::add);

        // Two calls but only one recorded query, with mask 1 << kServerTypeCsmsUser and group 7,
        // so the second answer comes from the kept address.
        assertEquals(Arrays.asList("queryServiceAddress " + (1 << QvP2PV2Api.kServerTypeCsmsUser) + " 7"), RecordingP2PV2Api.calls);
        assertEquals("https://storage.example:8443/", answers.get(0).getResult());
        assertEquals("https://storage.example:8443/", answers.get(1).getResult());
    }

    @Test
    public void theUserServiceFollowsTheLoginModeTheUstBringsNatCheckAndNoAnswerIsAnError() {
        List<QvResult<String>> answers = new ArrayList<>();

        // Service type 0 maps to UserNoLogin while loginMode is 1 and to UserApp while it is 0.
        // Type 2 asks for P2PApp and NatCheck together in one mask.
        SDKConfig.loginMode = 1;
        QvLocationManager.getInstance().queryTargetService(8, 0, answers::add);
        SDKConfig.loginMode = 0;
        QvLocationManager.getInstance().queryTargetService(9, 0, answers::add);
        QvLocationManager.getInstance().queryTargetService(9, 2, answers::add);

        assertEquals(Arrays.asList(
                "queryServiceAddress " + (1 << QvP2PV2Api.kServerTypeUserNoLogin) + " 8",
                "queryServiceAddress " + (1 << QvP2PV2Api.kServerTypeUserApp) + " 9",
                "queryServiceAddress " + ((1 << QvP2PV2Api.kServerTypeP2PApp) | (1 << QvP2PV2Api.kServerTypeNatCheck)) + " 9"),
                RecordingP2PV2Api.calls);
        // services is empty after reset, so none of the three queries gets an address and each
        // answer carries -10022.
        for (QvResult<String> answer : answers) {
            assertEquals(-10022, answer.getCode());
        }
    }
}
