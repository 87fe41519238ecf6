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
        CONDITION_COUNTRY.add(new ConditionItem("自主", "china"));
        CONDITION_COUNTRY.add(new ConditionItem("德系", "germany"));
        CONDITION_COUNTRY.add(new ConditionItem("日系", "japan"));
        CONDITION_COUNTRY.add(new ConditionItem("美系", "usa"));
        CONDITION_COUNTRY.add(new ConditionItem("韩系", "korea"));
        CONDITION_COUNTRY.add(new ConditionItem("欧系", "europe"));
        CONDITION_GEARBOX.add(new ConditionItem("手动", "manual"));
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
        CONDITION_FACTORY.add(new ConditionItem("自主", "self"));
        CONDITION_FACTORY.add(new ConditionItem("合资", "join"));
        CONDITION_FACTORY.add(new ConditionItem("进口", "import"));
        CONDITION_STRUCTURE.add(new ConditionItem("两厢", "hatchback"));
        CONDITION_STRUCTURE.add(new ConditionItem("三厢", "sedan"));
        CONDITION_STRUCTURE.add(new ConditionItem("旅行版", "wagon"));
        CONDITION_STRUCTURE.add(new ConditionItem("敞篷", "convertible"));
        CONDITION_STRUCTURE.add(new ConditionItem("跑车", "sports"));
        CONDITION_DISPLACEMENT.add(new ConditionItem("1.0L以下", "0-1.0"));
        CONDITION_DISPLACEMENT.add(new ConditionItem("1.1-1.6L", "1.1-1.6"));
        CONDITION_DISPLACEMENT.add(new ConditionItem("1.7-2.0L", "1.7-2.0"));
        CONDITION_DISPLACEMENT.add(new ConditionItem("2.1-3.0L", "2.1-3.0"));
        CONDITION_DISPLACEMENT.add(new ConditionItem("3.0L以上", "3.0-0"));
        CONDITION_EMISSION_STANDARD.add(new ConditionItem("国四", "4"));
        CONDITION_EMISSION_STANDARD.add(new ConditionItem("国五", "5"));
        CONDITION_EMISSION_STANDARD.add(new ConditionItem("国六", "6"));
        CONDITION_NEW_ENERGY_FUEL.add(new ConditionItem("纯电动", "electric"));
        CONDITION_NEW_ENERGY_FUEL.add(new ConditionItem("插电混动", "phev"));
        CONDITION_NEW_ENERGY_FUEL.add(new ConditionItem("油电混动", "hev"));
        CONDITION_NEW_ENERGY_FUEL.add(new ConditionItem("增程式", "erev"));
        CONDITION_FUEL.add(new ConditionItem("汽油", "gasoline"));
        CONDITION_FUEL.add(new ConditionItem("柴油", "diesel"));
        CONDITION_FUEL.addAll(CONDITION_NEW_ENERGY_FUEL);
        CONDITION_DRIVE.add(new ConditionItem("前驱", "front"));
        CONDITION_DRIVE.add(new ConditionItem("后驱", "rear"));
        CONDITION_DRIVE.add(new ConditionItem("四驱", "4wd"));
        CONDITION_INTAKE.add(new ConditionItem("自然吸气", "natural"));
        CONDITION_INTAKE.add(new ConditionItem("涡轮增压", "turbo"));
        CONDITION_INTAKE.add(new ConditionItem("机械增压", "supercharger"));
        CONDITION_SEAT.add(new ConditionItem("2座", "2"));
        CONDITION_SEAT.add(new ConditionItem("4座", "4"));
        CONDITION_SEAT.add(new ConditionItem("5座", "5"));
        CONDITION_SEAT.add(new ConditionItem("7座", "7"));
        CONDITION_SEAT.add(new ConditionItem("7座以上", "8"));
        CONDITION_SPEC_ROMANCE.add(new ConditionItem("天窗", "sunroof"));
        CONDITION_SPEC_ROMANCE.add(new ConditionItem("全景天窗", "panoramic_sunroof"));
        CONDITION_SPEC_ROMANCE.add(new ConditionItem("氛围灯", "ambient_light"));
        CONDITION_SPEC_SAFETY.add(new ConditionItem("倒车影像", "reversing_camera"));
        CONDITION_SPEC_SAFETY.add(new ConditionItem("车道保持", "lane_keeping"));
        CONDITION_SPEC_SAFETY.add(new ConditionItem("胎压监测", "tire_pressure"));
        CONDITION_SPEC_COMFORTABLE.add(new ConditionItem("座椅加热", "seat_heating"));
        CONDITION_SPEC_COMFORTABLE.add(new ConditionItem("真皮座椅", "leather_seat"));
        CONDITION_SPEC_COMFORTABLE.add(new ConditionItem("自动空调", "auto_ac"));
        CONDITION_SPEC_CONTROL.add(new ConditionItem("定速巡航", "cruise_control"));
        CONDITION_SPEC_CONTROL.add(new ConditionItem("自动泊车", "auto_parking"));
        CONDITION_SPEC_CONTROL.add(new ConditionItem("无钥匙启动", "keyless_start"));
        CONDITION_SPEC.addAll(CONDITION_SPEC_ROMANCE);
        CONDITION_SPEC.addAll(CONDITION_SPEC_SAFETY);
        CONDITION_SPEC.addAll(CONDITION_SPEC_COMFORTABLE);
        CONDITION_SPEC.addAll(CONDITION_SPEC_CONTROL);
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
