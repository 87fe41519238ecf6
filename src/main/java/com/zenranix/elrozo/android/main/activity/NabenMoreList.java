/*
 * Shows a new MoreFragment, which onCreate places into the _main_panel container through a
 * fragment replace. getLayoutId returns 0, so no layout id of this class supplies that container.
 * launch starts the screen from a caller's context without extra flags.
 */
package com.zenranix.elrozo.android.main.activity;

import app.discovery.MoreFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;

public class NabenMoreList extends ElrozoCoreBaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction().replace(R.id._main_panel, new MoreFragment()).commit();
    }

    @Override
    public String getStatName() {
        return "拿本-更多页";
    }


    public static void launch(Context context){
        context.startActivity(new Intent(context, NabenMoreList.class));
    }

}
