package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The large entrance's first row rolls through the browse history while its screen is open, and
 * stops once the screen is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class LargeEntranceAdapterTest {

    @Test
    public void theHistoryStopsRollingOnceItsScreenIsClosed() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup().visible();
        RecyclerView list = new RecyclerView(screen.get());
        list.setLayoutManager(new LinearLayoutManager(screen.get()));
        FuncDescriptionEntity history = new FuncDescriptionEntity();
        history.setTitle("浏览历史");
        history.setHistoryList(Arrays.asList("宝马3系", "奥迪A4L", "秦PLUS"));
        LargeEntranceAdapter adapter = new LargeEntranceAdapter(null);
        adapter.setData(Collections.singletonList(history));
        list.setAdapter(adapter);
        screen.get().setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        TextView desc = list.getChildAt(0).findViewById(R.id.tv_desc);
        assertEquals("宝马3系", desc.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("奥迪A4L", desc.getText().toString());

        screen.pause().stop().destroy();
        // a step already on its way may still land
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        String shown = desc.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(shown, desc.getText().toString());
    }
}
