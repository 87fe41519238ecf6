/*
 * Turns the framed note item into a title row by hiding every frame child, clearing the frame's
 * margins and inflating the title layout straight into contentRoot.
 */
package saturn.editnote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * {@link cn.callalin.android.saturn.R.layout#asgard__edit_note_item_title}
 */
public class EditNoteTitleHolder extends EditNoteBaseHolder {

    /**
     * These initializers run after initContent has inflated the title layout, so both views are
     * found.
     */
    public EditText titleEdit = findView(R.id.edt_title);
    public TextView remainCountView = findView(R.id.tv_remain_count);

    public EditNoteTitleHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void initContent(ViewGroup container) {
        for (int i = 0; i < contentRoot.getChildCount(); i++) {
            contentRoot.getChildAt(i).setVisibility(View.GONE);
        }

        // contentRoot must have LinearLayout params, or this cast throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentRoot.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);

        contentRoot.setLayoutParams(layoutParams);
        LayoutInflater.from(container.getContext()).inflate(R.layout.asgard__edit_note_item_title, contentRoot);
    }
}
