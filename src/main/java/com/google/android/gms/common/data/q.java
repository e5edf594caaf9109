package com.google.android.gms.common.data;

/**
 * Read-only accessors. f_3.aq() returns one of these for each f_3.
 */
public interface q extends com.google.android.gms.common.data.n<q> {
    
    public boolean a();
    
    public String b();
    
    public boolean c();
    
    public boolean d();
    
    public String f();
    
    public String g();
    
    public String j();
    
    public String k();
    
    public boolean l();
    
    public String n();
    
    public boolean o();
    
    public boolean p();
}
