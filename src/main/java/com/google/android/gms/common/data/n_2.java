package com.google.android.gms.common.data;

/**
 * Read-only accessors. f_3.ar() returns a list of these.
 */
public interface n_2 extends com.google.android.gms.common.data.n<n_2> {
    
    public boolean b();
    
    public int c();
    
    public boolean f();
    
    public boolean g();
    
    public String h();
    
    public String i();
}
