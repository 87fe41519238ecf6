/*
 * Pins the current chapter's header at the top of a RecyclerView and slides it up as the next
 * chapter's first row arrives. The provider maps positions to chapters and builds the header,
 * which is cached until the top row's chapter changes.
 */
package practice.voice.decoration;

import practice.callback.DecorationProvider;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenranix.elrozo.android.practice.voice_practice.view.PracticeVoiceChapterItemView;

/**
 * 语音练习章节列表的悬浮章节头装饰器
 */
public class VoiceChapterDecoration extends RecyclerView.ItemDecoration {
    private PracticeVoiceChapterItemView headerView;
    /**
     * Starting at -1 makes the first chapter seen always build a header.
     */
    private int lastHeaderId = -1;

    private DecorationProvider<PracticeVoiceChapterItemView> chapterProvider;

    public VoiceChapterDecoration(DecorationProvider<PracticeVoiceChapterItemView> chapterProvider) {
        this.chapterProvider = chapterProvider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (chapterProvider == null) return;

        boolean drawHeader = true;
        int holeOffset = 0;

        // 遍历所有可见 item，更新或保留 header
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) continue;

            int chapterId = chapterProvider.getChapterId(pos);

            // Only index 0 picks the header; if that child has no adapter position, the cached
            // header is drawn unchanged.
            if (i == 0) {
                if (chapterId == DecorationProvider.NO_CHAPTER) {
                    drawHeader = false;
                } else if (lastHeaderId != chapterId) {
                    // The old view is passed back for reuse, then measured at the list's exact
                    // width with free height and laid out at the origin, since it is drawn by
                    // hand.
                    headerView = chapterProvider.createHeaderView(parent.getContext(), pos, headerView);
                    headerView.measure(
                            View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    );
                    headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
                    lastHeaderId = chapterId;
                }
            }

            // 顶部“挤走” header 的处理
            if (i != 0 && chapterProvider.isChapterStart(pos)) {
                int top = child.getTop();
                if (headerView != null && top < headerView.getMeasuredHeight()) {
                    // A header 60 px tall with the next chapter's row at top 40 gives -20, pushing
                    // the header up; only the first chapter start below index 0 is checked.
                    holeOffset = top - headerView.getMeasuredHeight();
                }
                break;
            }
        }

        if (drawHeader && headerView != null) {
            int saveCount = c.save();
            c.translate(0, holeOffset); // 仅垂直平移
            headerView.draw(c);
            c.restoreToCount(saveCount);
        }
    }

}
