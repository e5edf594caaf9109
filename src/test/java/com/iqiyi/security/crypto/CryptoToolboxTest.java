package com.iqiyi.security.crypto;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = CryptoToolboxTest.NoNativeLibrary.class)
public class CryptoToolboxTest {

    /** The native library "sec" is on no host here; pad and unpad do not use it. */
    @Implements(CryptoToolbox.class)
    public static class NoNativeLibrary {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Test
    public void blockOfOneSmallByteValueIsReadBackWhole() {
        byte[] zeros = new byte[16];

        assertArrayEquals(zeros, CryptoToolbox.unpad(CryptoToolbox.pad(zeros)));
    }
}
