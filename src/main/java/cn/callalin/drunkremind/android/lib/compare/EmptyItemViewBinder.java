/*
 * Renders the placeholder row that CompareActivity adds when the compare list is empty. The row is
 * inflated from a fixed layout and nothing is bound, since EmptyItem carries no data. Both
 * framework hooks forward to protected methods that a subclass can override.
 */
package cn.callalin.drunkremind.android.lib.compare;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyItemViewBinder extends ItemViewBinder<EmptyItem, EmptyItemViewBinder.EmptyViewHolder> {

    @NonNull
    @Override
    protected EmptyViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        return createEmptyViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull EmptyViewHolder holder,
                                    @NonNull EmptyItem item) {
        bindEmptyViewHolder(holder, item);
    }

    @NonNull
    protected EmptyViewHolder createEmptyViewHolder(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; attaching here
        // as well would fail.
        View root = inflater.inflate(R.layout.optimus__compare_empty_item, parent, false);
        return new EmptyViewHolder(root);
    }

    protected void bindEmptyViewHolder(@NonNull EmptyViewHolder holder,
                                       @NonNull EmptyItem item) {

    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
