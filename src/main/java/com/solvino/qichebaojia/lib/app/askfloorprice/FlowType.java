package com.solvino.qichebaojia.lib.app.askfloorprice;

/**
 * What the ask-price page shows after an order is sent, as the server names it.
 */
public enum FlowType {
    DIALOG,
    QUESTION_DIALOG,
    RESULT_PAGE_WITH_LOAN,
    VALIDATE_PHONE;

    /**
     * The type of that number, counted from 0 in the order above; an unknown number gives DIALOG.
     */
    public static FlowType parse(int type) {
        FlowType[] types = values();
        return type >= 0 && type < types.length ? types[type] : DIALOG;
    }
}
