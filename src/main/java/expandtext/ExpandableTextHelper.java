package expandtext;

import android.view.View;
import android.widget.TextView;

/**
 * Folds a long text to its first characters with a toggle beside it: a tap shows the whole text,
 * the next folds it again.
 */
public class ExpandableTextHelper implements View.OnClickListener {
    private final TextView contentView;
    private final TextView actionView;
    private final int maxLength;
    private final int collapsedLength;
    private final CharSequence fullText;
    private boolean expanded;

    public ExpandableTextHelper(TextView contentView, TextView actionView, int maxLength, int collapsedLength) {
        this.contentView = contentView;
        this.actionView = actionView;
        this.maxLength = maxLength;
        this.collapsedLength = collapsedLength;
        this.fullText = contentView.getText();
    }

    /**
     * Whether the text now in the view is longer than maxLength characters.
     */
    public static boolean needsExpand(TextView textView, int maxLength) {
        CharSequence text = textView.getText();
        return text != null && text.length() > maxLength;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (fullText == null || fullText.length() <= maxLength) {
            contentView.setText(fullText);
            return;
        }
        contentView.setText(expanded ? fullText : fullText.subSequence(0, collapsedLength) + "...");
        actionView.setText(expanded ? "收起" : "展开");
    }

    @Override
    public void onClick(View v) {
        setExpanded(!expanded);
    }
}
