package cn.callalin.android.mars.student.refactor.common.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The picture is cut round at the corners of the side asked for, and only there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomRoundImageViewTest {

    @Test
    public void theLeftAndTheRightCornersAreTheOnesRounded() {
        CustomRoundImageView left = new CustomRoundImageView(RuntimeEnvironment.getApplication());
        left.setLeftCorner(20);
        CustomRoundImageView right = new CustomRoundImageView(RuntimeEnvironment.getApplication());
        right.setRightCorner(20);

        // top-left, top-right, bottom-right, bottom-left: 0 where the corner is cut away
        assertEquals("0 1 1 0", corners(left));
        assertEquals("1 0 0 1", corners(right));
    }

    private static String corners(CustomRoundImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[][] at = {{1, 1}, {38, 1}, {38, 38}, {1, 38}};
        StringBuilder shown = new StringBuilder();
        for (int[] xy : at) {
            shown.append(shown.length() == 0 ? "" : " ").append(bitmap.getPixel(xy[0], xy[1]) == 0 ? 0 : 1);
        }
        return shown.toString();
    }
}
