/*
 * Row model for the top of the error list, holding an error count and a tips string; its setters
 * return this for chaining, and getType fixes the row kind to TYPE_ERROR_LIST_TOP_INFO.
 */
package com.zenranix.elrozo.android.my_error.model;

public class ErrorListHeadModel extends ErrorListBaseModel {
    private int errorCount;
    private String tips;

    public int getErrorCount() {
        return errorCount;
    }

    public ErrorListHeadModel setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        return this;
    }

    public String getTips() {
        return tips;
    }

    public ErrorListHeadModel setTips(String tips) {
        this.tips = tips;
        return this;
    }

    @Override
    public int getType() {
        return TYPE_ERROR_LIST_TOP_INFO;
    }
}
