/*
 * Wraps each editable note item in a shared frame of controls, has the subclass fill the inner
 * container, and swaps the frame background to mark selection.
 */
package saturn.editnote;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.publish.advance.widget.AddMenuView;

/**
 * {@link cn.callalin.android.saturn.R.layout#asgard__edit_note_item_abs}
 */
public abstract class EditNoteBaseHolder extends EditNoteItemHolder {

    /**
     * These run after the superclass constructor inflates itemView, so each lookup finds its view
     * in the frame.
     */
    public View closeView = findView(R.id.close);
    public AddMenuView addMenuView = findView(R.id.add_menu);
    public View moveUpView = findView(R.id.move_up);
    public View moveDownView = findView(R.id.move_down);
    public ViewGroup container = findView(R.id.view_container);
    public ViewGroup contentRoot = findView(R.id.content_root);

    public EditNoteBaseHolder(ViewGroup parent) {
        super(parent);
        // Runs before subclass field initializers, which would overwrite any subclass field set in
        // initContent.
        initContent(container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.asgard__edit_note_item_abs;
    }

    protected abstract void initContent(ViewGroup container);

    public void setItemSelected(boolean selected) {
        contentRoot.setBackgroundResource(selected ? R.drawable.asgard__edit_note_item_bg_select : R.drawable.asgard__edit_note_item_bg);
    }
}
