package com.solvino.qichebaojia.lib.app.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures given by address, full size, one a page, opening at the one tapped.
 */
public class CommonImageBrowserActivity extends BaseActivity {
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_TITLE = "title";
    private ArrayList<String> images = new ArrayList<>();
    private int position;
    private String title;

    public static void launch(Context context, List<String> images, int position, String title) {
        Intent intent = new Intent(context, CommonImageBrowserActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images == null ? new ArrayList<String>() : new ArrayList<>(images));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Bundle data) {
        if (data.getStringArrayList(EXTRA_IMAGES) != null) {
            images = data.getStringArrayList(EXTRA_IMAGES);
        }
        position = data.getInt(EXTRA_POSITION);
        title = data.getString(EXTRA_TITLE);
    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        ViewPager pager = new ViewPager(this);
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
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.displayImage(imageView, images.get(index));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        activityContentView.addView(pager);
        if (position >= 0 && position < images.size()) {
            pager.setCurrentItem(position, false);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "图片浏览";
    }
}
