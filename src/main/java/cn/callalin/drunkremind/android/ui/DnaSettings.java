package cn.callalin.drunkremind.android.ui;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.R;

import java.util.List;
import java.util.Observable;

/**
 * The buyer's used-car preferences: the price range they chose (null until they chose one) and
 * the price range the host app last handed over.
 */
public class DnaSettings extends Observable {
    private static final String PREFS_NAME = "optimus__dna_settings";
    private static DnaSettings instance;

    private final Context context;
    private final SharedPreferences prefs;
    private boolean dnaCollected;
    private Range priceRange;
    private Range hostPriceRange;

    private DnaSettings(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        dnaCollected = prefs.getBoolean("dna_collected", false);
        priceRange = readRange("price");
        hostPriceRange = readRange("host_price");
    }

    public static synchronized DnaSettings getInstance(Context context) {
        if (instance == null) {
            instance = new DnaSettings(context);
        }
        return instance;
    }

    public Range getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(Range priceRange) {
        this.priceRange = priceRange;
    }

    /**
     * The range the home page starts from: the buyer's own, else the host's.
     */
    public Range getHomePriceRange() {
        return priceRange != null ? priceRange : hostPriceRange;
    }

    public Range getListPriceRange() {
        return priceRange;
    }

    /**
     * 1-based position of the chosen range among optimus__car_price_ranges, 0 when none matches.
     */
    public int getPriceRangeIndex() {
        List<Range> ranges = Range.fromPlatResource(context, R.array.optimus__car_price_ranges);
        return priceRange == null ? 0 : ranges.indexOf(priceRange) + 1;
    }

    public void setDnaCollected(boolean dnaCollected) {
        this.dnaCollected = dnaCollected;
    }

    /**
     * Tells the observers the settings changed; call after save.
     */
    public void notifySettingsChanged() {
        setChanged();
        notifyObservers();
    }

    public Range getHostPriceRange() {
        return hostPriceRange;
    }

    /**
     * Kept at once, so the next start compares against it.
     */
    public void setHostPriceRange(Range hostPriceRange) {
        this.hostPriceRange = hostPriceRange;
        writeRange(prefs.edit(), "host_price", hostPriceRange).apply();
    }

    public void save(Context context) {
        writeRange(prefs.edit(), "price", priceRange).putBoolean("dna_collected", dnaCollected).apply();
    }

    /**
     * "不限", "5万以下", "50万以上" or "5-10万" for the unit "万".
     */
    public String customRangeString(int from, int to, String unit) {
        if (from == Integer.MIN_VALUE && to == Integer.MAX_VALUE) {
            return "不限";
        }
        if (from == Integer.MIN_VALUE) {
            return to + unit + "以下";
        }
        if (to == Integer.MAX_VALUE) {
            return from + unit + "以上";
        }
        return from + "-" + to + unit;
    }

    public String getRangeDescription(Range range) {
        return range == null ? "不限" : customRangeString(range.from, range.to, "万");
    }

    private Range readRange(String key) {
        if (!prefs.contains(key + "_from")) {
            return null;
        }
        return new Range(prefs.getInt(key + "_from", Integer.MIN_VALUE), prefs.getInt(key + "_to", Integer.MAX_VALUE));
    }

    private static SharedPreferences.Editor writeRange(SharedPreferences.Editor editor, String key, Range range) {
        if (range == null) {
            return editor.remove(key + "_from").remove(key + "_to");
        }
        return editor.putInt(key + "_from", range.from).putInt(key + "_to", range.to);
    }
}
