/*
 * Read-only accessor interface reached through k.d(): one String, three booleans, two ints.
 */
package com.google.android.gms.common.data;

public interface a_3 extends com.google.android.gms.common.data.n<a_3> {
    
    public String b();
    
    public boolean c();
    
    public boolean d();
    
    public int g();
    
    public int h();
    
    public boolean i();
}
