/*
 * Holds a volatile static instance field, a synchronized Hashtable cache of strings and one Gson
 * instance.
 */
package com.baidu.duer.view.webview.autofill;

import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.Map;

public class AutofillManager {
    private volatile static AutofillManager instance = null;

    private Map<String, String> cache = new Hashtable<>();
    private Gson gson = new Gson();
}
