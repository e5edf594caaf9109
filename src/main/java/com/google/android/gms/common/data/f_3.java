package com.google.android.gms.common.data;

import java.util.List;

/**
 * Top of this accessor tree, and the element type o yields for each position. It reaches the other
 * interfaces here: k through c(), j through g(), i through ao() and q through aq(). It returns
 * lists of d_3, n_2 and g_2 through ah(), ar() and aw().
 */
public interface f_3 extends com.google.android.gms.common.data.n<f_3> {
    
    public boolean a();
    
    public int aa();
    
    public boolean ab();
    
    public int ac();
    
    public boolean ad();
    
    public boolean ae();
    
    public String af();
    
    public boolean ag();
    
    public List<d_3> ah();
    
    public String ai();
    
    public boolean ak();
    
    public String al();
    
    public boolean am();
    
    public boolean an();
    
    public i ao();
    
    public String ap();
    
    public q aq();
    
    public List<n_2> ar();
    
    public boolean as();
    
    public int at();
    
    public int au();
    
    public boolean av();
    
    public List<g_2> aw();
    
    public boolean ay();
    
    public boolean az();
    
    public boolean b();
    
    public boolean ba();
    
    public boolean bb();
    
    public String bc();
    
    public k c();
    
    public int d();
    
    public boolean f();
    
    public j g();
    
    public boolean h();
    
    public String i();
    
    public boolean j();
    
    public String k();
    
    public boolean l();
    
    public boolean n();
    
    public boolean o();
    
    public boolean p();
    
    public boolean r();
    
    public boolean s();
    
    public String t();
    
    public String u();
    
    public boolean v();
    
    public String x();
    
    public boolean y();
}
