package com.baidu.duer.smartmate.protocol.dpp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.libcore.api.EntryResponse;
import com.baidu.duer.smartmate.protocol.dpp.bean.BindDeviceInfo;
import com.baidu.duer.smartmate.protocol.dpp.bean.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device info answer parsed with the parser InitStatusApi builds: the status string is parsed
 * a second time and the resource moves onto the audio player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoParseTest {

    private static final String STATUS = "\"status\":{\"device_status\":\"{\\\"audioPlayer\\\":{\\\"token\\\":\\\"t1\\\"}}\"}";

    private BindDeviceInfo parse(String data) {
        BaseParser.Builder<BindDeviceInfo> builder = new BaseParser.Builder<>();
        builder.addDeserializer(BindDeviceInfo.class, new DeviceInfoDeserializer(RuntimeEnvironment.getApplication()));
        builder.setTarget(BindDeviceInfo.class);
        builder.setType(BaseParser.Builder.Type.model);
        Object parsed = new BaseParser<BindDeviceInfo>(builder)
                .parse("{\"status\":0,\"msg\":\"ok\",\"data\":" + data + "}");
        // the parser's frame class wraps the target: the answer is an EntryResponse
        EntryResponse<BindDeviceInfo> response = (EntryResponse<BindDeviceInfo>) parsed;
        assertEquals(0, response.getStatus().getCode());
        return response.getTarget();
    }

    @Test
    public void singleResourceIsAttachedToTheAudioPlayer() {
        BindDeviceInfo info = parse("{" + STATUS + ",\"resource\":{\"music_ref\":{\"infoApi\":{\"url\":\"http://h/info\"}}}}");

        Resource resource = info.getStatus().getDeviceStatus().getAudioPlayer().getResource();
        assertEquals("music_ref", resource.getType());
        assertEquals("http://h/info", resource.getData().getInfoApi().getUrl());
        assertEquals("t1", info.getStatus().getDeviceStatus().getAudioPlayer().getToken());
        assertSame(info.getStatus().getDeviceStatus().getAudioPlayer(), info.getResource().getAudioPlayer());
    }

    @Test
    public void severalResourcesWithoutATokenMatchAttachNone() {
        BindDeviceInfo info = parse("{" + STATUS + ",\"resource\":{\"music_ref\":{},\"unicast_ref\":{}}}");

        assertNull(info.getStatus().getDeviceStatus().getAudioPlayer().getResource());
        assertNull(info.getResource().getAudioPlayer());
    }

    @Test
    public void emptyDeviceStatusLeavesStatusAndResourceUnset() {
        BindDeviceInfo info = parse("{\"status\":{\"device_status\":\"\"},\"resource\":{\"music_ref\":{}}}");

        assertNull(info.getStatus().getDeviceStatus());
        assertNull(info.getResource());
    }
}
