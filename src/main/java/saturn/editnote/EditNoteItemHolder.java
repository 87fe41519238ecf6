/*
 * Inflates the layout a subclass names without attaching it to the parent, and records in attached
 * whether that view is currently in a window.
 */
package saturn.editnote;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.MvpView;

public abstract class EditNoteItemHolder implements MvpView {

    public final View itemView;
    // Whether the item view is currently attached to a window
    public boolean attached;

    public EditNoteItemHolder(ViewGroup parent) {
        // getLayoutId is called before any subclass field is initialized, so it must return a
        // value that needs none of them.
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attached = false;
            }
        });
    }

    @LayoutRes
    public abstract int getLayoutId();

    public final <V extends View> V findView(@IdRes int id) {
        // The cast is unchecked; a mismatched id and target type fails with ClassCastException at
        // the caller's assignment.
        return (V) itemView.findViewById(id);
    }

    @Override
    public View getView() {
        return itemView;
    }
}
