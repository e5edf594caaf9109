package com.youzan.androidsdk.basic.web.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the script that gives the page an object named getBridgeName() whose methods send a
 * BridgeCall json through prompt(), where the browser picks it up.
 */
public abstract class BaseJsBridge {
    public static final String PROMPT_PREFIX = "yzbridge:";

    private final List<String> methods = new ArrayList<>();

    protected abstract void registerEvents();

    protected abstract String getBridgeName();

    protected void registerMethod(String method) {
        methods.add(method);
    }

    public String buildJs() {
        methods.clear();
        registerEvents();
        StringBuilder js = new StringBuilder("javascript:(function(){var b=window.")
                .append(getBridgeName()).append("={};");
        js.append("function c(m,a){var t=[],v=[];if(a!==undefined){t.push(typeof a);v.push(a);}")
                .append("return prompt('").append(PROMPT_PREFIX)
                .append("'+JSON.stringify({method:m,types:t,args:v}));}");
        for (String method : methods) {
            js.append("b.").append(method).append("=function(a){return c('").append(method)
                    .append("',a);};");
        }
        return js.append("})();").toString();
    }
}
