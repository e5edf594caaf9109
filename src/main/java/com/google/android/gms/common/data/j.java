package com.google.android.gms.common.data;

/**
 * Read-only accessors. f_3.g() returns one of these.
 */
public interface j extends com.google.android.gms.common.data.n<j> {
    
    public String a();
    
    public boolean b();
}
