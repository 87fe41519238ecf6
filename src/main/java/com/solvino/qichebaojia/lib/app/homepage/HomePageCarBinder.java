/*
 * Binds a row showing a horizontal strip of recommended car series. The row spans every column
 * under a staggered grid, and each holder makes its divider visible when it is created. On each
 * bind the binder installs a fresh click listener and cell adapter on the HorizontalElementView,
 * then hands it the item's series list. Taps go to the optional OnCarClickListener with the tapped
 * SerialEntity only.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomePageCarBinder extends ItemViewBinder<HomePageCarItem, HomePageCarBinder.Holder> {
    private final OnCarClickListener recommendCarClickListener;

    HomePageCarBinder(OnCarClickListener recommendCarClickListener) {
        this.recommendCarClickListener = recommendCarClickListener;
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull Holder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Full span applies only to StaggeredGridLayoutManager params; under other layout managers
        // the row keeps its normal width.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.mcbd__home_page_car_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageCarItem item) {
        holder.hevRecommendCar.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<SerialEntity>() {
            @Override
            public void onItemClick(View view, List<SerialEntity> listData, SerialEntity data, int position) {
                if (recommendCarClickListener != null) {
                    // The strip position is available here but is not passed on; callers receive
                    // only the series.
                    recommendCarClickListener.onCarClick(data);
                }
            }
        });
        holder.hevRecommendCar.setAdapter(new HorizontalElementView.HEMAdapter<SerialEntity>() {
            @Override
            public void getView(View view, SerialEntity data, int position) {
                ImageView iv = view.findViewById(R.id.iv_hev_item_image);
                TextView title = view.findViewById(R.id.tv_hev_item_title);
                // A null series leaves the cell untouched. Otherwise the logo is loaded with
                // displayImage, not the square variant the brand strip uses.
                if (data != null) {
                    title.setText(data.getName());
                    ImageUtils.displayImage(iv, data.getLogoUrl());
                }
            }
        });
        holder.hevRecommendCar.setData(item.getSerialList());
    }

    static class Holder extends RecyclerView.ViewHolder {
        private HorizontalElementView<SerialEntity> hevRecommendCar;

        Holder(@NonNull View itemView) {
            super(itemView);
            hevRecommendCar = itemView.findViewById(R.id.hev_recommend_car);
            // Done once when the holder is created, not on each bind, so every car row shows the
            // divider no matter what it is bound to.
            itemView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for a tapped recommended series; a null listener makes taps a no-op.
     */
    public interface OnCarClickListener {
        void onCarClick(SerialEntity serialEntity);
    }
}
