package com.zenranix.elrozo.android.my_error.model;

public enum ErrorSortType {
    SORT_BY_DEFAULT(0, "默认顺序"),
    SORT_BY_ERROR_TIME(1, "最近做错优先"),
    SORT_BY_ERROR_COUNT(2, "错误次数优先");

    private final int index;
    private final String message;

    ErrorSortType(int index, String message) {
        this.index = index;
        this.message = message;
    }

    public int getIndex() {
        return index;
    }

    public String getMessage() {
        return message;
    }
}
