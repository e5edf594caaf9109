/*
 * Value type built by a_2.m() and accepted by a_2's object and list setters, which cast it to
 * ItemScopeEntity. It nests itself, so values form a tree. Its 54 value accessors match a_2's 54
 * fields in kind: 35 strings, ten single d_2 values, five d_2 lists, two doubles, one int and one
 * list of strings. It also declares 54 boolean accessors.
 */
package com.google.android.gms.plus.a.a;

import com.google.android.gms.common.data.n;

import java.util.List;

public interface d_2 extends n<d_2> {
    
    public String a();
    
    /**
     * One of the five list accessors, together with ao(), bw(), cu() and cx(); each element is
     * itself a d_2 and may nest further.
     */
    public List<d_2> aa();
    
    public boolean ab();
    
    public String ac();
    
    public String ad();
    
    public boolean ae();
    
    /**
     * One of the ten accessors that return a single nested d_2, alongside ai(), an(), ap(), ay(),
     * bh(), bz(), cd(), dd() and k().
     */
    public d_2 af();
    
    public String ag();
    
    public boolean ah();
    
    public d_2 ai();
    
    public boolean aj();
    
    public boolean ak();
    
    public boolean al();
    
    public String am();
    
    public d_2 an();
    
    public List<d_2> ao();
    
    public d_2 ap();
    
    public boolean aq();
    
    public boolean ar();
    
    public String as();
    
    public boolean at();
    
    public String au();
    
    public String av();
    
    public boolean aw();
    
    public String ax();
    
    public d_2 ay();
    
    public String az();
    
    public String b();
    
    public boolean ba();
    
    public boolean bb();
    
    /**
     * The only int accessor, just as o is a_2's only int field.
     */
    public int bc();
    
    public boolean bd();
    
    public boolean be();
    
    public boolean bf();
    
    public boolean bg();
    
    public d_2 bh();
    
    public boolean bi();
    
    public boolean bk();
    
    /**
     * The only List<String> accessor; a_2 likewise has one such field, p, set by as().
     */
    public List<String> bl();
    
    public String bm();
    
    public String bn();
    
    public String bo();
    
    public String bp();
    
    public boolean bq();
    
    public boolean br();
    
    public String bs();
    
    public String bt();
    
    public String bu();
    
    public boolean bv();
    
    public List<d_2> bw();
    
    public String bx();
    
    public String by();
    
    public d_2 bz();
    
    public boolean c();
    
    public String ca();
    
    public boolean cb();
    
    public boolean cc();
    
    public d_2 cd();
    
    public boolean ce();
    
    public boolean cf();
    
    public boolean cg();
    
    public boolean ch();
    
    /**
     * One of two double accessors, together with cv(); a_2 has two double fields, a and bc.
     */
    public double ci();
    
    public boolean cj();
    
    public boolean ck();
    
    public String cl();
    
    public boolean cm();
    
    public String cn();
    
    public boolean co();
    
    public boolean cp();
    
    public String cq();
    
    public boolean cs();
    
    public boolean ct();
    
    public List<d_2> cu();
    
    public double cv();
    
    public boolean cw();
    
    public List<d_2> cx();
    
    public boolean cy();
    
    public boolean cz();
    
    public String d();
    
    public String da();
    
    public boolean db();
    
    public boolean dc();
    
    public d_2 dd();
    
    public String de();
    
    public String df();
    
    public String dg();
    
    public boolean dh();
    
    public boolean di();
    
    public boolean f();
    
    public String g();
    
    public String h();
    
    public boolean i();
    
    public boolean j();
    
    public d_2 k();
    
    public boolean l();
    
    public String n();
    
    public String o();
    
    public boolean p();
    
    public boolean r();
    
    public boolean s();
    
    public String t();
    
    public boolean u();
    
    public boolean v();
    
    public boolean w();
    
    public boolean x();
    
    public boolean y();
    
    public String z();
}
