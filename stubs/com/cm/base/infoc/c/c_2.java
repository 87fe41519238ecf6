// Stand-in for the infoc reporting SDK's service holder under its obfuscated name: fXa is the
// bound report service, and the stand-in never binds one, so it stays null.
package com.cm.base.infoc.c;

import android.content.ContentValues;
import android.os.RemoteException;

public final class c_2 {
    public static Service fXa;

    private c_2() {
    }

    public interface Service {
        void a() throws RemoteException;

        int b(ContentValues values) throws RemoteException;

        boolean b() throws RemoteException;

        String c() throws RemoteException;
    }
}
