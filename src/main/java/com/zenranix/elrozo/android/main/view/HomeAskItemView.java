/*
 * An item view that builds itself. Each constructor runs init, which sets a white background and
 * vertical orientation and inflates saturn__item_home_ask into this LinearLayout. init then caches
 * five child views, which callers fill through the getters.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class HomeAskItemView extends LinearLayout implements MvpView {
    private ViewGroup topicContainer;
    private TextView kaoYouQuan;
    private LinearLayout kouyouquanContent;
    private View inputView;
    private TextView topicCount;

    public HomeAskItemView(Context context) {
        super(context);
        init();
    }

    public HomeAskItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeAskItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * init must stay the last step of every constructor, because the children exist only after its
     * inflate call.
     */
    private void init() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // These params are only a default; a parent that adds this view with its own params
        // replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Passing this as the root attaches the layout's top element directly as a child of this
        // LinearLayout, so findViewById below can find the ids.
        LayoutInflater.from(getContext()).inflate(
                R.layout.saturn__item_home_ask,
                this
        );
        topicContainer = (ViewGroup) findViewById(R.id.topicContainer);
        inputView = findViewById(R.id.input);
        kouyouquanContent = (LinearLayout) findViewById(R.id.kouyouquan_content);
        kaoYouQuan = (TextView) findViewById(R.id.kao_you_quan);
        topicCount = (TextView) findViewById(R.id.kaoyouquan_topic_count);
    }

    public TextView getKaoYouQuan() {
        return kaoYouQuan;
    }

    public TextView getTopicCount() {
        return topicCount;
    }

    public LinearLayout getKouyouquanContent() {
        return kouyouquanContent;
    }

    public ViewGroup getTopicContainer() {
        return topicContainer;
    }

    public View getInput() {
        return inputView;
    }

    @Override
    public View getView() {
        return this;
    }

}
