/*
 * Names the remote test commands; CommandFactory compares each constant's hashCode() with an
 * incoming message's what.
 */
package com.valvirex.vulture.autotest;

public enum AutoTestCommand{
    PLACE_CALL, HANGUP, UPGRADE, STARTRECORD, STOPRECORD, CHECKSTATE, SIGNIN, SIGNOUT, REG_SIP, AUTO_ANS, GET_STATISTICS, UPLOADLOG, CLEARLOG, GETERRORS, GETALARMS;
};
