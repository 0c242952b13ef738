package com.example.doorphone.standin;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in (no real counterpart): starts and stops the stand-in servers together, for a test
 * or the start command. The cloud: user auth and OAuth2 (types 0, 4), alarm (1), OpenAPI and device
 * shadow (8; MQTT 2 through mosquitto when {@code mqtt.port} is set), cloud storage (5, 6) and the
 * app's cloud; and one stand-in camera for each "uid:authcode" or "uid:authcode:channels" in
 * the setting {@code standin.cameras} (comma separated). Each registers in StandInRegistry.
 */
public final class StandIns {
    public final UserAuthServer auth = new UserAuthServer();
    public final AlarmServer alarm = new AlarmServer();
    public final ShadowServer shadow = new ShadowServer();
    public final CloudStorageServer storage = new CloudStorageServer();
    public final AppCloudServer appCloud = new AppCloudServer();
    public final List<CameraServer> cameras = new ArrayList<>();

    /** Starts the cloud servers and the cameras the setting names. */
    public static StandIns start() throws IOException {
        StandIns standIns = new StandIns();
        for (StandInServer server : standIns.cloud()) {
            server.start();
        }
        // the host's MediaPlayer plays the cloud's clips
        ShadowMediaPlayer.setMediaInfoProvider(standIns.storage::mediaInfo);
        for (String camera : System.getProperty("standin.cameras", "").split(",")) {
            String[] spec = camera.split(":");
            if (spec.length > 1) {
                standIns.addCamera(spec[0], spec[1], spec.length > 2 ? Integer.parseInt(spec[2]) : 1);
            }
        }
        return standIns;
    }

    /** Starts one more camera. */
    public CameraServer addCamera(String uid, String authCode) throws IOException {
        return addCamera(uid, authCode, 1);
    }

    /** Starts one more camera with this many channels. */
    public CameraServer addCamera(String uid, String authCode, int channels) throws IOException {
        CameraServer camera = new CameraServer(uid, authCode);
        for (int channel = 2; channel <= channels; channel++) {
            camera.addChannel("Channel " + channel);
        }
        camera.start();
        cameras.add(camera);
        return camera;
    }

    /** Stops every server and forgets the cloud's state. */
    public void stop() {
        cameras.forEach(CameraServer::stop);
        cloud().forEach(StandInServer::stop);
        CloudState.get().clear();
    }

        private List<StandInServer> cloud() {
        return List.of(auth, alarm, shadow, storage, appCloud);
    }
}
