package cn.callalin.drunkremind.android.lib.buycar;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.drunkremind.android.lib.model.entity.BuyCarListFirstAdItem;

import image.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import navigation.UrlRouter;

/**
 * The advert at the head of the car list: its image; a tap opens its link.
 */
public class AdItemBinder extends ItemViewBinder<BuyCarListFirstAdItem, AdItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BuyCarListFirstAdItem item) {
        ImageLoader.displayImage((ImageView) holder.itemView, item.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(v.getContext(), item.getActionUrl());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
