// Stand-in for the infoc reporting SDK's host adapter under its obfuscated name: the callbacks
// the host app implements.
package com.cm.base.infoc.c;

import android.app.Application;
import android.content.ContentValues;

import java.io.File;
import java.io.InputStream;

public abstract class d_2 {
    public abstract void a(long time);

    public abstract boolean a(boolean flag);

    public abstract Application aTU();

    public abstract void b(boolean reported);

    public abstract int b(ContentValues values);

    public abstract File b();

    public abstract String a(File file);

    public abstract String A(InputStream stream);

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract boolean f();

    public abstract void g();

    public abstract boolean h();

    public abstract String i();

    public abstract int a(int value);

    public abstract int a(int first, int second);

    public abstract boolean j();

    public abstract boolean k();
}
