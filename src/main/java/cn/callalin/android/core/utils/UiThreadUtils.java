/*
 * Runs work and shows toasts on the main thread from any thread, through one Handler bound to the
 * main Looper that is created when the class loads. runOnUiThread runs the action at once on the
 * main thread and posts it otherwise. post, postDelayed and removeCallbacks all use that same
 * handler, so a Runnable posted here can be cancelled here. Each toast method resolves its text,
 * drops empty text and shows the toast through runOnUiThread.
 */
package cn.callalin.android.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;

public class UiThreadUtils {
    /**
     * Passing the main Looper explicitly lets this handler be created from whatever thread first
     * loads the class.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler(){
        return handler;
    }

    public static boolean isMainThread(){
        // Looper.myLooper() is null on threads without a looper, so those threads report false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnUiThread(@NonNull Runnable action){
        if (isMainThread()) {
            // On the main thread the action completes before this returns; on other threads it is
            // only queued, so code after the call may run first.
            action.run();
        } else {
            post(action);
        }
    }

    public static void post(Runnable EHAction) {
        getHandler().post(EHAction);
    }

    public static void postDelayed2(Runnable EHAction, long delayTimeMillis) {
        getHandler().postDelayed(EHAction, delayTimeMillis);
    }

    public static void postDelayed(Runnable EHAction, long delayTimeMillis) {
        postDelayed2(EHAction, delayTimeMillis);
    }

    /**
     * Removes only queued, not yet started posts of this exact Runnable instance.
     */
    public static void removeCallbacks(Runnable EHAction) {
        removeCallbacks2(EHAction);
    }

    public static void removeCallbacks2(Runnable EHAction) {
        getHandler().removeCallbacks(EHAction);
    }

    public static void toast(String message){
        showToast(message, false);
    }

    public static void toast(int resId){
        showToast(StringUtils.getString(resId), false);
    }

    public static void toastLong(String message){
        showToast(message, true);
    }

    public static void toastLong(int resId){
        showToast(StringUtils.getString(resId), true);
    }

    public static void showToast(String message){
        showToast(message, false);
    }

    /**
     * Same as showToast: on the main thread the toast is shown immediately rather than posted.
     */
    public static void postToast(String message){
        showToast(message, false);
    }

    private static void showToast(final String message, final boolean isLong){
        // Null or empty text, including an empty string resource, shows nothing.
        if(TextUtils.isEmpty(message)){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context comes from CallalinConfig, so callers need no Activity.
                Toast.makeText(CallalinConfig.getContext(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
