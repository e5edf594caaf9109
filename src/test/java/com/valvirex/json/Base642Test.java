package com.valvirex.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Base642Test {

    @Test
    public void encodesAndDecodesLikeTheFrameworkCodec() {
        Random random = new Random(7);
        for (int len : new int[]{0, 1, 2, 3, 20, 57, 58, 200}) {
            byte[] data = new byte[len];
            random.nextBytes(data);
            String expected = Base64.encodeToString(data, Base64.DEFAULT);
            assertEquals(expected, Base642.encodeToString(data, 0));
            assertArrayEquals(data, Base642.decodeString(expected, Base64.DEFAULT));
        }
    }

    @Test
    public void decodesUnpaddedAndUrlSafeText() {
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff}, Base642.decodeString("-_8", 0));
        assertArrayEquals("hi".getBytes(), Base642.decodeString("aGk", 0));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsTextThatIsNoBase64() {
        Base642.decodeString("a*b=", 0);
    }
}
