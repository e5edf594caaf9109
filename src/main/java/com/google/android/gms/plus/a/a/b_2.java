/*
 * Five boolean, three string and two d_2 accessors; c_2.d() builds one as a MomentEntity, and
 * e_2.a(position) returns one.
 */
package com.google.android.gms.plus.a.a;

import com.google.android.gms.common.data.n;

public interface b_2 extends n<b_2> {
    public boolean a();
    
    public d_2 c();
    
    public String d();
    
    public String f();
    
    public boolean g();
    
    public boolean i();
    
    public boolean k();
    
    public d_2 l();
    
    public boolean n();
    
    public String o();
}
