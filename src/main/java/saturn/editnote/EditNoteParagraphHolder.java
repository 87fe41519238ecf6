/*
 * Fills the framed note item with a paragraph text view inflated into the container.
 */
package saturn.editnote;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * {@link cn.callalin.android.saturn.R.layout#asgard__edit_note_item_paragraph}
 */
public class EditNoteParagraphHolder extends EditNoteBaseHolder {

    public TextView paragraphText;

    public EditNoteParagraphHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void initContent(ViewGroup container) {
        LayoutInflater.from(container.getContext()).inflate(R.layout.asgard__edit_note_item_paragraph, container);
        // paragraphText has no initializer, so this assignment made during the super constructor
        // is kept.
        paragraphText = findView(R.id.text);
    }
}
