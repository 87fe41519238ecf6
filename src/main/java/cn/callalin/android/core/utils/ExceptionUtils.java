package cn.callalin.android.core.utils;

import cn.callalin.android.core.api.exception.ApiException;

/**
 * The message to show for a failed request: the server's message for an API error, else none.
 */
public class ExceptionUtils {

    public static String getMessage(Throwable throwable) {
        if (throwable instanceof ApiException && ((ApiException) throwable).getApiResponse() != null) {
            return ((ApiException) throwable).getApiResponse().getMessage();
        }
        return null;
    }

    public static String getErrorMessage(Throwable throwable) {
        return getMessage(throwable);
    }
}
