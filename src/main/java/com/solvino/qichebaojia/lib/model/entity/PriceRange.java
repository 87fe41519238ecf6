package com.solvino.qichebaojia.lib.model.entity;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A price range in 万; 0 leaves that end open, and 0 to 0 is any price. The range the user picked
 * is kept in the preferences.
 */
public class PriceRange implements Serializable {
    public static final PriceRange ALL = new PriceRange(0L, 0L);

    private static final List<PriceRange> PRICE_RANGE_LIST = Arrays.asList(
            new PriceRange(0L, 5L), new PriceRange(5L, 8L), new PriceRange(8L, 10L),
            new PriceRange(10L, 15L), new PriceRange(15L, 20L), new PriceRange(20L, 25L),
            new PriceRange(25L, 35L), new PriceRange(35L, 50L), new PriceRange(50L, 70L),
            new PriceRange(70L, 100L), new PriceRange(100L, 0L));

    public long min;
    public long max;

    public PriceRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public static List<PriceRange> getPriceRangeList() {
        return PRICE_RANGE_LIST;
    }

    public static List<String> getPriceRangeStringList() {
        List<String> list = new ArrayList<>(PRICE_RANGE_LIST.size());
        for (PriceRange range : PRICE_RANGE_LIST) {
            list.add(range.toString());
        }
        return list;
    }

    public static PriceRange getCurrentPriceRange() {
        return fromKey(PreferenceUtils.getString(PreferenceUtils.KEY_CURRENT_PRICE_RANGE, null));
    }

    public static void setCurrentPriceRange(PriceRange range) {
        PreferenceUtils.putString(PreferenceUtils.KEY_CURRENT_PRICE_RANGE, (range == null ? ALL : range).toKey());
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_HAS_EVER_SET_PRICE_RANGE, true);
    }

    private static PriceRange fromKey(String key) {
        if (key != null) {
            String[] parts = key.split("-");
            try {
                return new PriceRange(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
            } catch (Exception ignore) {
            }
        }
        return ALL;
    }

    public String toKey() {
        return min + "-" + max;
    }

    public String getTitleString() {
        return toString();
    }

    @Override
    public String toString() {
        if (min <= 0 && max <= 0) {
            return "不限";
        }
        if (min <= 0) {
            return max + "万以下";
        }
        if (max <= 0) {
            return min + "万以上";
        }
        return min + "-" + max + "万";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PriceRange && ((PriceRange) o).min == min && ((PriceRange) o).max == max;
    }

    @Override
    public int hashCode() {
        return (int) (31 * min + max);
    }
}
