/*
 * Clips a canvas to a rounded rectangle. The eight radii come either from layout attributes or
 * from an array passed in. A host view calls draw or dispatchDraw with its canvas. Each call
 * builds a new path from the canvas's current width and height and clips to it, so the rounding
 * applies to whatever is drawn afterwards. The radii array is stored by reference and is read
 * again on every rebuild, so later changes to it show up on the next draw.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.zenranix.elrozo.android.R;

public class RoundCornerViewHelper {



    /**
     * 每两个值为一个角的 x、y 半径,顺序为 左上,右上,右下,左下
     */
    private float[] corners;

    /**
     * Holds the path from the most recent clip; clipCanvas creates a new one on every call.
     */
    private Path path;



    public RoundCornerViewHelper(Context context, @NonNull AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerView);
        try {
            // rx and ry are shared by all corners. A value of -1 means the attribute is
            // absent, so setting either one switches to uniform corners.
            float rx = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_rx, -1);
            float ry = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_ry, -1);

            //如果rx或者ry为范围内的值,则代表想用统一的rx ,ry
            if (rx != -1 || ry != -1) {
                // Once either attribute is set, the missing one (-1) is raised to 0; for example,
                // rx=12 with ry unset gives the pairs (12, 0) on all four corners.
                rx = Math.max(rx, 0);
                ry = Math.max(ry, 0);
                corners = new float[]{rx, ry, rx, ry, rx, ry, rx, ry};
                return;
            }

            // Per-corner mode: any corner attribute that is not set defaults to 0.
            corners = new float[8];

            corners[0] = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_corners0, 0);
            corners[1] = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_corners1, 0);
            corners[2] = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_corners2, 0);
            corners[3] = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_corners3, 0);
            corners[4] = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_corners4, 0);
            corners[5] = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_corners5, 0);
            corners[6] = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_corners6, 0);
            corners[7] = array.getDimensionPixelSize(R.styleable.RoundCornerView_roundCornerView_corners7, 0);
        } finally {
            // Recycling in finally also covers the early return in uniform mode.
            array.recycle();
        }
    }

    public RoundCornerViewHelper(@NonNull float[] corners) {
        // Rejects null or any length other than 8 before the array is stored.
        validateCorners(corners);
        this.corners = corners;
    }

    public void draw(Canvas canvas) {
        clipCanvas(canvas);
    }

    public void dispatchDraw(Canvas canvas) {
        clipCanvas(canvas);
    }

    public void setCorners(@NonNull float[] corners) {
        validateCorners(corners);
        this.corners = corners;
        path = null;
    }

    private void validateCorners(float[] corners) {
        if (corners == null || corners.length != 8) {
            throw new IllegalArgumentException("corners必须不为空,并且长度必须为8");
        }
    }

    private void createPath(Canvas canvas) {
        path = new Path();
        // The rectangle spans from the canvas origin to the canvas size, so the rounding follows
        // the canvas bounds.
        path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), corners, Path.Direction.CCW);
    }

    /**
     * No save is made here, so the clip stays in effect until the caller restores the canvas.
     */
    private void clipCanvas(Canvas canvas) {
        createPath(canvas);
        canvas.clipPath(path);
    }
}
