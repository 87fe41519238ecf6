package saturn.editnote;

import android.view.View;
import android.view.ViewGroup;

public class EditNoteSpaceHolder extends EditNoteBaseHolder {

    public EditNoteSpaceHolder(ViewGroup parent) {
        super(parent);
    }

    // This item shows nothing, so the whole view is hidden
    @Override
    protected void initContent(ViewGroup container) {
        // GONE rather than INVISIBLE, so the row takes no space in the list.
        itemView.setVisibility(View.GONE);
    }
}
