package cn.callalin.android.select.car.library;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the car picker asks for: a car (create), a serial (selectModel(false) or returnSerial), a
 * brand (forBrand or returnBrand), or a brand or serial (forBrandOrSerial); the brand or serial
 * it starts at; and the options shown, by name.
 */
public class AscSelectCarParam implements Serializable {
    static final int LEVEL_BRAND = 1;
    static final int LEVEL_SERIAL = 2;
    static final int LEVEL_CAR = 3;

    int level;
    long brandId;
    long serialId;
    final Map<String, Boolean> options = new HashMap<>();

    private AscSelectCarParam(int level) {
        this.level = level;
    }

    public static AscSelectCarParam create() {
        return new AscSelectCarParam(LEVEL_CAR);
    }

    public static AscSelectCarParam forBrand() {
        return new AscSelectCarParam(LEVEL_BRAND);
    }

    public static AscSelectCarParam forBrandOrSerial() {
        return new AscSelectCarParam(LEVEL_SERIAL);
    }

    private AscSelectCarParam option(String name, boolean value) {
        options.put(name, value);
        return this;
    }

    boolean option(String name) {
        Boolean value = options.get(name);
        return value != null && value;
    }

    public AscSelectCarParam selectModel(boolean selectModel) {
        level = selectModel ? LEVEL_CAR : LEVEL_SERIAL;
        return this;
    }

    public AscSelectCarParam returnSerial(boolean returnSerial) {
        if (returnSerial) {
            level = LEVEL_SERIAL;
        }
        return this;
    }

    public AscSelectCarParam returnBrand(boolean returnBrand) {
        if (returnBrand) {
            level = LEVEL_BRAND;
        }
        return this;
    }

    public AscSelectCarParam setBrandId(long brandId) {
        this.brandId = brandId;
        return this;
    }

    public AscSelectCarParam focusBrandId(long brandId) {
        return setBrandId(brandId);
    }

    public AscSelectCarParam serialId(long serialId) {
        this.serialId = serialId;
        return this;
    }

    public AscSelectCarParam showAll(boolean show) {
        return option("showAll", show);
    }

    public AscSelectCarParam showAllBrand(boolean show) {
        return option("showAllBrand", show);
    }

    public AscSelectCarParam showAllSerial(boolean show) {
        return option("showAllSerial", show);
    }

    public AscSelectCarParam showAllModel(boolean show) {
        return option("showAllModel", show);
    }

    public AscSelectCarParam showAllYear(boolean show) {
        return option("showAllYear", show);
    }

    public AscSelectCarParam showAllOption(boolean show) {
        return option("showAllOption", show);
    }

    public AscSelectCarParam showHistory(boolean show) {
        return option("showHistory", show);
    }

    public AscSelectCarParam showCarType(boolean show) {
        return option("showCarType", show);
    }

    public AscSelectCarParam showNewEnergy(boolean show) {
        return option("showNewEnergy", show);
    }

    public AscSelectCarParam showSerialAndYear(boolean show) {
        return option("showSerialAndYear", show);
    }

    public AscSelectCarParam showContinueSelectCar(boolean show) {
        return option("showContinueSelectCar", show);
    }

    public AscSelectCarParam showDirectSelectCar(boolean show) {
        return option("showDirectSelectCar", show);
    }

    public AscSelectCarParam showSmartInquiry(boolean show) {
        return option("showSmartInquiry", show);
    }

    public AscSelectCarParam showThreeStepSelectCar(boolean show) {
        return option("showThreeStepSelectCar", show);
    }

    public AscSelectCarParam showVideoSelectCar(boolean show) {
        return option("showVideoSelectCar", show);
    }

    public AscSelectCarParam forceRefreshPkCache(boolean force) {
        return option("forceRefreshPkCache", force);
    }
}
