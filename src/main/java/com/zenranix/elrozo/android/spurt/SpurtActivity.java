/*
 * Hosts a single SpurtFragment laid out behind the status bar, with the header hidden. When the
 * device has no network at creation, it listens for connectivity changes so the fragment loads its
 * data once a network becomes available. The receiver stays registered until onDestroy, and the
 * run flag limits that reload to one per activity instance.
 */
package com.zenranix.elrozo.android.spurt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.NetworkUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;

public class SpurtActivity extends ElrozoCoreBaseFragmentActivity {

    private SpurtFragment spurtFragment;

    private InnerReceiver connectivityReceiver;

    private boolean run;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets content draw under the status bar; SpurtFragment pads its top bar by the status bar
        // height to match.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        hideHeader();
        setStatusBarColor(Color.BLACK);

        // Without a network, wait for connectivity before loading
        if (!NetworkUtils.isNetworkAvailable()) {
            connectivityReceiver = new InnerReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        }

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by container id instead of adding a second one.
        if (savedInstanceState == null) {
            spurtFragment = new SpurtFragment();

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, spurtFragment)
                    .commit();
        } else {
            spurtFragment = (SpurtFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_content);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when the network was up at creation and no receiver was registered.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spurt_before_exam;
    }

    @Override
    public String getStatName() {
        return "考前冲刺页";
    }


    public class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    // run is never reset, so later reconnects do nothing.
                    if (!run) {
                        run = true;
                        // This load comes in addition to the one SpurtFragment.onInflated starts
                        // itself.
                        spurtFragment.loadData();
                    }
                }
            }
        }
    }
}
