package android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public class AesCipherTest {

    @Test
    public void aQrPayloadWrittenByTheAppReadsBack() throws Exception {
        byte[] key = AesCipher.paddedKey();
        assertEquals(16, key.length);
        byte[] data = "cellphone=+86-13800000000".getBytes("UTF-8");
        byte[] encrypted = AesCipher.encrypt(key, data);
        assertFalse(Arrays.equals(data, encrypted));
        assertArrayEquals(data, AesCipher.decrypt(key, encrypted));
    }

    @Test(expected = GeneralSecurityException.class)
    public void aForeignPayloadIsRejected() throws Exception {
        AesCipher.decrypt(AesCipher.paddedKey(), new byte[]{1, 2, 3});
    }
}
