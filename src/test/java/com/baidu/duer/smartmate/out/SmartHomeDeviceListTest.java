package com.baidu.duer.smartmate.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListRequest;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListResponse;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceType;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The smart home device list (the app's IoT page): the request carries the access token the app
 * set, and the listed devices reach the callback.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class SmartHomeDeviceListTest {

    private final String originalUrl = Config.deviceListUrl;
    private HttpServer server;

    @After
    public void tearDown() {
        Config.deviceListUrl = originalUrl;
        if (server != null) {
            server.stop(0);
        }
    }

    private final List<String> cookies = new ArrayList<>();

    /** Asks for the device list of the user with token tok-1; the service answers reply. */
    private List<String> fetchDeviceList(final String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        DuerSDK.initialize(app);
        DuerSDK.setAccessToken("tok-1");
        // the service's host, answered here
        Config.deviceListUrl = "http://xiaodu.baidu.com:" + server.getAddress().getPort()
                + "/saiya/smarthome/devicelist";
        OkHttpUtils.getInstance().setClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress())).build());

        final List<String> results = new ArrayList<>();
        DuerSDK.smartHomeGetDeviceList(app, new DeviceListRequest(DeviceType.ALL),
                new IResponseWithParamCallback<DeviceListResponse>() {
                    @Override
                    public void onError(long code, String errorMsg) {
                        results.add("error " + code + " " + errorMsg);
                    }

                    @Override
                    public void onSuccess(DeviceListResponse data) {
                        results.add(data.isEnabled() + " " + data.getAppliances().get(0).getFriendlyName());
                    }
                });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void requestCarriesTheTokenAndDevicesComeBack() throws Exception {
        List<String> results = fetchDeviceList("{\"status\":0,\"msg\":\"ok\",\"data\":{\"enabled\":true,"
                + "\"appliances\":[{\"applianceId\":\"a1\",\"friendlyName\":\"Lamp\"}]}}");

        assertEquals("[true Lamp]", results.toString());
        assertTrue(cookies.get(0), cookies.get(0).contains("AUTHORIZATION=Bearer tok-1"));
    }

    @Test
    public void aRefusalOfTheServiceIsAnError() throws Exception {
        List<String> results = fetchDeviceList("{\"status\":2,\"msg\":\"token expired\"}");

        assertEquals("[error 2 token expired]", results.toString());
    }
}
