package com.iqiyi.passportsdk.widgets.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JsHandlerRegistryTest {
    private final List<String> calls = new ArrayList<>();
    private CallBackFunction passed;

    private final WebLoginActions actions = new WebLoginActions() {
        @Override
        public void onWebLogout(CallBackFunction function) {
            calls.add("logout");
            passed = function;
        }

        @Override
        public void onWebLogin(CallBackFunction function) {
            calls.add("login");
            passed = function;
        }
    };

    @Test
    public void pageCallsReachTheMatchingAction() {
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        };
        JsHandlerRegistry registry = new JsHandlerRegistry(actions);
        registry.getLoginHandler().handler("ignored", reply);
        assertSame(reply, passed);
        registry.getLogoutHandler().handler(null, reply);
        assertEquals("[login, logout]", calls.toString());
    }
}
