package cn.callalin.android.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆形显示的 CallalinImageView
 */
public class CallalinCircleImageView extends CallalinImageView {

    private final Path clipPath = new Path();

    public CallalinCircleImageView(Context context) {
        super(context);
    }

    public CallalinCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
