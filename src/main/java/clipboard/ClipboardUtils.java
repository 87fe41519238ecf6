package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

public class ClipboardUtils {

    public static String getText() {
        ClipboardManager manager = (ClipboardManager) CallalinConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).getText();
        return text == null ? null : text.toString();
    }
}
