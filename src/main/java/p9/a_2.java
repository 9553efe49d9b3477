/*
 * Implements s4_2 by forwarding each call to the wrapped r1_2. Some methods call it directly and
 * return its result. b, c, i and j instead pass a task built from their arguments to execute on
 * its field a, and e and g do the same with a fresh m0_2, then return that object's Z result,
 * given 50 and 500.
 */
package p9;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import v7.b1_2;
import v7.c1_2;
import v7.d1_2;
import v7.f1_2;
import v7.g1_2;
import v7.m0_2;
import v7.r1_2;

import z7.s4_2;

public final class a_2 implements s4_2 {

    public final r1_2 a;

    public a_2(r1_2 delegate) {
        this.a = delegate;
    }

    @Override public long a() { return a.c(); }

    @Override public List<Bundle> d(String key, String value) { return a.h(key, value); }

    @Override public Map<String, Object> f(String key, String value, boolean flag) {
        return a.i(key, value, flag);
    }

    @Override public String h() { return a.g(); }

    @Override public void k(String key, String value, Bundle bundle) { a.j(key, value, bundle); }

    @Override public int n(String key) { return a.b(key); }

    @Override public String zzi() { return a.f(); }

    @Override public void b(String key) {
        a.a.execute(new f1_2(a, key));
    }

    @Override public void c(String key, String value, Bundle bundle) {
        a.a.execute(new c1_2(a, key, value, bundle));
    }

    @Override public String e() {
        m0_2 res = new m0_2();
        a.a.execute(new d1_2(a, res));
        return res.Z(50L);
    }

    @Override public String g() {
        m0_2 res = new m0_2();
        a.a.execute(new g1_2(a, res));
        return res.Z(500L);
    }

    /**
     * Shares g1_2 with g but passes the String instead of an m0_2.
     */
    @Override public void i(String value) {
        a.a.execute(new g1_2(a, value));
    }

    @Override public void j(Bundle bundle) {
        a.a.execute(new b1_2(a, bundle));
    }
}
