// Stand-in for the infoc reporting SDK's entry point under its obfuscated name (c_2.aUd() = the
// instance, aUe() = the host Application, n() = remote storage on, c() = SDK enabled): remote
// storage is off and the SDK reports itself disabled.
package com.cm.base.infoc;

import android.app.Application;

import cn.callalin.android.core.config.CallalinConfig;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 aUd() {
        return INSTANCE;
    }

    public static boolean c() {
        return false;
    }

    public Application aUe() {
        return (Application) CallalinConfig.getContext().getApplicationContext();
    }

    public boolean n() {
        return false;
    }
}
