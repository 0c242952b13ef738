// Host stand-in (a Robolectric shadow) for the native AES-256 of the Bluetooth Wi-Fi set-up,
// com.taltalia.qvplayer.jni.util.QvJniUntil in the player library (live_player), which can't load
// on the host. AES-256 over javax.crypto: in direct mode the key is the key text's bytes (zero-filled
// or cut to 32), else the key text's SHA-256; the text is zero-filled to whole blocks (ECB) and the
// cipher travels as upper-case hex; decryption keeps the given length of plain bytes. The device
// side of a set-up uses the same two calls. Registered in src/test/resources/robolectric.properties
// (shadows=).
package shadows.ble;

import com.taltalia.qvplayer.jni.util.QvJniUntil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Implements(value = QvJniUntil.class, isInAndroidSdk = false)
public class ShadowQvJniUntil {

    @Implementation
    protected static String sslAes256Encrypt(String plain, String aesKey, boolean directMode) {
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        byte[] cipher = crypt(Cipher.ENCRYPT_MODE, Arrays.copyOf(bytes, (bytes.length + 15) / 16 * 16), aesKey, directMode);
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Implementation
    protected static String sslAes256Decrypt(String data, short length, String aesKey, boolean directMode) {
        byte[] cipher = new byte[data.length() / 2];
        for (int i = 0; i < cipher.length; i++) {
            cipher[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] plain = crypt(Cipher.DECRYPT_MODE, cipher, aesKey, directMode);
        return new String(plain, 0, Math.min(length, plain.length), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] data, String aesKey, boolean directMode) {
        try {
            byte[] keyText = aesKey.getBytes(StandardCharsets.UTF_8);
            byte[] key = directMode ? Arrays.copyOf(keyText, 32) : MessageDigest.getInstance("SHA-256").digest(keyText);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
