package com.valvirex.websocket;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class WebSocketFrameCodecTest {

    static final class Recorder implements WebSocketCallback {
        final List<String> events = new ArrayList<>();

        @Override public void onError(Exception exception) { events.add("error"); }
        @Override public void onPong(byte[] pingPayload) { events.add("pong"); }
        @Override public void onPing(byte[] pingPayload) { events.add("ping"); }
        @Override public void onBinaryMessage(byte[] payload) { events.add("binary " + payload.length); }
        @Override public void onTextMessage(String message) { events.add("text " + message); }
        @Override public void onClose(int code, String reason) { events.add("close " + code + " " + reason); }
        @Override public void onAddressResolved(InetAddress address) { }
    }

    /** Feeds the bytes to a fresh codec, as the socket thread does, until the input ends. */
    private static List<String> read(byte[]... frames) throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] f : frames) {
            all.write(f);
        }
        Recorder recorder = new Recorder();
        WebSocketFrameCodec codec = new WebSocketFrameCodec(new AtomicReference<WebSocketCallback>(recorder));
        try {
            codec.readFrames(new WebSocketInputStream(new ByteArrayInputStream(all.toByteArray())));
        } catch (EOFException end) {
            // the input is over
        }
        return recorder.events;
    }

    @Test
    public void maskedFramesWithExtendedLengthReadBackAsSent() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append("推送消息-").append(i);
        }
        WebSocketFrameCodec writer = new WebSocketFrameCodec(new AtomicReference<WebSocketCallback>());
        List<String> events = read(writer.encodeText(text.toString()),
                writer.encodeStringFrame("bye", WebSocketFrameCodec.OPCODE_CLOSE, 1000));
        assertEquals(2, events.size());
        assertEquals("text " + text, events.get(0));
        assertEquals("close 1000 bye", events.get(1));
    }

    @Test
    public void fragmentsJoinIntoOneMessage() throws Exception {
        byte[] first = {0x01, 3, 'a', 'b', 'c'};
        byte[] last = {(byte) 0x80, 2, 'd', 'e'};
        assertEquals("[text abcde]", read(first, last).toString());
    }
}
