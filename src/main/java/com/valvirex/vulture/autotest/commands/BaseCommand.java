/*
 * Base for test commands. execute does the work, and sendResult posts "commandName result" with
 * the caller's arg1 to the given handler, which picks the reply channel from arg1.
 */
package com.valvirex.vulture.autotest.commands;

import android.os.Handler;
import android.os.Message;

import com.valvirex.vulture.autotest.args.BaseArgs;

public abstract class BaseCommand {

    /**
     * Subclasses that set no name in their constructor reply under this default.
     */
    protected String commandName = "anonymous";

    public abstract void execute(int msgArg1, BaseArgs args, Handler autoTestHandler);

    protected void sendResult(int msgArg1, String result, Handler autoTestHandler) {
        Message msg = new Message();
        msg.arg1 = msgArg1;
        msg.obj = commandName + " " + result;
        autoTestHandler.sendMessage(msg);
    }
}
