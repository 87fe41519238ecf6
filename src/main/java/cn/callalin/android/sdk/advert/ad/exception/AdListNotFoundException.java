package cn.callalin.android.sdk.advert.ad.exception;

public class AdListNotFoundException extends RuntimeException {
    public AdListNotFoundException() {
    }

    public AdListNotFoundException(String message) {
        super(message);
    }
}
