package com.zenranix.elrozo.android.practice_refactor.theme.data;

public enum ThemeStyle {
    DAY_STYLE(false),
    HUYAN_STYLE(false),
    NIGHT_STYLE(true);

    private final boolean night;

    ThemeStyle(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }
}
