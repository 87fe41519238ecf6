/*
 * Deprecated result callback for LegacyBaseRequest, called on the UI thread by executeAsync.
 */
package weakref;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.student.refactor.http.exception.RequestException;

@Deprecated
public interface LegacyRequestListener<M> {
    void onSuccess(@NonNull M model);

    void onError(RequestException error);
}
