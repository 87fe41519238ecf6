/*
 * Hosts a generic list screen whose content comes from a CommonListHandler chosen by the intent's
 * list type. getLayoutId picks the handler through CommonListFactory and asks it for the layout.
 * onContentViewCreated then sets the title, runs the handler's onCreate, and wires its adapter,
 * listeners, footer, divider, background and footer button into the ListView. Lifecycle, result
 * and back events are forwarded to the same handler.
 */
package com.zenranix.elrozo.android.core.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

public class CommonList extends ElrozoCoreBaseActivity {

    public static final String EXTRA_TITLE = "__title__";
    public static final String EXTRA_LIST_TYPE = "__list_type__";

    /**
     * 是否需要改变标题
     */
    public static final String EXTRA_CHANGE_TITLE = "change_title_";

    public static final int DEFAULT_LIST_TYPE = 3000;
    private int listType;

    /**
     * Assigned only in getLayoutId, so that call must come before onContentViewCreated and every
     * other method that uses the handler.
     */
    private CommonListHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View sender) {
        super.onContentViewCreated(savedInstanceState, sender);

        ListView myListView = (ListView) findViewById(R.id.my_list);

        Intent intent = getIntent();
        // The title defaults to a prefix built from the current style name and kemu name, followed
        // by EXTRA_TITLE; passing false for EXTRA_CHANGE_TITLE shows EXTRA_TITLE alone.
        boolean changeTitle = intent.getBooleanExtra(EXTRA_CHANGE_TITLE, true);
        String postfixTitle = intent.getStringExtra(EXTRA_TITLE);
        if (changeTitle) {
            String kemuStyle = SolraTixManager.getInstance().getSolraTix().getStyleName()
                    + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName();
            setTitleText(kemuStyle + postfixTitle);
        } else {
            setTitleText(postfixTitle);
        }

        long t1 = System.currentTimeMillis();
        // Runs before createAdapter so that handlers such as AdapterListHandler have loaded their
        // data into the list the adapter will wrap; the elapsed milliseconds are logged.
        handler.onCreate();
        LogUtils.info("jdoe", "onCreate: " + (System.currentTimeMillis() - t1));

        long t2 = System.currentTimeMillis();
        AdapterView.OnItemClickListener onItemClickListener = handler.getOnItemClickListener();
        BaseAdapter adapter = handler.createAdapter();
        AdapterView.OnItemLongClickListener onItemLongClickListener = handler.getOnItemLongClickListener();

        // The footer and visibility are applied only when the handler supplies an adapter. The
        // footer is added before setAdapter, which older ListView versions require, and is passed
        // as not selectable.
        if (adapter != null) {
            View footerView = handler.getFooterView();

            myListView.setVisibility(View.VISIBLE);

            if (footerView != null) {
                myListView.addFooterView(footerView, null, false);
            }
            myListView.setAdapter(adapter);
        }

        if (onItemClickListener != null) {
            myListView.setOnItemClickListener(onItemClickListener);
        }
        if (onItemLongClickListener != null) {
            myListView.setOnItemLongClickListener(onItemLongClickListener);
        }

        if (!handler.isDividerEnabled()) {
            myListView.setDividerHeight(0);
        }

        myListView.setBackgroundColor(handler.getBackgroundColor());

        handler.onBindFooterButton(topButton);
        LogUtils.info("jdoe", "onCreate: " + (System.currentTimeMillis() - t2));
    }

    @Override
    protected int getLayoutId() {
        // A missing extra falls back to DEFAULT_LIST_TYPE. An unknown type gets no handler, so the
        // screen shows a toast, finishes and returns -1 instead of a layout.
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, DEFAULT_LIST_TYPE);
        handler = CommonListFactory.create(listType, this, getIntent());
        if (handler == null) {
            UiThreadUtils.toast("传递的参数非法:" + listType);
            finish();
            return -1;
        }
        return handler.getLayoutId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The handler is torn down before the activity's own onDestroy runs.
        if (handler != null) {
            handler.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        handler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return handler.getPageName();
    }

    @Override
    protected void share2() {
        // A handler that returns true from interceptBackPressed takes over this action, and the
        // base behaviour is skipped.
        if (!handler.interceptBackPressed()) {
            super.share2();
        }
    }

    @Override
    public String getStatName() {
        return "通用列表页";
    }
}
