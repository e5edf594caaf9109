/*
 * Accessor interface reached through k.g(), giving two ints and two booleans.
 */
package com.google.android.gms.common.data;

public interface e_3 extends com.google.android.gms.common.data.n<e_3> {
    
    public int a();
    
    public boolean b();
    
    public int f();
    
    public boolean g();
}
