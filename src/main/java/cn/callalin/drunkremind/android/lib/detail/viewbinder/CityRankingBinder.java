/*
 * Renders one city-ranking row in a multitype RecyclerView list. onCreateViewHolder inflates the
 * row and caches its views in a CityRankingViewHolder. onBindViewHolder casts each item to
 * RankingItem and fills the star rating, the ranking label, the similar-car count and a medal
 * picked from the ranking. It also decides whether the row and the label are visible. Tapping the
 * row logs an analytics event and opens CarCityRankingActivity with the item's id.
 */
package cn.callalin.drunkremind.android.lib.detail.viewbinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import statistics.EventStatistics;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.CarCityRankingActivity;
import cn.callalin.drunkremind.android.lib.model.entity.RankingItem;
import me.drakeet.multitype.ItemViewBinder;

public class CityRankingBinder extends ItemViewBinder {

    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume this binder is registered only for RankingItem and that the holder
        // came from inflateViewHolder; any other type throws ClassCastException.
        bindViewHolder((CityRankingViewHolder) holder, (RankingItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public CityRankingBinder(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    protected CityRankingViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        return new CityRankingViewHolder(inflater.inflate(R.layout.optimus__buy_car_detail_city_ranking_binder_view, parent, false));
    }

    protected void bindViewHolder(@NonNull final CityRankingViewHolder holder, @NonNull final RankingItem item) {
        holder.ratingBar.setRating(item.getStar());
        holder.rankingText.setText("第" + item.getRanking() + "名");
        holder.similarCarText.setText(item.getTotal() + "辆精选相似车");

        // Each bind replaces the listener, and it captures this bind's item, so a recycled row
        // opens the ranking of the item it currently shows.
        holder.cityRankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击 车源详情-同城排名");
                CarCityRankingActivity.launch(holder.similarCarText.getContext(), item.getId());
            }
        });

        // Ranking 1 gets gold, 2 silver and 3 bronze; every other value, including 0 and
        // negatives, gets the far-away drawable.
        switch (item.getRanking()) {
            case 1:
                holder.medalText.setBackgroundResource(R.drawable.city_rankings_gold);
                break;
            case 2:
                holder.medalText.setBackgroundResource(R.drawable.city_rankings_silver);
                break;
            case 3:
                holder.medalText.setBackgroundResource(R.drawable.city_rankings_bronze);
                break;
            default:
                holder.medalText.setBackgroundResource(R.drawable.city_rankings_faraway);
        }

        // Clearing first keeps a recycled row from showing an old number. For ranking 10 the
        // switch picks far-away, then the check below swaps in the default drawable with text
        // "10"; ranking 30 keeps far-away with empty text.
        holder.medalText.setText("");
        // Rankings 4 to 25 show their number on a plain medal
        if (item.getRanking() > 3 && item.getRanking() <= 25) {
            holder.medalText.setBackgroundResource(R.drawable.city_rankings_default);
            holder.medalText.setText("" + item.getRanking());
        }

        // With total 2 the whole row is GONE, with total 3 it is VISIBLE; both branches are needed
        // because the holder is reused.
        if (item.getTotal() <= 2) {
            holder.cityRankingLayout.setVisibility(View.GONE);
        } else {
            holder.cityRankingLayout.setVisibility(View.VISIBLE);
        }

        // Ranking 0 hides only the label; the medal still gets the far-away drawable.
        if (item.getRanking() == 0) {
            holder.rankingText.setVisibility(View.GONE);
        } else {
            holder.rankingText.setVisibility(View.VISIBLE);
        }

    }

    static class CityRankingViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cityRankingLayout;
        TextView medalText;
        TextView rankingText;
        AppCompatRatingBar ratingBar;
        TextView similarCarText;

        CityRankingViewHolder(@NonNull View itemView) {
            super(itemView);
            cityRankingLayout = itemView.findViewById(R.id.rl_city_ranking);
            medalText = itemView.findViewById(R.id.tv_car_medal);
            rankingText = itemView.findViewById(R.id.tv_city_ranking);
            ratingBar = itemView.findViewById(R.id.rating_star_car);
            similarCarText = itemView.findViewById(R.id.tv_more_similar_car);
        }
    }
}
