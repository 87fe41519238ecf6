/*
 * Renders the empty-state row of a multi-type RecyclerView list. The holder inflates a layout
 * containing a StateLayout, and binding switches that layout to its empty state. Create and bind
 * each delegate to protected methods typed with the concrete holder and item, so a subclass can
 * override them without casting.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.EmptyFavoriteItem;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyFavoriteViewBinder extends ItemViewBinder {
    private Context context;

    public EmptyFavoriteViewBinder(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createEmptyViewHolder(inflater, parent);
    }

    @NonNull
    protected EmptyViewHolder createEmptyViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EmptyViewHolder(inflater.inflate(R.layout.optimus__empty_favorite_view_binder, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered only for EmptyFavoriteItem; any other item
        // type throws ClassCastException at bind time.
        bindEmpty((EmptyViewHolder) holder, (EmptyFavoriteItem) item);
    }

    protected void bindEmpty(@NonNull EmptyViewHolder holder, @NonNull EmptyFavoriteItem item) {
        // The item's contents are never read, so every empty row looks the same.
        holder.loadView.showEmpty();
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private StateLayout loadView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so rebinding a recycled row does not search the view tree
            // again.
            loadView = (StateLayout) itemView.findViewById(R.id.loadview);
        }
    }
}
