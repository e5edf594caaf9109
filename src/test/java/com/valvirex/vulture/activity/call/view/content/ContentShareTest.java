package com.valvirex.vulture.activity.call.view.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.ContentStateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/**
 * What one side packs with ContentTxUtils, the content server hands to the other side, whose
 * ContentRxProcessor downloads, unpacks and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentShareTest {
    private HttpServer server;
    private ContentRxProcessor receiver;

    @After
    public void tearDown() {
        if (receiver != null) {
            receiver.destroy();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(final byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/content_server/v1/getcontent", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Test
    public void sharedImageArrivesAsOneSliceOfItsOwnSize() throws Exception {
        File image = File.createTempFile("shared", ".jpg");
        image.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", image);
        serve(ContentTxUtils.buildOneImgData(7, image.getPath()));

        final CountDownLatch ready = new CountDownLatch(1);
        final AtomicReference<ContentFrame> frame = new AtomicReference<>();
        final AtomicReference<Bitmap[][]> matrix = new AtomicReference<>();
        receiver = new ContentRxProcessor(new ContentRxProcessor.CRXListener() {
            @Override
            public void onContentBitmapReady(ContentFrame f, Bitmap[][] m) {
                frame.set(f);
                matrix.set(m);
                ready.countDown();
            }

            @Override
            public void onContentTypeUnkown() {
            }
        });
        receiver.setUserId(42);
        receiver.setCRXState(new ContentStateInfo(ContentState.CONTENT_STATE_RECEIVING, "res-1", "key",
                "http://127.0.0.1:" + server.getAddress().getPort()));

        // The receiver's thread schedules its download on the device clock, which moves here only
        // when the test moves it.
        for (int i = 0; i < 100 && ready.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ready.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, ready.getCount());
        assertEquals(7, frame.get().getMetadata().getSeq());
        assertEquals(1, matrix.get().length);
        assertEquals(1, matrix.get()[0].length);
        assertNotNull(matrix.get()[0][0]);
        assertEquals(64, matrix.get()[0][0].getWidth());
        assertEquals(32, matrix.get()[0][0].getHeight());
    }
}
