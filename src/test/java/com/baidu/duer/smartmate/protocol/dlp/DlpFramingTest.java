package com.baidu.duer.smartmate.protocol.dlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.duer.smartmate.protocol.dlp.localDlp.bean.DlpMessage;
import com.baidu.duer.smartmate.protocol.dlp.localDlp.bean.DlpMessageHeader;
import com.baidu.duer.smartmate.protocol.dlp.localDlp.utils.TcpCommonUtils;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.MultipartParser;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two DLP channels' framing: local TCP frames and the remote multipart down-channel.
 */
public class DlpFramingTest {

    private static final byte[] KEY = "device-0001".getBytes(Charset.forName("UTF-8"));

    @Test
    public void localFrameCarriesMagicTypeAndTotalLength() {
        byte[] frame = DlpMessage.create("{\"a\":1}", (byte) 0).encode(KEY);

        assertEquals((byte) 0x88, frame[0]);
        assertEquals((byte) 0x99, frame[1]);
        assertEquals(frame.length, TcpCommonUtils.bytesToInt(frame, 4));
        assertEquals(DlpMessageHeader.getHeaderLength() + 7, frame.length);
        assertEquals("{\"a\":1}", DlpMessage.decode(frame, KEY).getBody());
    }

    @Test
    public void encryptedFrameHidesBodyAndNeedsTheKey() {
        String body = "{\"header\":{\"namespace\":\"dlp.speaker_controller\"}}";
        byte[] frame = DlpMessage.create(body, (byte) 1).encode(KEY);

        String wire = new String(frame, Charset.forName("ISO-8859-1"));
        assertEquals(-1, wire.indexOf("dlp.speaker_controller"));
        assertEquals(body, DlpMessage.decode(frame, KEY).getBody());
        assertNull(DlpMessage.decode(frame, "other-device".getBytes(Charset.forName("UTF-8"))));
    }

    @Test
    public void heartbeatAndBrokenFramesAreToldApart() {
        byte[] heartbeat = DlpMessage.heartbeatMessage().toBytes();
        assertEquals(DlpMessageHeader.getHeaderLength(), heartbeat.length);
        assertEquals(DlpMessage.TYPE_HEARTBEAT_REQ, DlpMessage.decode(heartbeat, KEY).getHeader().getType());

        byte[] frame = DlpMessage.create("{}", (byte) 0).encode(KEY);
        assertNull(DlpMessage.decode(Arrays.copyOf(frame, frame.length - 1), KEY));
        frame[0] = 0x11;
        assertNull(DlpMessage.decode(frame, KEY));
    }

    @Test
    public void multipartStreamGivesEachPartBodyThenCloses() {
        String stream = "--b1\r\nContent-Type: application/json\r\n\r\n{\"m\":1}\r\n"
                + "--b1\r\nContent-Type: application/json\r\n\r\n{\"m\":2}\r\n--b1--\r\n";
        final List<String> messages = new ArrayList<>();
        final int[] closed = {0};
        new MultipartParser(new MultipartParser.IMultipartParserListener() {
            @Override
            public void onClose() {
                closed[0]++;
            }

            @Override
            public void onMessage(String message) {
                messages.add(message);
            }
        }).parse(new ByteArrayInputStream(stream.getBytes(Charset.forName("UTF-8"))), "b1", 0);

        assertEquals(Arrays.asList("{\"m\":1}", "{\"m\":2}"), messages);
        assertEquals(1, closed[0]);
    }
}
