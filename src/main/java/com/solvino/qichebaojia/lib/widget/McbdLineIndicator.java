package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Short rounded line under the selected tab title; it slides to the next title while paging.
 */
public class McbdLineIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final int lineWidth = DimensionUtils.dip2px(16);
    private final int lineHeight = DimensionUtils.dip2px(3);
    private List<PositionData> positions;

    public McbdLineIndicator(Context context) {
        super(context);
        paint.setColor(ContextCompat.getColor(context, R.color.mcbd__main_text_icon_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = lineHeight / 2f;
        canvas.drawRoundRect(lineRect, radius, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        lineRect.set(center - lineWidth / 2f, getHeight() - lineHeight, center + lineWidth / 2f, getHeight());
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
