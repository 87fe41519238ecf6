package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.compare.CarCompareManager;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.lib.detail.ClueDialogFragment;
import cn.callalin.drunkremind.android.model.CarInfo;

import image.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import statistics.EventStatistics;

/**
 * A used car of a list: picture, name (series, year, model), price, registration, mileage and city. A tap opens its
 * detail; optional parts: the inquiry button, the compare toggle, the rank in the list, the divider.
 */
public class CarInfoBinder extends ItemViewBinder<CarInfo, CarInfoBinder.ViewHolder> {

    public interface OnCarClickListener {
        void onCarClick(Context context, CarInfo carInfo);
    }

    public interface OnClueRequestListener {
        void onRequestClue(CarInfo carInfo);
    }

    private final Context context;
    private final String from;
    private final boolean multiImage;
    private final FragmentManager fragmentManager;
    private boolean showPrice = true;
    private boolean showLabels = true;
    private boolean showClueButton;
    private boolean showCompare;
    private boolean showRanking;
    private boolean showDistance = true;
    private boolean showDivider = true;
    private OnCarClickListener onCarClickListener;
    private OnClueRequestListener onClueRequestListener;

    public CarInfoBinder(Context context, String from) {
        this(context, false, from, false, null);
    }

    public CarInfoBinder(Context context, boolean multiImage, String from) {
        this(context, multiImage, from, false, null);
    }

    public CarInfoBinder(Context context, boolean multiImage, String from, boolean showClueButton,
                         FragmentManager fragmentManager) {
        this.context = context;
        this.multiImage = multiImage;
        this.from = from;
        this.showClueButton = showClueButton;
        this.fragmentManager = fragmentManager;
    }

    public CarInfoBinder(Context context, String from, boolean showPrice, boolean showLabels,
                         FragmentManager fragmentManager) {
        this(context, false, from, false, fragmentManager);
        this.showPrice = showPrice;
        this.showLabels = showLabels;
    }

    public CarInfoBinder(Context context, String from, FragmentManager fragmentManager, boolean showClueButton) {
        this(context, false, from, showClueButton, fragmentManager);
    }

    public void setOnCarClickListener(OnCarClickListener onCarClickListener) {
        this.onCarClickListener = onCarClickListener;
    }

    public void setOnClueRequestListener(OnClueRequestListener onClueRequestListener) {
        this.onClueRequestListener = onClueRequestListener;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowClueButton(boolean showClueButton) {
        this.showClueButton = showClueButton;
    }

    public void setShowCompare(boolean showCompare) {
        this.showCompare = showCompare;
    }

    public void setShowRanking(boolean showRanking) {
        this.showRanking = showRanking;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.optimus__car_item_view_small, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final CarInfo carInfo) {
        ImageLoader.displayImage(holder.ivCar, carInfo.image == null ? null
                : multiImage && carInfo.image.big != null ? carInfo.image.big : carInfo.image.small);
        holder.tvModelName.setText((carInfo.getDisplayShortName() != null ? carInfo.getDisplayShortName() + " " : "")
                + (carInfo.year != null ? carInfo.year + "款 " : "") + carInfo.modelName);
        holder.tvPrice.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        holder.tvPrice.setText(carInfo.getOnSalePrice(2));
        holder.tvDate.setText(carInfo.getDisplayedBoardTime());
        holder.tvMiles.setText(carInfo.getDisplayedMileage());
        holder.tvLocation.setVisibility(showDistance ? View.VISIBLE : View.GONE);
        holder.tvLocation.setText(carInfo.cityName);
        holder.llLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
        holder.bottomDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        holder.tvStatus.setVisibility(showRanking ? View.VISIBLE : View.GONE);
        holder.tvStatus.setText(String.valueOf(getPosition(holder) + 1));

        holder.tvInquiry.setVisibility(showClueButton ? View.VISIBLE : View.GONE);
        holder.tvInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent(context, "ershouche-6", "点击 " + from + "-询价");
                if (onClueRequestListener != null) {
                    onClueRequestListener.onRequestClue(carInfo);
                } else if (fragmentManager != null) {
                    ClueDialogFragment.newInstance(ClueDialogFragment.TYPE_INQUIRY_4, carInfo, null)
                            .show(fragmentManager, null);
                }
            }
        });

        holder.ivCompare.setVisibility(showCompare ? View.VISIBLE : View.GONE);
        holder.ivCompare.setSelected(CarCompareManager.getInstance().containsCarId(carInfo.id));
        holder.ivCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CarCompareManager.getInstance().containsCarId(carInfo.id)) {
                    CarCompareManager.getInstance().removeByCarId(carInfo.id);
                } else {
                    CarCompareManager.getInstance().add(carInfo);
                }
                v.setSelected(CarCompareManager.getInstance().containsCarId(carInfo.id));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent(context, "ershouche-6", "点击 " + from);
                BuyCarDetailActivity.start(v.getContext(), carInfo);
                if (onCarClickListener != null) {
                    onCarClickListener.onCarClick(v.getContext(), carInfo);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCar;
        final ImageView ivCompare;
        final TextView tvModelName;
        final TextView tvPrice;
        final TextView tvDate;
        final TextView tvMiles;
        final TextView tvLocation;
        final TextView tvStatus;
        final TextView tvInquiry;
        final View llLabel;
        final View bottomDivider;

        ViewHolder(View itemView) {
            super(itemView);
            ivCar = (ImageView) itemView.findViewById(R.id.iv_car);
            ivCompare = (ImageView) itemView.findViewById(R.id.iv_favor);
            tvModelName = (TextView) itemView.findViewById(R.id.tv_model_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvMiles = (TextView) itemView.findViewById(R.id.tv_miles);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvInquiry = (TextView) itemView.findViewById(R.id.tv_inquiry);
            llLabel = itemView.findViewById(R.id.ll_label);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }
    }
}
