/*
 * Loads the nemo_utils native library when the class is initialized; sign passes both arrays with
 * their lengths to native code and returns a new 32-byte buffer that it fills.
 */
package android.utils;

public class Signature {
    static {
        System.loadLibrary("nemo_utils");
    }

    public static byte[] sign(byte[] data, byte[] key) {
        byte[] result = new byte[32];
        getSignature(data, data.length, key, key.length, result);
        return result;
    }

    private static native int getSignature(byte[] in, int inlen, byte[] key, int keylen, byte[] out);

    public static native int init(String utf8);

    public static native String getFingerprint();

}
