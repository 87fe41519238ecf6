/*
 * Keeps one text-size increment in sp, loaded from preferences at class load with a default of 2.
 * setPlusSpSize stores a new value, tells each registered listener the difference and then saves
 * it. applyPlusSize enlarges a given TextView by an amount the caller passes.
 */
package app.practice.settings;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.CloseUtils;

import listener.TextSizeListener;

import java.util.HashSet;
import java.util.Set;

public class TextSizeManager {

    private static TextSizeManager INSTANCE = new TextSizeManager();

    /**
     * A HashSet, so registering the same listener twice keeps one entry and notifies it once.
     */
    private Set<TextSizeListener> listeners = new HashSet<>();
    private int plusSize;       // 在基础值上的加量

    public static TextSizeManager getInstance() {
        return INSTANCE;
    }

    private TextSizeManager() {
        plusSize = loadPlusSize();
    }

    /**
     * 增加 字大小变化监听器
     *
     * @param listener {@link listener.TextSizeListener}
     */
    public void addListener(TextSizeListener listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 删除 字大小变化监听器
     *
     * @param listener {@link listener.TextSizeListener}
     */
    public void removeListener(TextSizeListener listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 设置字大小增量
     */
    public void setPlusSpSize(int plusSpSize) {
        if (this.plusSize != plusSpSize) {
            synchronized (this) {
                // Listeners get the change, not the new total: going from 2 to 5 sends 3, and from
                // 5 to 2 sends -3.
                int delta = plusSpSize - this.plusSize;
                this.plusSize = plusSpSize;
                for (TextSizeListener listener : listeners) {
                    listener.onTextSizeChanged(delta);
                }
                savePlusSize();
            }
        }
    }

    public int getPlusSpSize() {
        return plusSize;
    }

    public void applyPlusSize(TextView textView, int plusSpSize) {
        // The sp amount is converted to pixels with the current display metrics and added to the
        // view's current size. Calling this twice on one view adds the amount twice, and a zero
        // amount does nothing.
        if (plusSpSize != 0) {
            DisplayMetrics displayMetrics = CloseUtils.getDisplayMetrics();
            float originSize = textView.getTextSize();
            float plusSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, plusSpSize, displayMetrics);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originSize + plusSize);
        }
    }

    private int loadPlusSize() {
        return PreferenceUtils2.getInt("TextSizeManager", "plusSize", 2);
    }

    private void savePlusSize() {
        PreferenceUtils2.putInt("TextSizeManager", "plusSize", plusSize);
    }
}
