/*
 * Fills one list row per PanoramaCar with the panorama image, the brand logo and a title line
 * built from brand name, series name, year and model name.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.PanoramaCar;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

/**
 * 全景看车列表Adapter
 */
public class PanoramaAdapter extends SimpleBaseAdapter<PanoramaCar> {
    public PanoramaAdapter(Context context, List<PanoramaCar> datas) {
        super(context, datas);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__panorama_item_large_divider;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // The three child views are looked up through the holder that SimpleBaseAdapter passes in
        // with convertView.
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_panorama_item_image);
        ImageView brandLogo = (ImageView) holder.getView(R.id.iv_panorama_item_car_logo);
        TextView tvName = (TextView) holder.getView(R.id.tv_panorama_item_car_name);

        // Title example: brand "A", series "S", year "Y" and model "M" give "A S Y款 M". Without a
        // brand name or year, the same car gives "S M".
        PanoramaCar item = getItem(position);
        if (item != null) {
            // 处理图片
            ImageUtils.displayImage(ivImage, item.panoramaUrl);

            // 标题
            CarEntity car = item.car;
            // Rows are recycled, so when car is null the logo and title are cleared to keep an
            // earlier car's text and logo from showing.
            if (car != null) {
                BrandEntity brand = item.brand;
                if (brand != null) {
                    ImageUtils.displayImage(brandLogo, brand.getLogoUrl());
                } else {
                    brandLogo.setImageBitmap(null);
                }

                StringBuilder sb = new StringBuilder();
                if (brand != null && StringUtils.isNotEmpty(brand.getName())) {
                    sb.append(brand.getName()).append(' ');
                }
                sb.append(car.getSerialName()).append(' ');
                if (StringUtils.isNotEmpty(car.getYear())) {
                    sb.append(car.getYear()).append("款 ");
                }
                sb.append(car.getName());
                tvName.setText(sb);
            } else {
                brandLogo.setImageBitmap(null);
                tvName.setText(null);
            }
        }

        // Only binds the views; the row returned is the convertView handed in by the base adapter.
        return convertView;
    }
}
