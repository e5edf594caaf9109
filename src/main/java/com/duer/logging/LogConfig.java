package com.duer.logging;

import com.duer.logging.formatter.border.DefaultBorderFormatter;
import com.duer.logging.formatter.message.json.DefaultJsonFormatter;
import com.duer.logging.formatter.message.throwable.DefaultThrowableFormatter;
import com.duer.logging.formatter.message.xml.DefaultXmlFormatter;
import com.duer.logging.formatter.thread.DefaultThreadFormatter;

/**
 * How Logger formats a log: default tag, whether thread info and a border are added, and the
 * formatters.
 */
public class LogConfig {

    final String tag;
    final boolean withThread;
    final boolean withBorder;
    final DefaultJsonFormatter jsonFormatter;
    final DefaultXmlFormatter xmlFormatter;
    final DefaultThrowableFormatter throwableFormatter;
    final DefaultThreadFormatter threadFormatter;
    final DefaultBorderFormatter borderFormatter;

    LogConfig(LogConfigBuilder builder) {
        tag = builder.tag;
        withThread = builder.withThread;
        withBorder = builder.withBorder;
        jsonFormatter = builder.jsonFormatter != null ? builder.jsonFormatter : new DefaultJsonFormatter();
        xmlFormatter = builder.xmlFormatter != null ? builder.xmlFormatter : new DefaultXmlFormatter();
        throwableFormatter = builder.throwableFormatter != null ? builder.throwableFormatter
                : new DefaultThrowableFormatter();
        threadFormatter = builder.threadFormatter != null ? builder.threadFormatter : new DefaultThreadFormatter();
        borderFormatter = builder.borderFormatter != null ? builder.borderFormatter : new DefaultBorderFormatter();
    }
}
