package cn.callalin.drunkremind.android.lib.buycar;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The filter of the used car list: brand, serial, price range in 万 (Integer.MIN_VALUE and
 * Integer.MAX_VALUE leave an end open), level, labels and order; written as a query string.
 */
public class FilterParam implements Parcelable {
    private int brandId;
    private String brandName;
    private int seriesId;
    private String seriesName;
    private int minPrice = Integer.MIN_VALUE;
    private int maxPrice = Integer.MAX_VALUE;
    private String level;
    private List<String> label;
    private String order;

    public FilterParam() {
    }

    public static String toUrl(FilterParam param) {
        if (param == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder();
        if (param.brandId > 0) {
            builder.appendQueryParameter("brand", String.valueOf(param.brandId));
            builder.appendQueryParameter("brandName", param.brandName);
        }
        if (param.seriesId > 0) {
            builder.appendQueryParameter("series", String.valueOf(param.seriesId));
            builder.appendQueryParameter("seriesName", param.seriesName);
        }
        if (param.minPrice != Integer.MIN_VALUE) {
            builder.appendQueryParameter("minPrice", String.valueOf(param.minPrice));
        }
        if (param.maxPrice != Integer.MAX_VALUE) {
            builder.appendQueryParameter("maxPrice", String.valueOf(param.maxPrice));
        }
        if (!TextUtils.isEmpty(param.level)) {
            builder.appendQueryParameter("level", param.level);
        }
        if (param.label != null && !param.label.isEmpty()) {
            builder.appendQueryParameter("label", TextUtils.join(",", param.label));
        }
        if (!TextUtils.isEmpty(param.order)) {
            builder.appendQueryParameter("order", param.order);
        }
        return builder.build().getEncodedQuery();
    }

    /**
     * The filter of a query string, or null when it can't be read; with withOrder false the order
     * is left out.
     */
    public static FilterParam from(String query, boolean withOrder) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Uri uri = Uri.parse("filter://list?" + (query.contains("?") ? query.substring(query.indexOf('?') + 1) : query));
        FilterParam param = new FilterParam();
        try {
            String brand = uri.getQueryParameter("brand");
            if (!TextUtils.isEmpty(brand)) {
                param.brandId = Integer.parseInt(brand);
                param.brandName = uri.getQueryParameter("brandName");
            }
            String series = uri.getQueryParameter("series");
            if (!TextUtils.isEmpty(series)) {
                param.seriesId = Integer.parseInt(series);
                param.seriesName = uri.getQueryParameter("seriesName");
            }
            String min = uri.getQueryParameter("minPrice");
            if (!TextUtils.isEmpty(min)) {
                param.minPrice = Integer.parseInt(min);
            }
            String max = uri.getQueryParameter("maxPrice");
            if (!TextUtils.isEmpty(max)) {
                param.maxPrice = Integer.parseInt(max);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        param.level = uri.getQueryParameter("level");
        String label = uri.getQueryParameter("label");
        if (!TextUtils.isEmpty(label)) {
            param.label = new ArrayList<>(Arrays.asList(label.split(",")));
        }
        if (withOrder) {
            param.order = uri.getQueryParameter("order");
        }
        return param;
    }

    /**
     * True when a price bound is the only condition (the order aside).
     */
    public boolean onlyHasPrice() {
        return (minPrice != Integer.MIN_VALUE || maxPrice != Integer.MAX_VALUE)
                && brandId <= 0 && seriesId <= 0 && TextUtils.isEmpty(level) && (label == null || label.isEmpty());
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brandId);
        dest.writeString(brandName);
        dest.writeInt(seriesId);
        dest.writeString(seriesName);
        dest.writeInt(minPrice);
        dest.writeInt(maxPrice);
        dest.writeString(level);
        dest.writeStringList(label);
        dest.writeString(order);
    }

    protected FilterParam(Parcel in) {
        brandId = in.readInt();
        brandName = in.readString();
        seriesId = in.readInt();
        seriesName = in.readString();
        minPrice = in.readInt();
        maxPrice = in.readInt();
        level = in.readString();
        label = in.createStringArrayList();
        order = in.readString();
    }

    public static final Creator<FilterParam> CREATOR = new Creator<FilterParam>() {
        @Override
        public FilterParam createFromParcel(Parcel source) {
            return new FilterParam(source);
        }

        @Override
        public FilterParam[] newArray(int size) {
            return new FilterParam[size];
        }
    };
}
