/*
 * Binder for the header row of the comparison recommendation list in a multitype RecyclerView: it
 * inflates the header layout and binds nothing by default. createHeaderViewHolder and bindHeader
 * are protected hooks, so a subclass can supply its own holder or fill the header from a
 * CompareHeaderItem.
 */
package cn.callalin.drunkremind.android.lib.compare;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;
import me.drakeet.multitype.ItemViewBinder;

public class CompareHeaderAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindHeader((HeaderViewHolder) viewHolder, (CompareHeaderItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHeaderViewHolder(inflater, parent);
    }

    @NonNull
    protected HeaderViewHolder createHeaderViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.optimus__compare_recommendation_header_item, parent, false));
    }

    /**
     * Empty by default, so the header shows exactly as inflated.
     */
    protected void bindHeader(@NonNull HeaderViewHolder holder, @NonNull CompareHeaderItem headerItem) {
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
