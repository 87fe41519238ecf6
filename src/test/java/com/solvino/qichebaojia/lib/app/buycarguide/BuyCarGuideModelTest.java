package com.solvino.qichebaojia.lib.app.buycarguide;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuyCarGuideModelTest {

    @Test
    public void recommendedCarsGoInFrontSelectionsFollowThemAndAllIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        BuyCarGuideModel model = BuyCarGuideModel.get();

        model.addCarIdInThree(1L, 2L, 3L);
        model.addSelectedCarIdInThree(2L, 3L);
        model.addCarIdInThree(3L, 4L);
        assertEquals(Arrays.asList(3L, 4L, 1L, 2L), model.getCarIdInThree());
        assertEquals(Arrays.asList(2L, 3L), model.getSelectedCarIdInThree());

        model.replaceCarIdInThree(Arrays.asList(3L, 4L));
        assertEquals(Arrays.asList(3L), model.getSelectedCarIdInThree());
        model.replaceCarIdInThree(3L, 9L);
        assertEquals(Arrays.asList(9L, 4L), model.getCarIdInThree());
        assertEquals(Arrays.asList(), model.getSelectedCarIdInThree());

        List<Long> many = new ArrayList<>();
        for (long id = 100; id < 130; id++) {
            many.add(id);
        }
        model.addCarIdInFour(many);
        assertEquals(25, model.getCarIdInFour().size());
        assertEquals(Long.valueOf(100), model.getCarIdInFour().get(0));

        model.setMaxStep(3);
        model.setMaxStep(2);
        assertEquals(3, model.getMaxStep());

        String json = app.getSharedPreferences("buy_car_guide", Context.MODE_PRIVATE).getString("buy_car_guide", null);
        BuyCarGuideModel stored = JSON.parseObject(json, BuyCarGuideModel.class);
        assertEquals(Arrays.asList(9L, 4L), stored.getCarIdInThree());
        assertEquals(model.getCarIdInFour(), stored.getCarIdInFour());
    }
}
