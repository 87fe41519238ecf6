/*
 * Drives a grid of ten license-type tiles. The constructor collects the tiles from the view. bind
 * and updateView then fill each tile from the SolraTix constant at the same index and mark the
 * model's style as selected. Each tile's tag holds its SolraTix, and onClick and updateSelection
 * read that tag to find the style without an index. Tiles only send clicks here after fillCarItems
 * has set this presenter as their listener. While DbDownloadManager reports a download, clicks are
 * refused with a toast.
 */
package com.zenranix.elrozo.android.splash.select_car.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.splash.select_car.model.SelectCarActionModel;
import com.zenranix.elrozo.android.splash.select_car.view.SelectCarActionView;
import com.zenranix.elrozo.android.splash.select_car.view.SelectCarItemView;

import app.dbdownload.DbDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class SelectCarActionPresenter extends MvpPresenter implements View.OnClickListener {
    /**
     * Order must match itemViews and SolraTix.values(): index i pairs an image, a tile and a
     * style, so all three lists have to be reordered together.
     */
    private int[] carImageResIds = new int[]{
            R.drawable.select_car_xiaoche,
            R.drawable.select_car_huoche,
            R.drawable.select_car_keche,
            R.drawable.select_car_moto,
            R.drawable.select_car_keyun,
            R.drawable.select_car_huoyun,
            R.drawable.select_car_danger,
            R.drawable.select_car_jiaolian,
            R.drawable.select_car_taxi,
            R.drawable.select_car_wangyue
    };
    /**
     * Filled once by the constructor. fillCarItems and updateSelection both walk it, so its size
     * sets how many styles are shown and indexed.
     */
    private List<SelectCarItemView> itemViews = new ArrayList<>();

    /**
     * Taken from the model on each updateView. onClick checks it for null before notifying.
     */
    private OnStyleSelectedListener listener;


    public SelectCarActionPresenter(SelectCarActionView view) {
        super(view);
        // Tiles are added in the same order as carImageResIds. fillCarItems maps position i to
        // SolraTix.values()[i], so moving a line here changes which style a tile shows.
        itemViews.add(view.getItemCar());
        itemViews.add(view.getItemHuoche());
        itemViews.add(view.getItemKeche());
        itemViews.add(view.getItemMoto());
        itemViews.add(view.getItemKe());
        itemViews.add(view.getItemHuo());
        itemViews.add(view.getItemWei());
        itemViews.add(view.getItemJiao());
        itemViews.add(view.getItemZu());
        itemViews.add(view.getItemWangYue());
    }

    @Override
    public void bind(BaseModel model) {
        // The cast is unchecked, so a model of any other type throws ClassCastException here.
        updateView((SelectCarActionModel) model);
    }

    public void updateView(SelectCarActionModel model) {
        listener = model.getListener();
        fillCarItems(model.getSolraTix());
        ((SelectCarActionView) view).getTitle().setText(
                String.format("驾驶证/资格证（当前类型：%s)", model.getSolraTix().getStyleName()));
    }

    private void fillCarItems(SolraTix solraTix) {
        for (int i = 0; i < itemViews.size(); i++) {
            // SolraTix.values() needs at least as many constants as there are tiles (ten here), or
            // this index goes out of bounds.
            SolraTix style = SolraTix.values()[i];
            SelectCarItemView itemView = itemViews.get(i);
            itemView.getCarImage().setImageResource(carImageResIds[i]);
            itemView.getCarNameText().setText(style.getStyleName());
            // A style with an empty license type gets its description hidden instead of given
            // empty text.
            if (StringUtils.isNotEmpty(style.getLicenseType())) {
                itemView.getCarDescText().setText(style.getLicenseType());
            } else {
                itemView.getCarDescText().setVisibility(View.GONE);
            }
            // Only the tile whose constant is the model's style starts selected; every other tile
            // is set to false.
            itemView.setSelected(style == solraTix);
            itemView.setOnClickListener(this);
            // onClick reads this tag back, and updateSelection compares it.
            itemView.setTag(style);
        }
    }

    private void updateSelection(SolraTix style) {
        for (SelectCarItemView itemView : itemViews) {
            // Example: clicking the fourth tile passes that tile's style, so that tile gets true
            // and the other nine get false.
            itemView.setSelected(style == itemView.getTag());
        }
    }

    @Override
    public void onClick(View v) {
        // This check runs before anything changes, so during a download the selection, the
        // listener and the title all stay as they were.
        if (DbDownloadManager.INSTANCE.isDownloading()) {
            UiThreadUtils.toast("您当前的题库正在下载，暂时不能切换新题库");
            return;
        }

        // The tag that fillCarItems set supplies the clicked style.
        SolraTix style = (SolraTix) v.getTag();
        updateSelection(style);
        if (listener != null) {
            // The listener is notified before the title changes.
            listener.onStyleSelected(style);
        }
        ((SelectCarActionView) view).getTitle().setText(
                String.format("驾驶证/资格证（当前类型：%s)", style.getStyleName()));
    }

    /**
     * Receives the style of each click that passes the download check.
     */
    public interface OnStyleSelectedListener {
        void onStyleSelected(SolraTix solraTix);
    }
}
