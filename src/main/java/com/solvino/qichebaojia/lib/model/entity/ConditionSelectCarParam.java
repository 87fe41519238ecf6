package com.solvino.qichebaojia.lib.model.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The conditions of a car search: a price range in yuan and lists of condition codes, written as
 * a query string ("levelList=a,b&minPrice=100000&...") and read back from one.
 */
public class ConditionSelectCarParam implements Serializable {
    private static final String[] LIST_KEYS = {
            "levelList",
            "countryList",
            "transmissionTypeList",
            "factoryTypeList",
            "structList",
            "plList",
            "emissionStandardList",
            "fuelTypeList",
            "driveModeList",
            "intakeTypeList",
            "seatList",
            "propertiesList",
            "brandIdList"
    };

    private long conditionId;
    private long minPrice;
    private long maxPrice;
    private String navTitle;
    private List<String> levelList = new ArrayList<>();
    private List<String> countryList = new ArrayList<>();
    private List<String> transmissionTypeList = new ArrayList<>();
    private List<String> factoryTypeList = new ArrayList<>();
    private List<String> structList = new ArrayList<>();
    private List<String> plList = new ArrayList<>();
    private List<String> emissionStandardList = new ArrayList<>();
    private List<String> fuelTypeList = new ArrayList<>();
    private List<String> driveModeList = new ArrayList<>();
    private List<String> intakeTypeList = new ArrayList<>();
    private List<String> seatList = new ArrayList<>();
    private List<String> propertiesList = new ArrayList<>();
    private List<String> brandIdList = new ArrayList<>();
    private List<BrandEntity> brandList = new ArrayList<>();

    /**
     * The conditions of a query string, or null when it holds none.
     */
    public static ConditionSelectCarParam parse(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        int start = query.indexOf('?');
        Uri uri = Uri.parse("condition://select?" + (start >= 0 ? query.substring(start + 1) : query));
        ConditionSelectCarParam param = new ConditionSelectCarParam();
        try {
            param.minPrice = parseLong(uri.getQueryParameter("minPrice"));
            param.maxPrice = parseLong(uri.getQueryParameter("maxPrice"));
            param.conditionId = parseLong(uri.getQueryParameter("conditionId"));
        } catch (NumberFormatException e) {
            return null;
        }
        param.navTitle = uri.getQueryParameter("navTitle");
        List<List<String>> lists = param.lists();
        for (int i = 0; i < LIST_KEYS.length; i++) {
            String value = uri.getQueryParameter(LIST_KEYS[i]);
            if (!TextUtils.isEmpty(value)) {
                lists.get(i).addAll(Arrays.asList(value.split(",")));
            }
        }
        return param.isEmpty() && param.conditionId <= 0 ? null : param;
    }

    private static long parseLong(String value) {
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
    }

    private List<List<String>> lists() {
        return Arrays.asList(
                levelList,
                countryList,
                transmissionTypeList,
                factoryTypeList,
                structList,
                plList,
                emissionStandardList,
                fuelTypeList,
                driveModeList,
                intakeTypeList,
                seatList,
                propertiesList,
                brandIdList);
    }

    /**
     * Adds the other's conditions to these; its prices replace these where it has them.
     */
    public void merge(ConditionSelectCarParam other) {
        if (other == null) {
            return;
        }
        if (other.minPrice > 0) {
            minPrice = other.minPrice;
        }
        if (other.maxPrice > 0) {
            maxPrice = other.maxPrice;
        }
        List<List<String>> mine = lists();
        List<List<String>> theirs = other.lists();
        for (int i = 0; i < mine.size(); i++) {
            for (String value : theirs.get(i)) {
                if (!mine.get(i).contains(value)) {
                    mine.get(i).add(value);
                }
            }
        }
        for (BrandEntity brand : other.brandList) {
            if (!brandList.contains(brand)) {
                brandList.add(brand);
            }
        }
    }

    public void toRequestParamsMap(Map<String, String> params) {
        if (minPrice > 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        List<List<String>> lists = lists();
        for (int i = 0; i < LIST_KEYS.length; i++) {
            if (!lists.get(i).isEmpty()) {
                params.put(LIST_KEYS[i], TextUtils.join(",", lists.get(i)));
            }
        }
    }

    public boolean isEmpty() {
        if (minPrice > 0 || maxPrice > 0) {
            return false;
        }
        for (List<String> list : lists()) {
            if (!list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        Uri.Builder builder = new Uri.Builder();
        if (conditionId > 0) {
            builder.appendQueryParameter("conditionId", String.valueOf(conditionId));
        }
        if (minPrice > 0) {
            builder.appendQueryParameter("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            builder.appendQueryParameter("maxPrice", String.valueOf(maxPrice));
        }
        List<List<String>> lists = lists();
        for (int i = 0; i < LIST_KEYS.length; i++) {
            if (!lists.get(i).isEmpty()) {
                builder.appendQueryParameter(LIST_KEYS[i], TextUtils.join(",", lists.get(i)));
            }
        }
        if (!TextUtils.isEmpty(navTitle)) {
            builder.appendQueryParameter("navTitle", navTitle);
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    public long getConditionId() {
        return conditionId;
    }

    public void setConditionId(long conditionId) {
        this.conditionId = conditionId;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandEntity> brandList) {
        this.brandList = brandList == null ? new ArrayList<BrandEntity>() : brandList;
    }

    public List<String> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<String> levelList) {
        this.levelList = levelList == null ? new ArrayList<String>() : levelList;
    }

    public List<String> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<String> countryList) {
        this.countryList = countryList == null ? new ArrayList<String>() : countryList;
    }

    public List<String> getTransmissionTypeList() {
        return transmissionTypeList;
    }

    public void setTransmissionTypeList(List<String> transmissionTypeList) {
        this.transmissionTypeList = transmissionTypeList == null ? new ArrayList<String>() : transmissionTypeList;
    }

    public List<String> getFactoryTypeList() {
        return factoryTypeList;
    }

    public void setFactoryTypeList(List<String> factoryTypeList) {
        this.factoryTypeList = factoryTypeList == null ? new ArrayList<String>() : factoryTypeList;
    }

    public List<String> getStructList() {
        return structList;
    }

    public void setStructList(List<String> structList) {
        this.structList = structList == null ? new ArrayList<String>() : structList;
    }

    public List<String> getPlList() {
        return plList;
    }

    public void setPlList(List<String> plList) {
        this.plList = plList == null ? new ArrayList<String>() : plList;
    }

    public List<String> getEmissionStandardList() {
        return emissionStandardList;
    }

    public void setEmissionStandardList(List<String> emissionStandardList) {
        this.emissionStandardList = emissionStandardList == null ? new ArrayList<String>() : emissionStandardList;
    }

    public List<String> getFuelTypeList() {
        return fuelTypeList;
    }

    public void setFuelTypeList(List<String> fuelTypeList) {
        this.fuelTypeList = fuelTypeList == null ? new ArrayList<String>() : fuelTypeList;
    }

    public List<String> getDriveModeList() {
        return driveModeList;
    }

    public void setDriveModeList(List<String> driveModeList) {
        this.driveModeList = driveModeList == null ? new ArrayList<String>() : driveModeList;
    }

    public List<String> getIntakeTypeList() {
        return intakeTypeList;
    }

    public void setIntakeTypeList(List<String> intakeTypeList) {
        this.intakeTypeList = intakeTypeList == null ? new ArrayList<String>() : intakeTypeList;
    }

    public List<String> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<String> seatList) {
        this.seatList = seatList == null ? new ArrayList<String>() : seatList;
    }

    public List<String> getPropertiesList() {
        return propertiesList;
    }

    public void setPropertiesList(List<String> propertiesList) {
        this.propertiesList = propertiesList == null ? new ArrayList<String>() : propertiesList;
    }

    public List<String> getBrandIdList() {
        return brandIdList;
    }

    public void setBrandIdList(List<String> brandIdList) {
        this.brandIdList = brandIdList == null ? new ArrayList<String>() : brandIdList;
    }
}
