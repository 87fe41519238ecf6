package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.view.OnGuessLikeClickListener;
import com.solvino.qichebaojia.lib.model.entity.HomePageGuessLikeEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.RoundImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a single guess-you-like entry in one card layout. The card shows the title, the user name,
 * a formatted view count followed by a fixed Chinese suffix, and only the first of the entry's
 * images. A tap anywhere on the root view goes to the optional OnGuessLikeClickListener with the
 * clicked view, the entry, and the holder's position.
 */
public class HomePageGuessLikeTypeOneBinder extends ItemViewBinder<HomePageGuessLikeEntity, HomePageGuessLikeTypeOneBinder.Holder> {
    private final OnGuessLikeClickListener clickListener;

    HomePageGuessLikeTypeOneBinder(OnGuessLikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.mcbd__home_page_guess_type_one_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull final Holder holder, @NonNull final HomePageGuessLikeEntity item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvName.setText(item.getUserName());
        // McbdUtils.formatCountSaveOnePoint turns the raw view count into display text, and the
        // fixed suffix is appended after it.
        holder.tvCount.setText(McbdUtils.formatCountSaveOnePoint(item.getViewCount()) + "次浏览");
        // Only the first image is shown, so each entry must carry at least one image or get(0)
        // throws.
        ImageUtils.displayImage(holder.ivCar, item.getImages().get(0));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getPosition(holder) is evaluated when the tap happens, not when the row is
                    // bound, so the listener gets the holder's position at click time.
                    clickListener.onGuessClick(v, item, getPosition(holder));
                }
            }
        });
    }

    /**
     * Views are looked up once per holder and reused by every later bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvTitle;
        TextView tvName;
        TextView tvCount;
        RoundImageView ivCar;
        Holder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            ivCar = itemView.findViewById(R.id.iv_car);
        }
    }
}
