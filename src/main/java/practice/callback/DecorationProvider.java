/*
 * Supplies chapter headers and chapter boundaries for list decorations; NO_CHAPTER marks positions
 * outside any chapter.
 */
package practice.callback;

import android.content.Context;
import android.view.View;

public interface DecorationProvider<V extends View> {

    int NO_CHAPTER = -500;

    V createHeaderView(Context context, int position, V headerView);

    boolean isChapterStart(int position);

    int getChapterId(int position);
}
