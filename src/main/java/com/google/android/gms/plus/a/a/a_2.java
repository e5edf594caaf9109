/*
 * Chainable builder for a d_2: each setter stores one value, adds that field's integer id to the
 * set u, and returns this. The 54 setters use distinct ids from 2 to 56, skipping 1 and 35, so u
 * records exactly which fields were assigned, even when the value is null or 0. Fields that are
 * never assigned keep Java defaults, and their ids stay out of u. m() passes u and every field to
 * the ItemScopeEntity constructor.
 */
package com.google.android.gms.plus.a.a;

import com.google.android.gms.plus.internal.model.moments.ItemScopeEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class a_2 {
    /**
     * Double set by ak() under id 36; it stays 0.0, with 36 absent from u, until ak() is called.
     */
    private double a;

    private ItemScopeEntity aa;

    private ItemScopeEntity ab;

    private ItemScopeEntity ac;

    private String ad;

    private String ae;

    private ItemScopeEntity af;

    private String ag;

    private String ah;

    private String ai;

    private List<ItemScopeEntity> aj;

    private String ak;

    private String al;

    private String am;

    private String an;

    private String ao;

    private String ap;

    private String aq;

    private String ar;

    private String as;

    private String at;

    private List<ItemScopeEntity> au;

    private String av;

    private ItemScopeEntity aw;

    private ItemScopeEntity ax;

    private String ay;

    private ItemScopeEntity az;

    private String b;

    private ItemScopeEntity ba;

    private String bb;

    /**
     * The other double field, set by bc() under id 38.
     */
    private double bc;

    private String c;

    private String d;

    private String e;

    private String f;

    private String g;

    private String h;

    private String i;

    private List<ItemScopeEntity> j;

    private String k;

    private String l;

    private ItemScopeEntity m;

    private String n;

    /**
     * The only int field, set by ab() under id 9.
     */
    private int o;

    /**
     * Set by as() under id 3; the caller's list object itself is stored, so edits made to that
     * list before m() is called are seen there.
     */
    private List<String> p;

    private String q;

    private List<ItemScopeEntity> r;

    private ItemScopeEntity s;

    private String t;

    private String v;

    private String w;

    private String x;

    private String y;

    private List<ItemScopeEntity> z;

    /**
     * Ids of the assigned fields. The constructor creates it empty and it is only ever added to,
     * so a builder reused for several m() calls keeps every earlier id.
     */
    private final Set<Integer> u;

    /**
     * Every setter follows this pattern: store the value, record the id, return this. A second
     * call overwrites the value while u keeps the id only once, and a null argument still records
     * its id.
     */
    public a_2 a(String string) {
        this.ag = string;
        this.u.add(24);
        return this;
    }

    public a_2 aa(String string) {
        this.as = string;
        this.u.add(44);
        return this;
    }

    /**
     * ab(0) differs from never calling ab: o is 0 either way, but only the call puts 9 into u.
     */
    public a_2 ab(int n) {
        this.o = n;
        this.u.add(9);
        return this;
    }

    public a_2 ac(String string) {
        this.w = string;
        this.u.add(30);
        return this;
    }

    public a_2 ad(String string) {
        this.d = string;
        this.u.add(39);
        return this;
    }

    public a_2 ae(String string) {
        this.ar = string;
        this.u.add(45);
        return this;
    }

    public a_2 af(String string) {
        this.k = string;
        this.u.add(51);
        return this;
    }

    public a_2 ag(String string) {
        this.f = string;
        this.u.add(53);
        return this;
    }

    public a_2 ah(String string) {
        this.al = string;
        this.u.add(28);
        return this;
    }

    /**
     * The raw List cast is unchecked because of erasure, so the elements must be ItemScopeEntity
     * instances; otherwise a ClassCastException appears later, when an element is read as one. am,
     * n, o and x work the same way.
     */
    public a_2 ai(List<d_2> list) {
        this.aj = (List<ItemScopeEntity>) (List) list;
        this.u.add(12);
        return this;
    }

    public a_2 aj(String string) {
        this.ah = string;
        this.u.add(26);
        return this;
    }

    /**
     * Example: ak(2.5) sets a to 2.5 and adds 36 to u, so m() receives both the value and the id.
     */
    public a_2 ak(double d) {
        this.a = d;
        this.u.add(36);
        return this;
    }

    public a_2 al(String string) {
        this.ad = string;
        this.u.add(25);
        return this;
    }

    public a_2 am(List<d_2> list) {
        this.au = (List<ItemScopeEntity>) (List) list;
        this.u.add(8);
        return this;
    }

    /**
     * Object setters cast first: a d_2 that is not an ItemScopeEntity throws ClassCastException
     * before anything changes, while null passes the cast and is recorded. aw, az, e, u, f, k, p,
     * q and z behave the same way.
     */
    public a_2 an(d_2 object) {
        this.s = (ItemScopeEntity)object;
        this.u.add(15);
        return this;
    }

    public a_2 ao(String string) {
        this.c = string;
        this.u.add(5);
        return this;
    }

    public a_2 ap(String string) {
        this.i = string;
        this.u.add(56);
        return this;
    }

    public a_2 aq(String string) {
        this.b = string;
        this.u.add(13);
        return this;
    }

    public a_2 ar(String string) {
        this.ai = string;
        this.u.add(27);
        return this;
    }

    public a_2 as(List<String> list) {
        this.p = list;
        this.u.add(3);
        return this;
    }

    public a_2 at(String string) {
        this.ae = string;
        this.u.add(43);
        return this;
    }

    public a_2 au(String string) {
        this.x = string;
        this.u.add(32);
        return this;
    }

    public a_2 av(String string) {
        this.ao = string;
        this.u.add(20);
        return this;
    }

    public a_2 aw(d_2 object) {
        this.az = (ItemScopeEntity)object;
        this.u.add(50);
        return this;
    }

    public a_2 ax(String string) {
        this.l = string;
        this.u.add(14);
        return this;
    }

    public a_2 ay(String string) {
        this.ap = string;
        this.u.add(42);
        return this;
    }

    public a_2 az(d_2 object) {
        this.aw = (ItemScopeEntity)object;
        this.u.add(2);
        return this;
    }

    public a_2 e(d_2 object) {
        this.af = (ItemScopeEntity)object;
        this.u.add(29);
        return this;
    }

    public a_2 b(String string) {
        this.v = string;
        this.u.add(33);
        return this;
    }

    public a_2 ba(String string) {
        this.aq = string;
        this.u.add(47);
        return this;
    }

    public a_2 bb(String string) {
        this.t = string;
        this.u.add(31);
        return this;
    }

    /**
     * Stores into ab under id 40; this method u is separate from the set field u that it updates.
     */
    public a_2 u(d_2 object) {
        this.ab = (ItemScopeEntity)object;
        this.u.add(40);
        return this;
    }

    public a_2 c(String string) {
        this.ay = string;
        this.u.add(18);
        return this;
    }

    public a_2 d(String string) {
        this.an = string;
        this.u.add(22);
        return this;
    }

    public a_2 f(d_2 object) {
        this.m = (ItemScopeEntity)object;
        this.u.add(11);
        return this;
    }

    public a_2 g(String string) {
        this.av = string;
        this.u.add(49);
        return this;
    }

    public a_2 h(String string) {
        this.e = string;
        this.u.add(55);
        return this;
    }

    public a_2 i(String string) {
        this.at = string;
        this.u.add(48);
        return this;
    }

    public a_2 k(d_2 object) {
        this.ax = (ItemScopeEntity)object;
        this.u.add(4);
        return this;
    }

    public a_2 l(String string) {
        this.g = string;
        this.u.add(52);
        return this;
    }

    public a_2 n(List<d_2> list) {
        this.j = (List<ItemScopeEntity>) (List) list;
        this.u.add(10);
        return this;
    }

    public a_2 o(List<d_2> list) {
        this.r = (List<ItemScopeEntity>) (List) list;
        this.u.add(19);
        return this;
    }

    public a_2 p(d_2 object) {
        this.ac = (ItemScopeEntity)object;
        this.u.add(34);
        return this;
    }

    public a_2 q(d_2 object) {
        this.aa = (ItemScopeEntity)object;
        this.u.add(37);
        return this;
    }

    public a_2 r(String string) {
        this.n = string;
        this.u.add(16);
        return this;
    }

    public a_2 s(String string) {
        this.q = string;
        this.u.add(17);
        return this;
    }

    public a_2 t(String string) {
        this.h = string;
        this.u.add(6);
        return this;
    }

    public a_2 v(String string) {
        this.am = string;
        this.u.add(21);
        return this;
    }

    public a_2 w(String string) {
        this.y = string;
        this.u.add(7);
        return this;
    }

    public a_2 x(List<d_2> list) {
        this.z = (List<ItemScopeEntity>) (List) list;
        this.u.add(41);
        return this;
    }

    public a_2 y(String string) {
        this.bb = string;
        this.u.add(54);
        return this;
    }

    public a_2 z(d_2 object) {
        this.ba = (ItemScopeEntity)object;
        this.u.add(46);
        return this;
    }

    /**
     * The arguments after u follow ascending id order, from aw at 2 through i at 56, so a new
     * field belongs at its id's position; reordering them shifts values into other parameters.
     * Example: new a_2().aq("x").ab(3).m() passes u holding 13 and 9, b = "x", o = 3 and defaults
     * elsewhere. Each call builds a new entity and passes the same set instance.
     */
    public d_2 m() {
        return new ItemScopeEntity(this.u, this.aw, this.p, this.ax, this.c, this.h, this.y, this.au, this.o, this.j, this.m, this.aj, this.b, this.l, this.s, this.n, this.q, this.ay, this.r, this.ao, this.am, this.an, this.ak, this.ag, this.ad, this.ah, this.ai, this.al, this.af, this.w, this.t, this.x, this.v, this.ac, this.a, this.aa, this.bc, this.d, this.ab, this.z, this.ap, this.ae, this.as, this.ar, this.ba, this.aq, this.at, this.av, this.az, this.k, this.g, this.f, this.bb, this.e, this.i);
    }

    /**
     * Starting with an empty set means a fresh builder reports no assigned fields.
     */
    public a_2() {
        this.u = new HashSet<Integer>();
    }

    public a_2 bc(double d) {
        this.bc = d;
        this.u.add(38);
        return this;
    }

    /**
     * Sets ak under id 23; setter names and field names often differ here, so check which field a
     * setter assigns rather than going by its name.
     */
    public a_2 j(String string) {
        this.ak = string;
        this.u.add(23);
        return this;
    }
}
