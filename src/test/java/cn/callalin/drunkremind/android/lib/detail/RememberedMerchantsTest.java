package cn.callalin.drunkremind.android.lib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RememberedMerchantsTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    private static CarInfo car(long merchantId, int dataSource) {
        CarInfo car = new CarInfo();
        car.setMerchantId(merchantId);
        car.dataSource = dataSource;
        return car;
    }

    @Test
    public void keepsTheLastThreeMerchantsOldestDroppedFirst() {
        RememberedMerchants merchants = RememberedMerchants.getInstance();
        assertEquals("", merchants.getMerchantIds());
        merchants.rememberMerchant(car(11, 17));
        merchants.rememberMerchant(car(22, 17));
        merchants.rememberMerchant(car(33, 17));
        assertEquals("11,22,33", merchants.getMerchantIds());
        merchants.rememberMerchant(car(44, 17));
        assertEquals("22,33,44", merchants.getMerchantIds());
        assertTrue(merchants.isRemembered(44));
        assertFalse(merchants.isRemembered(11));
    }

    @Test
    public void ignoresRepeatsZeroIdsAndOtherSources() {
        RememberedMerchants merchants = new RememberedMerchants();
        merchants.rememberMerchant(car(5, 17));
        merchants.rememberMerchant(car(5, 17));
        merchants.rememberMerchant(car(0, 17));
        merchants.rememberMerchant(car(6, 3));
        merchants.rememberMerchant(null);
        assertEquals("5", merchants.getMerchantIds());
        assertFalse(merchants.isRemembered(6));
    }
}
