/*
 * Binds one favorited car into a compact list row. It resolves the car info, fills the image,
 * status, price-drop, title, date, mileage, city and price views, and wires three interactions. A
 * tap logs a stats event when a stat name was given and opens the car's detail screen. A long
 * press goes to an optional listener, and the inquiry button loads a query config and then shows a
 * free-call dialog. The holder caches its view lookups once, and each bind that finds car info
 * sets every visibility it touches, so recycled rows don't keep an earlier car's flags.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.lib.detail.FreeCallDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.ThrottledClickListener;
import cn.callalin.drunkremind.android.lib.detail.QueryConfigLoader;
import cn.callalin.drunkremind.android.lib.model.entity.FavoriteCarItem;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.DateFormatUtils;
import cn.callalin.drunkremind.android.utils.NumberFormatUtils;
import buycar.PriceFormatter;
import statistics.EventStatistics;
import image.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class FavoriteCarViewBinder extends ItemViewBinder {
    /**
     * An empty stat name means taps open the detail screen without sending a statistics event.
     */
    private String statName = "";
    private Context context;
    /**
     * May be null; the inquiry flow then still loads the config but shows no dialog.
     */
    private FragmentManager fragmentManager;

    public FavoriteCarViewBinder(Context context, String statName, FragmentManager fragmentManager) {
        this.context = context;
        this.statName = statName;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Can be called at any time. The long-press callback reads this field when the press happens,
     * so rows that are already bound pick up the new listener.
     */
    public void setListener(OnCarLongClickListener listener) {
        this.listener = listener;
    }

    private OnCarLongClickListener listener;
    private boolean flagEnabled;

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createCarViewHolder(inflater, parent);
    }

    @NonNull
    protected FavoriteCarViewHolder createCarViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FavoriteCarViewHolder(inflater.inflate(R.layout.optimus__car_item_view_small, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @NonNull final Object item) {
        // The casts assume this binder is registered only for FavoriteCarItem.
        bindCarItem((FavoriteCarViewHolder) holder, (FavoriteCarItem) item);
    }

    protected void bindCarItem(@NonNull final FavoriteCarViewHolder holder, @NonNull final FavoriteCarItem item) {
        // Declared final so the anonymous listeners below can capture the instance resolved for
        // this bind.
        final CarInfo carInfo;
        // Prefers the item's own car info and builds one from the favorite record only when that
        // is missing. With neither, nothing is bound and the method returns early.
        if (item.getCarInfo() == null && item.getFavorite() != null) {
            carInfo = item.getFavorite().toCarInfo();
        } else if (item.getCarInfo() != null) {
            carInfo = item.getCarInfo();
        } else {
            carInfo = null;
        }
        if (carInfo == null) {
            return;
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(statName)) {
                    EventStatistics.onEvent(context, "ershouche-6", "点击 " + statName);
                }
                BuyCarDetailActivity.start(context, carInfo);
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is optional; without one, the long press is still consumed.
                if (listener != null) {
                    listener.onCarLongClick(context, item);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire when the finger lifts.
                return true;
            }
        });
        // Only the small image is loaded; without one, the ImageView is not cleared.
        if (carInfo.image != null && carInfo.image.small != null) {
            ImageLoader.displayImage(holder.ivCar, carInfo.image.small);
        }
        // Checked first because switching on a null Integer throws when it is unboxed.
        if (carInfo.status2 != null) {
            // Code 2 shows the sold label, and 3, 4 or 9 show the delisted label; any other code
            // hides the label.
            switch (carInfo.status2) {
                case 2:
                    holder.statusText.setText("已售");
                    holder.statusText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                case 9:
                    holder.statusText.setText("已下架");
                    holder.statusText.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.statusText.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        holder.wholeLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.GONE);
        holder.favorIcon.setVisibility(View.GONE);

        // Both price-drop views appear only for a positive decline; a null or zero decline hides
        // them.
        holder.depreciateLayout.setVisibility(carInfo.decline != null && carInfo.decline > 0
                ? View.VISIBLE
                : View.GONE);
        holder.inquiryDeclineLayout.setVisibility(carInfo.decline != null && carInfo.decline > 0
                ? View.VISIBLE
                : View.GONE);
        if (carInfo.decline != null && carInfo.decline > 0) {
            String money = "¥" + carInfo.decline;
            // Below 10000 the badge shows whole yuan, so a decline of 8000 gives ¥8000. From 10000
            // up, it shows PriceFormatter's output followed by 万. The line below always uses yuan,
            // for example 降价8000元.
            if (carInfo.decline >= 10000) {
                money = "¥" + PriceFormatter.formatPrice(carInfo.decline) + "万";
            }
            holder.depreciateMoney.setText(money);
            holder.declinePriceText.setText("降价" + carInfo.decline + "元");
        }
        // The title is the short name, then the year plus 款 when known, then the model name; a
        // null year leaves two spaces between name and model.
        holder.tvModelName.setText(carInfo.getDisplayShortName() + " " +
                (carInfo.year != null ? carInfo.year + "款 " : " ") + carInfo.modelName);
        holder.dateText.setText(DateFormatUtils.formatDate(carInfo.boardTime));
        // Mileage is divided by 10000 to express it in 万公里; for example, 123456 becomes 12.3456
        // before NumberFormatUtils formats it with 2 as the decimal count.
        holder.milesText.setText(String.format("%s万公里", NumberFormatUtils.formatDecimal(carInfo.mileage / 10000f, 2)));
        holder.tvLocation.setText(carInfo.cityName);
        // The 万 unit is stripped from the two-decimal on-sale price before it is shown.
        holder.tvPrice.setText(carInfo.getOnSalePrice(2).replace("万", ""));
        holder.labelLayout.setVisibility(View.GONE);
        holder.favorIcon.setVisibility(View.GONE);
        holder.bottomDivider.setVisibility(View.VISIBLE);
        holder.inquiryText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventStatistics.onEvent(v.getContext(), "ershouche-6", "点击我的收藏-立即咨询");
                // The query config is loaded for this car with the fixed argument 16. The dialog
                // opens only from the callback, after the load completes.
                QueryConfigLoader.loadByCity(carInfo.getId(), 16, new QueryConfigLoader.QueryConfigCallback() {
                    @Override
                    public void onConfigLoaded(QueryConfig queryConfig) {
                        // Checked inside the callback because the field is read only when the load
                        // finishes.
                        if (fragmentManager != null) {
                            final FreeCallDialogFragment dialogFragment = FreeCallDialogFragment.newInstance(carInfo, queryConfig);
                            // Shown with a null tag, so it cannot be looked up later by tag.
                            dialogFragment.show(fragmentManager, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Caches each view lookup once per inflated row; an id missing from the small car item layout
     * leaves its field null.
     */
    static class FavoriteCarViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCar;
        private TextView statusText;
        private View wholeLine;
        private TextView tvModelName;
        private TextView dateText;
        private TextView milesText;
        private TextView tvLocation;
        private TextView tvPrice;
        private TextView unitText;
        private LinearLayout labelLayout;
        private ImageView favorIcon;
        private View bottomLine;
        private View rootView;
        private FrameLayout depreciateLayout;
        private LinearLayout inquiryDeclineLayout;
        private TextView depreciateMoney;
        private TextView declinePriceText;
        private TextView inquiryText;
        private LinearLayout favoriteBar;
        private View bottomDivider;

        public FavoriteCarViewHolder(View itemView) {
            super(itemView);
            ivCar = (ImageView) itemView.findViewById(R.id.iv_car);
            wholeLine = itemView.findViewById(R.id.line_whole_horizontal);
            // bottomLine and bottomDivider come from different ids, bottom_divider and
            // divider_favorite_bottom, and bindCarItem hides and shows them separately.
            bottomLine = itemView.findViewById(R.id.bottom_divider);
            rootView = itemView.findViewById(R.id.root_view);
            depreciateLayout = (FrameLayout) itemView.findViewById(R.id.fl_depreciate);
            depreciateMoney = (TextView) itemView.findViewById(R.id.tv_depreciate_money);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            tvModelName = (TextView) itemView.findViewById(R.id.tv_model_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            milesText = (TextView) itemView.findViewById(R.id.tv_miles);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            unitText = (TextView) itemView.findViewById(R.id.tv_unit);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.ll_label);
            favorIcon = (ImageView) itemView.findViewById(R.id.iv_favor);
            inquiryDeclineLayout = (LinearLayout) itemView.findViewById(R.id.ll_inquiry_decline);
            declinePriceText = (TextView) itemView.findViewById(R.id.tv_decline_price);
            inquiryText = (TextView) itemView.findViewById(R.id.tv_inquiry);
            bottomDivider = itemView.findViewById(R.id.divider_favorite_bottom);
        }
    }

    /**
     * Receives the whole favorite item rather than just the resolved car info, so a handler can
     * act on the favorite record.
     */
    public interface OnCarLongClickListener {
        void onCarLongClick(Context context, FavoriteCarItem item);
    }
}
