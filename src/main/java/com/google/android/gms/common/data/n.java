package com.google.android.gms.common.data;

/**
 * Read-only accessors. f_3.ar() returns a list of these.
 */
public interface n extends com.google.android.gms.common.data.n<n> {
    
    public boolean b();
    
    public int c();
    
    public boolean f();
    
    public boolean g();
    
    public String h();
    
    public String i();
}
