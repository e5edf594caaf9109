package com.duer.logging.formatter.message.throwable;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DefaultThrowableFormatter {

    public String format(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
