/*
 * Maps a dispatched message to a new command object by comparing msg.what with the hashCode() of
 * each AutoTestCommand constant in turn. Anything unmatched returns null.
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Message;

import com.valvirex.vulture.autotest.AutoTestCommand;

public class CommandFactory {

    private static final String TAG = "AutoTestStub";

    public static BaseCommand createCommand(Message msg) {

        // Enum.hashCode is the identity hash, so a what value means something only inside the
        // running process and must come from the same constant's hashCode(). Each call builds a
        // fresh command, so no command keeps state between messages.
        if(msg.what == AutoTestCommand.PLACE_CALL.hashCode()){
            return new PlaceCallCommand();
        }

        else if(msg.what ==AutoTestCommand.HANGUP.hashCode()){
            return new HangupCommand();
        }

        else if(msg.what ==AutoTestCommand.UPGRADE.hashCode()){
            return new UpgradeCommand();
        }

        else if(msg.what ==AutoTestCommand.STARTRECORD.hashCode()){
            return new StartRecordCommand();
        }

        else if(msg.what ==AutoTestCommand.STOPRECORD.hashCode()){
            return new StopRecordCommand();
        }

        else if(msg.what ==AutoTestCommand.CHECKSTATE.hashCode()){
            return new CheckStateCommand();
        }

        else if(msg.what ==AutoTestCommand.SIGNIN.hashCode()){
            return new SignInCommand();
        }

        else if(msg.what ==AutoTestCommand.SIGNOUT.hashCode()){
            return new SignOutCommand();
        }

        else if(msg.what ==AutoTestCommand.AUTO_ANS.hashCode()){
            return new AutoAnswerCommand();
        }
        else if(msg.what ==AutoTestCommand.CLEARLOG.hashCode()){
            return new ClearLogCommand();
        }
        else if(msg.what ==AutoTestCommand.UPLOADLOG.hashCode()){
            return new UploadLogCommand();
        }
        else if(msg.what ==AutoTestCommand.GETERRORS.hashCode()){
            return new GetErrorsCommand();
        }
        else if(msg.what ==AutoTestCommand.GETALARMS.hashCode()){
            return new GetAlarmsCommand();
        }
        else if(msg.what ==AutoTestCommand.GET_STATISTICS.hashCode()){
            return new GetStatisticsCommand();
        }

        // REG_SIP has no branch and ends up here along with unknown values. CommandDispatchHandler
        // treats the null return as nothing to run and sends no reply.
        L.e(TAG,"<CmdHandlerFactory>unknown msg what.");
        return null;
    }
}
