package com.solvino.qichebaojia.lib.app.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.CarImageEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageDetailEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The listed images full size, one a page, opening at the one tapped.
 */
public class ImageDetailActivity extends BaseActivity {
    private static final String EXTRA_ENTITY = "image_detail_entity";
    private ImageDetailEntity entity;

    public static void launch(Context context, ImageDetailEntity entity) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra(EXTRA_ENTITY, entity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Bundle data) {
        entity = (ImageDetailEntity) data.getSerializable(EXTRA_ENTITY);
    }

    @Override
    protected boolean verityVariables() {
        return entity != null;
    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        final List<CarImageEntity> images = entity.getImageList() == null
                ? new ArrayList<CarImageEntity>() : entity.getImageList();
        final ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                CarImageEntity image = images.get(position);
                if (image.getImage() != null) {
                    ImageUtils.displayImage(imageView, image.getImage().getBigUrl());
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activityContentView.addView(pager);
        if (entity.getImageIndex() >= 0 && entity.getImageIndex() < images.size()) {
            pager.setCurrentItem(entity.getImageIndex(), false);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "图片详情";
    }
}
