package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * 列表的筛选条件：对象（驾校/教练）、排序、车型、地区、营销活动
 */
public class SelectModel implements Serializable {
    private Subject subject;
    private Favor favor;
    private Type type;
    private String areaCode;
    private String areaName;
    private String from;
    private List<MarketActivityType> marketActivityTypes;

    public SelectModel() {
    }

    public SelectModel(Subject subject, Favor favor, Type type) {
        this.subject = subject;
        this.favor = favor;
        this.type = type;
    }

    public Favor getFavor() {
        return favor;
    }

    public void setFavor(Favor favor) {
        this.favor = favor;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public List<MarketActivityType> getMarketActivityTypes() {
        return marketActivityTypes;
    }

    public void setMarketActivityTypes(List<MarketActivityType> marketActivityTypes) {
        this.marketActivityTypes = marketActivityTypes;
    }

    public enum Subject {
        SCHOOL, COACH
    }

    /**
     * 排序方式，value 为接口的 sortType
     */
    public enum Favor {
        DEFAULT("0"), NEAR("1"), PRICE("2"), MOST_POPULAR("3"), RECOMMEND("4"), THROUGHPUT_RATE("5"),
        SCHOOL_FAVOURABLE("6"), TALDATOR_PRICE("7"), FOOTPRINT("8"), KOU_BEI("9");

        private final String value;

        Favor(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 车型/课程类型，value 为接口的 courseType
     */
    public enum Type {
        ALL(""), C1("C1"), KEMU2("kemu2"), KEMU3("kemu3"), NOVICE("novice");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 营销活动：免费试学、限时特惠、全网最低价
     */
    public enum MarketActivityType {
        MFSX("mfsx"), XSTH("xsth"), QWZP("qwzp");

        private final String value;

        MarketActivityType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
