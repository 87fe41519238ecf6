/*
 * Renders the tip header row of a multi-type RecyclerView list. The holder inflates the tip header
 * layout and caches its text view, and binding copies the item's tip text into it. Create and bind
 * delegate to protected methods typed with the concrete holder and item, so subclasses can
 * override them without casting.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.FavoriteHeaderItem;

import me.drakeet.multitype.ItemViewBinder;

public class TipHeaderViewBinder extends ItemViewBinder {
    private Context context;

    public TipHeaderViewBinder(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createTipViewHolder(inflater, parent);
    }

    @NonNull
    protected TipHeaderViewHolder createTipViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TipHeaderViewHolder(inflater.inflate(R.layout.optimus__list_delete_item_tip_header_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered only for FavoriteHeaderItem; any other item
        // type throws ClassCastException.
        bindTipHeader((TipHeaderViewHolder) holder, (FavoriteHeaderItem) item);
    }

    protected void bindTipHeader(@NonNull TipHeaderViewHolder holder, @NonNull FavoriteHeaderItem item) {
        // An empty tip leaves the text view unchanged, so a recycled row keeps its earlier tip or
        // the layout's default text.
        if (StringUtils.isNotEmpty(item.getTip())) {
            holder.tipText.setText(item.getTip());
        }
    }

    static class TipHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tipText;

        public TipHeaderViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each rebind only sets the text.
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }
}
