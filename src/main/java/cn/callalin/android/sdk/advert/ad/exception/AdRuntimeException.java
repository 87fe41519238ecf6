package cn.callalin.android.sdk.advert.ad.exception;

public class AdRuntimeException extends RuntimeException {
    public AdRuntimeException() {
    }

    public AdRuntimeException(String message) {
        super(message);
    }
}
