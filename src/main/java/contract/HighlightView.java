package contract;

import cn.callalin.drunkremind.android.lib.model.entity.HighlightEntity;

public interface HighlightView {
    void showHighlight(HighlightEntity highlightEntity);

    void onGetHighlightError(int errorCode, String desc);

    void onGetHighlightNetError(String message);
}
