/*
 * Enumerates four kinds of call source, with no fields or behaviour.
 */
package com.valvirex.vulture.activity.call;

public enum CallSourceType {

    LOCAL,

    P2P_NO_HARD,

    SVC_OR_HARD,

    OBSERVER

}
