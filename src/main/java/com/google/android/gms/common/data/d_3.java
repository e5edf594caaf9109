package com.google.android.gms.common.data;

/**
 * Read-only accessors. f_3.ah() returns a list of these.
 */
public interface d_3 extends com.google.android.gms.common.data.n<d_3> {
    
    public boolean a();
    
    public boolean b();
    
    public boolean d();
    
    public String f();
}
