/*
 * Fills the framed note item with an image and a text view inflated into the container.
 */
package saturn.editnote;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

public class EditNoteImageHolder extends EditNoteBaseHolder {


    public TextView textView;

    public ImageView image;

    public EditNoteImageHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void initContent(ViewGroup container) {
        LayoutInflater.from(container.getContext()).inflate(R.layout.asgard__edit_note_item_image, container);
        // These fields have no initializers, so the views found during the super constructor are
        // kept.
        textView = findView(R.id.text);
        image = findView(R.id.image);
    }
}
