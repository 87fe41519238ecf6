/*
 * Inflates R.layout.elrozo__select_car_action as a scrolling screen with one title and ten
 * SelectCarItemView entries. After inflation, onFinishInflate runs initView, which binds every
 * entry by id. The caller then fills each entry's image and texts through that entry's own getters
 * and attaches listeners. getView returns this scroll view as the presenter's root.
 */
package com.zenranix.elrozo.android.splash.select_car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * ScrollView accepts only one direct child, so the title and items sit inside a single container
 * in the layout and are found by searching the whole subtree.
 */
public class SelectCarActionView extends ScrollView implements MvpView {
    private TextView title;
    private SelectCarItemView itemCar;
    private SelectCarItemView itemHuoche;
    private SelectCarItemView itemKeche;
    private SelectCarItemView itemMoto;
    private SelectCarItemView itemKe;
    private SelectCarItemView itemHuo;
    private SelectCarItemView itemWei;
    private SelectCarItemView itemJiao;
    private SelectCarItemView itemZu;
    private SelectCarItemView itemWangYue;

    public SelectCarActionView(Context context) {
        super(context);
    }

    public SelectCarActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fails with ClassCastException if the layout's root is not a SelectCarActionView.
     */
    public static SelectCarActionView createFromParent(ViewGroup parent) {
        return (SelectCarActionView) LayoutInflateUtils.inflateWithParent(parent, R.layout.elrozo__select_car_action);
    }

    public static SelectCarActionView createFromContext(Context context) {
        return (SelectCarActionView) LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo__select_car_action);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each item was inflated from XML too, so its own onFinishInflate has already bound its image
     * and texts. The ten items share one class and differ here only by id.
     */
    private void initView() {
        title = findViewById(R.id.title);
        itemCar = findViewById(R.id.item_car);
        itemHuoche = findViewById(R.id.item_huoche);
        itemKeche = findViewById(R.id.item_keche);
        itemMoto = findViewById(R.id.item_moto);

        itemKe = findViewById(R.id.item_ke);
        itemHuo = findViewById(R.id.item_huo);
        itemWei = findViewById(R.id.item_wei);
        itemJiao = findViewById(R.id.item_jiao);

        itemZu = findViewById(R.id.item_zu);
        itemWangYue = findViewById(R.id.item_wang_yue);
    }

    public TextView getTitle() {
        return title;
    }

    public SelectCarItemView getItemCar() {
        return itemCar;
    }

    public SelectCarItemView getItemHuoche() {
        return itemHuoche;
    }

    public SelectCarItemView getItemKeche() {
        return itemKeche;
    }

    public SelectCarItemView getItemMoto() {
        return itemMoto;
    }

    public SelectCarItemView getItemKe() {
        return itemKe;
    }

    public SelectCarItemView getItemHuo() {
        return itemHuo;
    }

    public SelectCarItemView getItemWei() {
        return itemWei;
    }

    public SelectCarItemView getItemJiao() {
        return itemJiao;
    }

    public SelectCarItemView getItemZu() {
        return itemZu;
    }

    public SelectCarItemView getItemWangYue() {
        return itemWangYue;
    }

    @Override
    public View getView() {
        return this;
    }
}
