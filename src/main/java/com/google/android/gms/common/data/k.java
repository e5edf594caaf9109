package com.google.android.gms.common.data;

/**
 * Reached through f_3.c(). It leads on to a_3 through d() and to e_3 through g().
 */
public interface k extends com.google.android.gms.common.data.n<k> {
    
    public boolean a();
    
    public int c();
    
    public a_3 d();
    
    public e_3 g();
    
    public boolean h();
    
    public boolean i();
}
