package com.solvino.qichebaojia.lib.order;

public enum OrderType {
    GET_PRICE(1, "询底价", "获取底价", "询价成功", "经销商会尽快与您联系，请保持电话畅通"),
    GET_SERIAL_PRICE(2, "询底价", "获取底价", "询价成功", "经销商会尽快与您联系，请保持电话畅通"),
    TEST_DRIVE(3, "预约试驾", "预约试驾", "预约成功", "经销商会尽快与您联系确认试驾时间"),
    LOAN(4, "贷款买车", "获取贷款方案", "提交成功", "贷款顾问会尽快与您联系"),
    COMPETE_SERIAL_PRICE(5, "询底价", "获取底价", "询价成功", "经销商会尽快与您联系，请保持电话畅通"),
    PROMOTION_REMINDER(6, "降价提醒", "提醒我", "订阅成功", "有降价时会第一时间通知您");

    private final int id;
    private final String title;
    private final String submitText;
    private final String resultText;
    private final String resultDescriptionText;

    OrderType(int id, String title, String submitText, String resultText, String resultDescriptionText) {
        this.id = id;
        this.title = title;
        this.submitText = submitText;
        this.resultText = resultText;
        this.resultDescriptionText = resultDescriptionText;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubmitText() {
        return submitText;
    }

    public String getResultText() {
        return resultText;
    }

    public String getResultDescriptionText() {
        return resultDescriptionText;
    }
}
