package cn.callalin.drunkremind.android.lib.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A home-page section: its title and one tappable line per entry.
 */
abstract class SectionBinder<T> extends ItemViewBinder<T, SectionBinder.Holder> {

    protected abstract String title(T item);

    protected abstract List<String> lines(T item);

    protected abstract void onLineClick(View view, T item, int index);

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull final T item) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        layout.removeAllViews();
        String title = title(item);
        if (title != null) {
            TextView titleView = new TextView(layout.getContext());
            titleView.setText(title);
            titleView.setTextSize(16);
            layout.addView(titleView);
        }
        List<String> lines = lines(item);
        for (int i = 0; i < lines.size(); i++) {
            final int index = i;
            TextView line = new TextView(layout.getContext());
            line.setText(lines.get(i));
            line.setPadding(0, layout.getPaddingTop(), 0, layout.getPaddingBottom());
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLineClick(v, item, index);
                }
            });
            layout.addView(line);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
