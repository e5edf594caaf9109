package com.valvirex.vulture.view.bridgeWebView.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ScriptInjectorTest {

    @Test
    public void responseUrlSplitsIntoCallbackIdAndData() {
        String url = "yy://return/_fetchQueue/[{\"responseId\":\"1\"}]";
        assertEquals("_fetchQueue", ScriptInjector.getResponseId(url));
        assertEquals("[{\"responseId\":\"1\"}]", ScriptInjector.getResponseData(url));
    }

    @Test
    public void responseWithoutDataAndOtherUrlsGiveNoData() {
        assertEquals("_fetchQueue", ScriptInjector.getResponseId("yy://return/_fetchQueue/"));
        assertNull(ScriptInjector.getResponseData("yy://return/_fetchQueue/"));
        assertNull(ScriptInjector.getResponseId("yy://__QUEUE_MESSAGE__/"));
        assertNull(ScriptInjector.getResponseData("https://example.com/a/b"));
    }

    @Test
    public void callbackIdOfABridgeCallIsItsFunctionName() {
        assertEquals("_fetchQueue", ScriptInjector.extractCallbackId("javascript:WebViewJavascriptBridge._fetchQueue();"));
    }
}
