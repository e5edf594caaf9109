package com.google.android.gms.common.data;

/**
 * Read-only accessors with no setters. f_3.aw() returns a list of these for one f_3.
 */
public interface g_2 extends com.google.android.gms.common.data.n<g_2> {
    
    public String a();
    
    public boolean b();
    
    public boolean c();
    
    public boolean d();
    
    public int f();
    
    public boolean h();
    
    public String i();
    
    public boolean j();
    
    public boolean k();
    
    public String l();
    
    public boolean n();
    
    public boolean o();
    
    public boolean p();
    
    public String r();
    
    public String s();
    
    public String t();
    
    public String u();
    
    public boolean w();
}
