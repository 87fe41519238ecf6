/*
 * Draws an optional string centered over the image drawn by CallalinImageView, using a lazily
 * built anti-aliased paint with 7 dp text.
 */
package com.zenranix.elrozo.android.main.view.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class TextImageView extends CallalinImageView {
    private static final float textBaselineOffset = ElrozoUtils.dipToPx(1);

    private String text;
    private Paint paint;

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With redraw false the text is only stored; it shows up on the next draw that some other
     * change triggers.
     */
    public void setText(String text, boolean redraw) {
        this.text = text;
        if (redraw)
            invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (StringUtils.isNotEmpty(text)) {
            // With CENTER alignment, x marks the text's middle; y is the baseline, placed 1 dp
            // below the vertical center.
            canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2 + textBaselineOffset, getPaint());
        }
    }

    /**
     * Built on the first draw that has text, then reused, so size, alignment and color stay fixed
     * once created.
     */
    private Paint getPaint() {
        if (this.paint != null)
            return paint;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(ElrozoUtils.dipToPx(7));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xffe1550d);
        return paint;
    }


}
