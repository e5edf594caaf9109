package com.google.android.gms.common.data;

/**
 * Read-only accessors. f_3.ao() returns one of these.
 */
public interface i extends com.google.android.gms.common.data.n<i> {
    public boolean a();
    
    public boolean c();
    
    public int d();
    
    public int f();
}
