// Host stand-in for a stand-in camera's Bluetooth LE side in its set-up mode, on Robolectric's
// Bluetooth shadows. It advertises under its model name at its Bluetooth address (its MAC): once a
// second, on the main thread as the system delivers them, a scan result goes to the phone's running
// LE scans. A GATT connection to it connects and offers one service with one read/write
// characteristic; writes and reads on it reach the camera through ShadowBleGatt. The exchange is
// the set-up's: messages of a header packet [0, command, result, data packets, data length (2
// bytes)] and data packets [index, up to 19 bytes]. Command 2 asks for the camera's label: the
// answer is the label (uid, auth code, model, as its QR code holds them) encrypted with the
// product's key (the model name without spaces and "HJKIUHB", direct mode) as hex text, its data
// length the label's. Command 1 sends the router's name and password the same way encrypted: the
// camera answers result 1 once it has read them (0 when it can't), stops advertising and, five
// seconds later, joins that network (CameraServer.joinWifi: one it sees, else it stays off).
// Encryption is the player library's (QvJniUntil, ShadowQvJniUntil).
package shadows.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.example.doorphone.standin.CameraServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltalia.qvplayer.jni.util.QvJniUntil;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public final class BleCamera {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final int DATA_SIZE = 19;

    private final CameraServer camera;
    private final String name;
    private final String key;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> request = new ArrayList<>();
    private final Deque<byte[]> answer = new ArrayDeque<>();
    private volatile boolean advertising = true;

    private BleCamera(CameraServer camera) {
        this.camera = camera;
        name = camera.model();
        key = name.replace(" ", "") + "HJKIUHB";
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(camera.mac().toUpperCase());
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** The camera in its set-up mode: it advertises until it has joined a network. */
    public static BleCamera advertise(CameraServer camera) {
        BleCamera ble = new BleCamera(camera);
        ble.main.post(ble::advertiseOnce);
        return ble;
    }

    private void advertiseOnce() {
        if (!advertising) {
            return;
        }
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            ScanResult result = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
            for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(scanner).getActiveScans()) {
                ScanCallback callback = scan.scanCallback();
                if (callback != null) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        main.postDelayed(this::advertiseOnce, 1000);
    }

    /** A phone's GATT client: the camera's service to discover, the connection reported. */
    private void connected(BluetoothGatt gatt) {
        ShadowBleGatt client = Shadow.extract(gatt);
        client.camera = this;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        client.addDiscoverableService(service);
        main.post(() -> client.notifyConnection(device.getAddress()));
    }

    /** A packet the phone wrote; a whole request is answered. */
    synchronized void written(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return;
        }
        if (packet[0] == 0) {
            request.clear();
        }
        request.add(packet);
        byte[] header = request.get(0);
        if (header[0] != 0 || header.length < 6 || request.size() - 1 < (header[3] & 0xff)) {
            return;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        request.subList(1, request.size()).forEach(p -> data.write(p, 1, p.length - 1));
        request.clear();
        answer.clear();
        if (header[1] == 2) {
            answer(2, 1, label());
        } else if (header[1] == 1) {
            answer(1, join(data.toString(StandardCharsets.UTF_8)) ? 1 : 0, null);
        }
    }

    /** The next packet of the answer; empty when there is none. */
    synchronized byte[] read() {
        return answer.isEmpty() ? new byte[0] : answer.poll();
    }

    private String label() {
        String uid = camera.uid();
        JsonObject label = new JsonObject();
        label.addProperty("a", "IPC_AP_" + uid.substring(Math.max(0, uid.length() - 4)));
        label.addProperty("u", uid);
        label.addProperty("c", camera.authCode());
        label.addProperty("m", name);
        label.addProperty("d", "b");
        return label.toString();
    }

    /** The router's name and password, encrypted: read, and joined once the camera has connected to it. */
    private boolean join(String encrypted) {
        String plain = QvJniUntil.sslAes256Decrypt(encrypted, (short) encrypted.length(), key, true).trim();
        String ssid;
        String password;
        try {
            JsonObject wifi = JsonParser.parseString(plain).getAsJsonObject();
            ssid = wifi.get("s").getAsString();
            password = wifi.get("p").getAsString();
        } catch (RuntimeException e) {
            return false;
        }
        advertising = false;
        Thread joining = new Thread(() -> {
            try {
                Thread.sleep(5000);
                camera.joinWifi(ssid, password);
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }, "ble-camera-join");
        joining.setDaemon(true);
        joining.start();
        return true;
    }

    /** A header and the data packets: the text encrypted, its plain length in the header. */
    private void answer(int command, int result, String text) {
        byte[] plain = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        byte[] data = text == null ? plain : QvJniUntil.sslAes256Encrypt(text, key, true).getBytes(StandardCharsets.UTF_8);
        int packets = (data.length + DATA_SIZE - 1) / DATA_SIZE;
        answer.add(new byte[]{0, (byte) command, (byte) result, (byte) packets, (byte) (plain.length >> 8), (byte) plain.length});
        for (int i = 0; i < packets; i++) {
            byte[] chunk = Arrays.copyOfRange(data, i * DATA_SIZE, Math.min(data.length, (i + 1) * DATA_SIZE));
            byte[] packet = new byte[chunk.length + 1];
            packet[0] = (byte) (i + 1);
            System.arraycopy(chunk, 0, packet, 1, chunk.length);
            answer.add(packet);
        }
    }
}
