/*
 * Two save modes, each tied to the int that getType returns.
 */
package com.valvirex.android.prefs;

public enum SaveMode {
   SAVE_ONLY(1), SHARE(2);

    private int type;

    SaveMode(int type) {
        this.type = type;
    }

    public int getType(){
        return type;
    }
}
