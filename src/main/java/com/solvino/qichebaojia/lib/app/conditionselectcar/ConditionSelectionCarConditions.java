package com.solvino.qichebaojia.lib.app.conditionselectcar;

import com.solvino.qichebaojia.lib.model.entity.PriceRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 条件选车的条件项
 */
public class ConditionSelectionCarConditions {

    public static final List<PriceRange> CONDITION_PRICE = PriceRange.getPriceRangeList();

    public static final List<ConditionItem> CONDITION_COUNTRY = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_GEARBOX = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_GEARBOX_AT = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_FACTORY = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_STRUCTURE = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_DISPLACEMENT = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_EMISSION_STANDARD = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_FUEL = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_NEW_ENERGY_FUEL = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_DRIVE = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_INTAKE = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_SEAT = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_SPEC = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_SPEC_ROMANCE = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_SPEC_SAFETY = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_SPEC_COMFORTABLE = new ArrayList<>();
    public static final List<ConditionItem> CONDITION_SPEC_CONTROL = new ArrayList<>();

    public static final List<Category> BASIC_INFO = Arrays.asList(
            new Category("基本信息"), new Category("动力参数"), new Category("车身结构"), new Category("驱动"),
            new Category("浪漫配置"), new Category("安全配置"), new Category("舒适配置"), new Category("操控配置"));

    static {
        // "other" stands for every automatic type; the single types are picked in GearboxAtDialog.
        CONDITION_GEARBOX.add(new ConditionItem("自动", "other"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("AT自动", "at"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("手自一体", "tiptronic"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("CVT无级变速", "cvt"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("E-CVT", "ecvt"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("双离合", "dct"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("AMT", "amt"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("固定齿比", "fgr"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("ISR", "isr"));
        CONDITION_GEARBOX_AT.add(new ConditionItem("SMG", "smg"));
    }

    public static String getDisplayTextByKey(List<? extends ConditionItem> conditions, String key) {
        if (conditions != null) {
            for (ConditionItem item : conditions) {
                if (item.getParam() != null && item.getParam().equals(key)) {
                    return item.getName();
                }
            }
        }
        return key;
    }

    public static class Category {
        private final String category;
        private int topY;

        public Category(String category) {
            this.category = category;
        }

        public String getCategory() {
            return category;
        }

        public int getTopY() {
            return topY;
        }

        public void setTopY(int topY) {
            this.topY = topY;
        }
    }
}
