package com.duer.logging;

import com.duer.logging.formatter.border.DefaultBorderFormatter;
import com.duer.logging.formatter.message.json.DefaultJsonFormatter;
import com.duer.logging.formatter.message.throwable.DefaultThrowableFormatter;
import com.duer.logging.formatter.message.xml.DefaultXmlFormatter;
import com.duer.logging.formatter.thread.DefaultThreadFormatter;

public class LogConfigBuilder {

    String tag = "Logger";
    boolean withThread;
    boolean withBorder;
    DefaultJsonFormatter jsonFormatter;
    DefaultXmlFormatter xmlFormatter;
    DefaultThrowableFormatter throwableFormatter;
    DefaultThreadFormatter threadFormatter;
    DefaultBorderFormatter borderFormatter;

    public LogConfigBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public LogConfigBuilder enableThreadInfo() {
        withThread = true;
        return this;
    }

    public LogConfigBuilder enableBorder() {
        withBorder = true;
        return this;
    }

    public LogConfigBuilder jsonFormatter(DefaultJsonFormatter formatter) {
        jsonFormatter = formatter;
        return this;
    }

    public LogConfigBuilder xmlFormatter(DefaultXmlFormatter formatter) {
        xmlFormatter = formatter;
        return this;
    }

    public LogConfigBuilder throwableFormatter(DefaultThrowableFormatter formatter) {
        throwableFormatter = formatter;
        return this;
    }

    public LogConfigBuilder threadFormatter(DefaultThreadFormatter formatter) {
        threadFormatter = formatter;
        return this;
    }

    public LogConfigBuilder borderFormatter(DefaultBorderFormatter formatter) {
        borderFormatter = formatter;
        return this;
    }

    public LogConfig build() {
        return new LogConfig(this);
    }
}
