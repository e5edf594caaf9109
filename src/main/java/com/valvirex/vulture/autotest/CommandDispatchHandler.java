/*
 * Runs test commands on the auto-test thread: while monitoring is on, each message becomes a fresh
 * command from CommandFactory, and its result goes to the thread's responseHandler.
 */
package com.valvirex.vulture.autotest;

import android.os.Handler;
import android.os.Message;

import com.valvirex.vulture.autotest.args.BaseArgs;
import com.valvirex.vulture.autotest.commands.BaseCommand;
import com.valvirex.vulture.autotest.commands.CommandFactory;

final class CommandDispatchHandler extends Handler {

    final AutoTestThread autoTest;

    CommandDispatchHandler(AutoTestThread autoTest) {
        this.autoTest = autoTest;
    }

    public void handleMessage(Message msg) {
        if(!autoTest.monitoring) {
            AutoTestThread.LOG.info("AutoTestThread, Autotest disabled\n");
            return;
        }

        BaseCommand cmd = CommandFactory.createCommand(msg);
        if(null != cmd){
            // msg.obj must be a BaseArgs or null. arg1 passes through unchanged because
            // ResponseHandler uses it to pick the reply channel.
            cmd.execute(msg.arg1, (BaseArgs) msg.obj, autoTest.responseHandler);
        }
    }

}
