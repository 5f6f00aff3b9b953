/*
 * Collects report fields through chained setters and turns them into a JSONObject in a(), which
 * the a_2 interface requires. Each setter stores one value and returns the same instance cast to
 * T, so calls made on a subclass keep its type through a chain. a() writes a fixed group of
 * entries, including a nested device object from o(). It writes the optional string fields only
 * when they are non-empty, and the int from a(int) only when it is above zero. If filling the
 * object throws, the message is logged and the entries added so far are returned.
 */
package com.bytedance.sdk.openadsdk.k.a;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.adexpress.widget.DynamicUnlockView;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.utils.l;
import com.bytedance.sdk.openadsdk.core.h;
import com.bytedance.sdk.openadsdk.core.o;
import com.bytedance.sdk.openadsdk.utils.aa;

import org.json.JSONObject;

public class b<T extends b> implements a_2 {
    /**
     * Set by a(int) and read by i(); it stays 0 unless set, and a() leaves it out while it is not
     * positive.
     */
    private int f = 0;
    private String a;
    private String d = DynamicUnlockView.DynamicUnlockView1690293581312dc("");
    /**
     * Creation time in whole seconds, fixed when the instance is built; integer division drops the
     * milliseconds, so 12,345 ms becomes 12.
     */
    private long e = System.currentTimeMillis() / 1000;
    private String b;
    private String i;
    private String j;
    private String k;
    private String c;
    private String g;
    private String l_2;
    /**
     * Set by b(int) and read by k(); unlike f, a() writes it even when it is 0.
     */
    private int h_3 = 0;

    /**
     * The type argument is the raw b, so chained setters on this instance return plain b.
     */
    public static b<b> b() {
        return new b<>();
    }

    /**
     * Stores into field b, which e() reads back; setter and getter names do not match, so pair
     * them by field.
     */
    public T c(String value) {
        this.b = value;
        return p();
    }

    /**
     * Stores into i, which l() reads.
     */
    public T f(String value) {
        this.i = value;
        return p();
    }

    /**
     * Stores into j, which m() reads.
     */
    public T g(String value) {
        this.j = value;
        return p();
    }

    /**
     * Stores into k, which d() reads; the b(int) overload sets h_3 instead.
     */
    public T b(String value) {
        this.k = value;
        return p();
    }

    /**
     * Stores into c, which f() reads.
     */
    public T d(String value) {
        this.c = value;
        return p();
    }

    public T b(int value) {
        this.h_3 = value;
        return p();
    }

    /**
     * Stores into a, which c() reads.
     */
    public T a(String value) {
        this.a = value;
        return p();
    }

    public T a(int value) {
        this.f = value;
        return p();
    }

    /**
     * Stores into g, which j() reads.
     */
    public T e(String value) {
        this.g = value;
        return p();
    }

    /**
     * Stores into l_2, which n() reads.
     */
    public T h(String value) {
        this.l_2 = value;
        return p();
    }

    // Returns this instance typed as the subclass, for chained setters.
    private T p() {
        return (T) this;
    }

    @Override
    @JProtect
    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), g());
            json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), aa.h());
            json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), h());
            json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), com.bytedance.sdk.component.utils.o.b(o.a()));
            // JSONObject.put with a null value removes the key instead of storing it, so a null or
            // empty result is replaced by "" to keep this entry present.
            json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), TextUtils.isEmpty(h.b().d()) ? "" : h.b().d());
            json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), o());
            // TextUtils.isEmpty is true for both null and "", so setting an optional field to ""
            // leaves it out, the same as never setting it.
            if (!TextUtils.isEmpty(c())) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), c());
            }
            json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), k());
            if (!TextUtils.isEmpty(l())) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), l());
            }
            if (!TextUtils.isEmpty(e())) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), e());
            }
            if (!TextUtils.isEmpty(f())) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), f());
            }
            // Zero, which is the default, and negative values are left out.
            if (i() > 0) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), i());
            }
            if (!TextUtils.isEmpty(j())) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), j());
            }
            if (!TextUtils.isEmpty(m())) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), m());
            }
            if (!TextUtils.isEmpty(d())) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), d());
            }
            if (!TextUtils.isEmpty(n())) {
                json.put(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), n());
            }
        } catch (Throwable t) {
            // A throw from any put stops the filling early; entries added before it stay in the
            // returned object.
            l.e(DynamicUnlockView.DynamicUnlockView1690293581312dc(""), t.getMessage());
        }
        return json;
    }

    // Device details nested into the report.
    @JProtect
    private JSONObject o() {
        JSONObject json = new JSONObject();
        try {
            // A fixed value of 1 is written before the device details.
            json.put(FlowLightView.FlowLightView1690293581312dc(""), 1);
            json.put(FlowLightView.FlowLightView1690293581312dc(""), Build.MODEL);
            json.put(FlowLightView.FlowLightView1690293581312dc(""), Build.MANUFACTURER);
            json.put(FlowLightView.FlowLightView1690293581312dc(""), aa.f());
            json.put(FlowLightView.FlowLightView1690293581312dc(""), aa.d());
            json.put(FlowLightView.FlowLightView1690293581312dc(""), com.com.bytedance.overseas.sdk.b.a_2.a().b());
        } catch (Throwable t) {
        }
        // The catch above swallows failures without logging, so on error the caller gets only the
        // entries added before the throw.
        return json;
    }

    public String c() {
        return this.a;
    }

    public String d() {
        return this.k;
    }

    public String e() {
        return this.b;
    }

    public String f() {
        return this.c;
    }

    /**
     * Never returns null: a null or empty d reads as "".
     */
    public String g() {
        return TextUtils.isEmpty(this.d) ? "" : this.d;
    }

    public long h() {
        return this.e;
    }

    public int i() {
        return this.f;
    }

    public String j() {
        return this.g;
    }

    public String n() {
        return this.l_2;
    }

    public int k() {
        return this.h_3;
    }

    public String l() {
        return this.i;
    }

    public String m() {
        return this.j;
    }
}
