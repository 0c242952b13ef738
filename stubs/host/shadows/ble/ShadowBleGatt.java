// Host stand-in (a Robolectric shadow, over Robolectric's ShadowBluetoothGatt) for the phone's GATT
// client connected to a stand-in camera's Bluetooth side (BleCamera): what the phone writes to a
// characteristic reaches the camera and is confirmed once the write call has returned (as the
// radio's answer comes, not within the call), and a read gives what the camera answers; a GATT
// client of any other device behaves as Robolectric's. Registered in src/test/resources/robolectric.properties
// (shadows=).
package shadows.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class ShadowBleGatt extends ShadowBluetoothGatt {
    /** The camera this client is connected to, or null. */
    volatile BleCamera camera;

    @Override
    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (camera == null || !isConnected()) {
            return super.writeCharacteristic(characteristic);
        }
        camera.written(characteristic.getValue());
        new Handler(Looper.getMainLooper()).post(() -> super.writeCharacteristic(characteristic));
        return true;
    }

    @Override
    @Implementation
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (camera != null && isConnected()) {
            characteristic.setValue(camera.read());
        }
        return super.readCharacteristic(characteristic);
    }
}
