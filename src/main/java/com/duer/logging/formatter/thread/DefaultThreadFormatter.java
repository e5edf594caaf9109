package com.duer.logging.formatter.thread;

public class DefaultThreadFormatter {

    public String format(Thread thread) {
        return "Thread: " + thread.getName();
    }
}
