package com.baidu.duer.smartmate.duerlink.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsg;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsgElement;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsgHeader;
import com.baidu.duer.smartmate.out.DuerDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LAN discovery against a device played over loopback: the manager sweeps 127.0.0.x, the device
 * answers its request, and the rules decide which answers become devices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanDiscoveryTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private DuerlinkLanDiscoveryManager manager;
    private DatagramSocket device;
    private final List<DuerDevice> found = new ArrayList<>();
    private final List<List<DuerDevice>> completed = new ArrayList<>();
    private final List<DuerlinkError> failures = new ArrayList<>();

    private final IDuerlinkLanDiscoveryListener listener = new IDuerlinkLanDiscoveryListener() {
        @Override
        public void onDiscovery(DuerDevice d) {
            found.add(d);
        }

        @Override
        public void onDiscoveryComplete(List<DuerDevice> devices) {
            completed.add(devices);
        }

        @Override
        public void onDiscoveryFail(DuerlinkError error) {
            failures.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 127 | (9 << 24); // 127.0.0.9, lowest byte first
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);

        for (int port : new int[]{40000, 40001, 40002}) {
            try {
                device = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
                break;
            } catch (Exception e) {
                // the next discovery port
            }
        }
        assertNotNull("no discovery port free", device);
        device.setSoTimeout(10000);
        manager = new DuerlinkLanDiscoveryManager(context);
        manager.setMode(DuerlinkLanDiscoveryMode.UNICAST);
    }

    @After
    public void tearDown() {
        manager.stopDiscovery();
        device.close();
    }

    @Test
    public void answersThatMeetTheVersionRulesBecomeDevicesOncePerDeviceId() throws Exception {
        manager.startDiscovery(20000, listener);

        DatagramPacket request = new DatagramPacket(new byte[1024], 1024);
        device.receive(request);
        DuerlinkMsg req = DuerlinkMsg.fromBytes(Arrays.copyOf(request.getData(), request.getLength()));
        assertEquals(DuerlinkMsg.MSG_TYPE_DISCOVERY_REQ, req.getMsgType());
        SocketAddress phone = request.getSocketAddress();

        // version 2 needs an appId, version 3 a clientId: these two are dropped
        DuerlinkMsg noAppId = response((byte) 2, null, "v2-no-app", ip(10, 0, 0, 2), 5000);
        DuerlinkMsg noClientId = response((byte) 3, "app", "v3-no-client", ip(10, 0, 0, 3), 5000);
        // an unknown protocol version is ignored
        DuerlinkMsg version4 = response((byte) 4, "app", "v4", ip(10, 0, 0, 4), 5000);
        DuerlinkMsg v2 = response((byte) 2, "app-2", "speaker-a", ip(192, 168, 1, 20), 40000);
        DuerlinkMsg v2Moved = response((byte) 2, "app-2b", "speaker-a", ip(192, 168, 1, 21), 40005);
        DuerlinkMsg v3 = response((byte) 3, null, "speaker-b", ip(192, 168, 1, 30), 8080);
        v3.appendElement(element((byte) 12, "client-b".getBytes(UTF8)));
        v3.appendElement(element((byte) 17, new byte[]{1}));
        for (DuerlinkMsg msg : new DuerlinkMsg[]{noAppId, noClientId, version4, v2, v2Moved, v3}) {
            byte[] bytes = msg.toBytes();
            device.send(new DatagramPacket(bytes, bytes.length, phone));
        }

        waitFor(2);
        assertEquals(2, found.size());
        DuerDevice a = found.get(0);
        assertEquals("speaker-a", a.getDeviceId());
        DuerDevice b = found.get(1);
        assertEquals("speaker-b", b.getDeviceId());
        assertEquals("client-b", b.getClientId());
        assertEquals("192.168.1.30", b.getIp());
        assertEquals(8080, b.getPort());
        assertEquals(1, b.getDlpEncryptMode());

        manager.stopDiscovery();
        waitForCompletion();
        assertEquals(2, found.size());
        assertEquals(2, completed.get(0).size());
        // the second answer of speaker-a updated the known device instead of adding one
        assertEquals("192.168.1.21", a.getIp());
        assertEquals(40005, a.getPort());
        assertEquals("app-2b", a.getAppId());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void withoutWifiTheDiscoveryFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        manager.startDiscovery(1, listener);
        long end = System.currentTimeMillis() + 10000;
        while (failures.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(Arrays.asList(DuerlinkError.LAN_DISCOVERY_WIFI_NOT_ACTIVE), failures);
        assertTrue(found.isEmpty());
    }

    @Test
    public void anAnswerWithAValueLongerThan127BytesIsRead() throws Exception {
        manager.startDiscovery(20000, listener);

        DatagramPacket request = new DatagramPacket(new byte[1024], 1024);
        device.receive(request);
        char[] chars = new char[200];
        Arrays.fill(chars, 'c');
        String clientId = new String(chars);
        DuerlinkMsg v3 = response((byte) 3, null, "speaker-long-client", ip(192, 168, 1, 40), 8080);
        v3.appendElement(element((byte) 12, clientId.getBytes(UTF8)));
        byte[] bytes = v3.toBytes();
        device.send(new DatagramPacket(bytes, bytes.length, request.getSocketAddress()));

        waitFor(1);
        assertEquals(1, found.size());
        assertEquals("speaker-long-client", found.get(0).getDeviceId());
        assertEquals(clientId, found.get(0).getClientId());
    }

    private void waitFor(int devices) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (found.size() < devices && System.currentTimeMillis() < end) {
            idle();
        }
        // a short grace time in which a wrongly accepted answer would show up
        long grace = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < grace) {
            idle();
        }
    }

    private void waitForCompletion() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (completed.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static int ip(int a, int b, int c, int d) {
        return a | (b << 8) | (c << 16) | (d << 24);
    }

    private static DuerlinkMsg response(byte version, String appId, String deviceId, int ip, int port) {
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        header.setType(DuerlinkMsg.MSG_TYPE_DISCOVERY_RESP);
        DuerlinkMsg msg = new DuerlinkMsg();
        msg.setHeader(header);
        msg.appendElement(DuerlinkMsgElement.getApplicationProtocolVersionElement(version));
        if (appId != null) {
            msg.appendElement(DuerlinkMsgElement.getAppIdElement(appId));
        }
        msg.appendElement(DuerlinkMsgElement.getDeviceIdElement(deviceId));
        msg.appendElement(DuerlinkMsgElement.getMacElement(new byte[]{1, 2, 3, 4, 5, 6}));
        msg.appendElement(DuerlinkMsgElement.getIpElement(ip));
        msg.appendElement(DuerlinkMsgElement.getPortElement(port));
        return msg;
    }

    private static DuerlinkMsgElement element(byte tag, byte[] value) {
        byte[] bytes = new byte[value.length + 2];
        bytes[0] = tag;
        bytes[1] = (byte) value.length;
        System.arraycopy(value, 0, bytes, 2, value.length);
        return DuerlinkMsgElement.fromBytes(bytes);
    }
}
