/*
 * Screen that sets its title and puts a new KnowledgeGeneralPresenter into the _main_panel
 * container. It uses replace rather than add on every onCreate, so after re-creation the restored
 * fragment in that container is swapped for a fresh one.
 */
package com.zenranix.elrozo.android.vip.activity;

import vipui.KnowledgeGeneralPresenter;

import android.os.Bundle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;

public class VIPKnowledgeListActivity extends ElrozoCoreBaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initKnowledgeFragment();
    }

    private void initKnowledgeFragment() {
        setTitleText("知识点分类练习");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id._main_panel,
                        new KnowledgeGeneralPresenter())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getStatName() {
        return "VIP知识点分类页";
    }

}
