/*
 * Remembers up to MAX_COUNT merchant ids in one preference string, each id followed by a comma,
 * and reads them back through getMerchantIds and getMerchantIdArray. rememberMerchant filters out
 * cars that do not qualify, then appends the new id, dropping the oldest when the list is full.
 */
package cn.callalin.drunkremind.android.lib.detail;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.model.CarInfo;

import app.buycar.util.PreferenceHelper;

public class RememberedMerchants {
    public static final int MAX_COUNT = 3;

    /**
     * volatile makes the double-checked lock in getInstance publish the fully built instance to
     * other threads.
     */
    private static volatile RememberedMerchants instance;

    private final String merchantIdKey;

    public RememberedMerchants() {
        this.merchantIdKey = "remember_merchant_id";
    }

    public static RememberedMerchants getInstance() {
        if (instance == null) {
            synchronized (RememberedMerchants.class) {
                if (instance == null) {
                    instance = new RememberedMerchants();
                }
            }
        }
        return instance;
    }

    public String getMerchantIds() {
        String merchantIds = PreferenceHelper.getString(merchantIdKey, "");
        // Stored ids end with a trailing comma
        if (StringUtils.isNotEmpty(merchantIds)) {
            // Drops the trailing comma: the stored "11,22," is returned as "11,22".
            merchantIds = merchantIds.substring(0, merchantIds.length() - 1);
        }
        return merchantIds;
    }

    private String[] getMerchantIdArray() {
        String ids = getMerchantIds();
        // An empty string becomes an empty array, because splitting "" would give one empty
        // element.
        return StringUtils.isNotEmpty(ids) ? ids.split(",") : new String[0];
    }

    public boolean isRemembered(long merchantId) {
        String[] ids = getMerchantIdArray();
        for (int i = 0; i < ids.length; i++) {
            // Ids are compared as text, so the long is turned into its decimal form first.
            if (String.valueOf(merchantId).equals(ids[i])) {
                return true;
            }
        }
        return false;
    }

    public void rememberMerchant(CarInfo carInfo) {
        // Skips a null car, a merchant id of 0, any dataSource other than 17, and a merchant
        // already stored, so no id appears twice.
        if (carInfo == null
                || carInfo.getMerchantId() == 0L
                || carInfo.dataSource != 17
                || isRemembered(carInfo.getMerchantId())) {
            return;
        }

        String[] ids = getMerchantIdArray();
        if (ids.length == MAX_COUNT) {
            // When full, the oldest id is dropped: stored [11, 22, 33] plus 44 is saved as
            // "22,33,44,".
            PreferenceHelper.putString(merchantIdKey, ids[1] + "," + ids[2] + "," + carInfo.getMerchantId() + ",");
        } else {
            String merchants = "";
            // With room left, the new id is appended: stored [11] plus 44 is saved as "11,44,".
            for (int j = 0; j < ids.length; j++) {
                merchants += ids[j] + ",";
            }
            merchants += carInfo.getMerchantId() + ",";
            PreferenceHelper.putString(merchantIdKey, merchants);
        }
    }
}
