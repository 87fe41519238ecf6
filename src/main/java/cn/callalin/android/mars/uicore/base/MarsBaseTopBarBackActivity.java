/*
 * Swaps the parent's text top-bar adapter for a back-icon one, keeping the activity title, and
 * routes that icon to onBackPressed().
 */
package cn.callalin.android.mars.uicore.base;

import android.view.View;

import app.topbar.BackIconItem;

public abstract class MarsBaseTopBarBackActivity extends MarsBaseTopBarActivity {

    @Override
    public void setupBaseViews() {
        super.setupBaseViews();
        topBarAdapter = new BackIconItem();
        topBarAdapter.setText2(this.getTitle().toString());
        topBarView.setAdapter(topBarAdapter);
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
