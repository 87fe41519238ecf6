/*
 * Single-method callback for objects that can be told to refresh their page.
 */
package com.zenranix.elrozo.android.main.activity;

public interface PageRefreshListener {

    void refreshPage();
}
