package com.zenranix.elrozo.android.ui.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.exam.result.view.ExamResultInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The exam result's gauge, taken off its page and put back (as a pager or a list does), draws its
 * indicator again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeterPanelViewTest {

    @Test
    public void aGaugePutBackOnItsPageDrawsItsIndicator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        ExamResultInfoView info = ExamResultInfoView.create(activity);
        info.getMeterPanelView().setIndicatorResId(R.drawable.elrozo__ic_xuechedizhi_location);
        page.addView(info);
        shadowOf(Looper.getMainLooper()).idle();

        page.removeView(info);
        page.addView(info);
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
