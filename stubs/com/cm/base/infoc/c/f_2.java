// Stand-in for the infoc reporting SDK's controller base under its obfuscated name: fWY is the
// queue of controller messages (b_2: type b and the permission callback fXe), a(c_2) answers a
// permission request (a_2: what is asked).
package com.cm.base.infoc.c;

public abstract class f_2 {
    protected com.cm.base.infoc.c.a_2<b_2> fWY;

    public abstract void a(c_2 callback);

    public enum a_2 {
        REP_PRIVATE_DATA
    }

    public static class b_2 {
        public int b;
        public c_2 fXe;
    }

    public interface c_2 {
        void a(a_2 permission, boolean granted, Object extra);
    }
}
