/*
 * Maps a practice theme to the comment item style resource. Day, and any value not listed, uses
 * the day style.
 */
package app.practice.question;

import cn.callalin.android.comment.reform.mvp.view.CommentStyle;

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

import jiakaokeyi.app.good.R;

public class CommentStyleFactory {

    private CommentStyleFactory() {
    }

    public static CommentStyle fromTheme(ThemeStyle style) {
        CommentStyle commentStyle;
        // style must not be null, because switching on a null enum throws NullPointerException.
        // Theme values without a case fall to the default day style.
        switch (style) {
            case NIGHT_STYLE:
                commentStyle = CommentStyle.fromStyle(R.style.comment_item_style_night);
                break;
            case HUYAN_STYLE:
                commentStyle = CommentStyle.fromStyle(R.style.comment_item_style_huyan);
                break;
            case DAY_STYLE:
                commentStyle = CommentStyle.fromStyle(R.style.comment_item_style_day);
                break;
            default:
                commentStyle = CommentStyle.fromStyle(R.style.comment_item_style_day);
                break;
        }
        return commentStyle;
    }
}
