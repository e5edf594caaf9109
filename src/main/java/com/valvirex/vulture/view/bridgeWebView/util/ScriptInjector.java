package com.valvirex.vulture.view.bridgeWebView.util;

import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs script in a bridge web view and reads the bridge's urls: a response from the page comes as
 * "yy://return/&lt;callback id&gt;/&lt;data&gt;", and a call with a callback is
 * "javascript:WebViewJavascriptBridge.&lt;callback id&gt;(...);".
 */
public final class ScriptInjector {
    private static final Logger LOGGER = Logger.getLogger("ScriptInjector");
    private static final String JAVASCRIPT = "javascript:";
    private static final String RETURN_PREFIX = "yy://return/";
    private static final String BRIDGE_PREFIX = "javascript:WebViewJavascriptBridge.";

    private ScriptInjector() {
    }

    public static void inject(WebView view, String script) {
        view.loadUrl(script.startsWith(JAVASCRIPT) ? script : JAVASCRIPT + script);
    }

    public static void injectLocalScript(WebView view, String assetName) {
        InputStream in = null;
        try {
            in = view.getContext().getAssets().open(assetName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder script = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                script.append(line).append('\n');
            }
            inject(view, script.toString());
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "script " + assetName + " not injected", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The callback id of a "yy://return/id/data" url; null for any other url. */
    public static String getResponseId(String url) {
        if (url == null || !url.startsWith(RETURN_PREFIX)) {
            return null;
        }
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** The data of a "yy://return/id/data" url; null when it carries none. */
    public static String getResponseData(String url) {
        if (url == null || !url.startsWith(RETURN_PREFIX)) {
            return null;
        }
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash < 0 || slash == rest.length() - 1 ? null : rest.substring(slash + 1);
    }

    /** The bridge function name of a "javascript:WebViewJavascriptBridge.name(...);" url. */
    public static String extractCallbackId(String url) {
        String name = url.startsWith(BRIDGE_PREFIX) ? url.substring(BRIDGE_PREFIX.length()) : url;
        int paren = name.indexOf('(');
        return paren < 0 ? name : name.substring(0, paren);
    }
}
