/*
 * Holds the views of one comparison row and fills them from a car in bind; both the
 * saved-comparison list and the recommendation list use it. bind sets the check icon or invalid
 * label, a sold or off-shelf badge from status2, the image, title, a board-time / mileage / city
 * line, the price, an optional coloured tag, and a detail button that logs an event and opens the
 * car detail screen. The adapters call bind again after every selection change, so each bind sets
 * the state of every view it touches rather than relying on the last bind.
 */
package cn.callalin.drunkremind.android.lib.compare;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.DateFormatUtils;
import cn.callalin.drunkremind.android.utils.NumberFormatUtils;
import statistics.EventStatistics;
import image.ImageLoader;

public class CompareItemViewHolder extends RecyclerView.ViewHolder {

    ImageView checkIcon;
    TextView invalidLabel;
    TextView statusText;
    ImageView ivImage;
    TextView tvName;
    TextView infoText;
    TextView tvPrice;
    TextView tvType;
    View vDetail;

    public CompareItemViewHolder(View itemView) {
        super(itemView);
        checkIcon = (ImageView) itemView.findViewById(R.id.check_compare);
        invalidLabel = (TextView) itemView.findViewById(R.id.tv_compare_invalid);
        statusText = (TextView) itemView.findViewById(R.id.tv_compare_status);
        ivImage = (ImageView) itemView.findViewById(R.id.iv_compare_image);
        tvName = (TextView) itemView.findViewById(R.id.tv_compare_name);
        infoText = (TextView) itemView.findViewById(R.id.tv_compare_info);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_compare_price);
        tvType = (TextView) itemView.findViewById(R.id.tv_compare_type);
        vDetail = itemView.findViewById(R.id.iv_compare_detail);
    }

    // WARNING: 修改此方法，需要考虑对 CompareListAdapter 和 CompareRecommendAdapter 两个地方都产生的影响
    @SuppressLint("SetTextI18n")
    void bind(final CarInfo carInfo, boolean checked, boolean selectable, String type, int typeColor) {
        // A null car leaves the views untouched, including any content a recycled holder still
        // shows from an earlier bind.
        if (carInfo == null) {
            return;
        }

        // Exactly one of the check icon and the invalid label is visible: the icon for selectable
        // rows, the label for the rest.
        if (selectable) {
            checkIcon.setVisibility(View.VISIBLE);
            invalidLabel.setVisibility(View.GONE);
        } else {
            checkIcon.setVisibility(View.GONE);
            invalidLabel.setVisibility(View.VISIBLE);
        }

        // A missing status2 counts as 1, which hides the badge. 2 shows the sold badge, and 3, 4
        // or 9 show the off-shelf badge; the adapters treat the same four values as not selectable
        // outside edit mode.
        int carStatus = carInfo.status2 != null ? carInfo.status2 : 1;
        if (carStatus == 2) {
            statusText.setText("已售");
            statusText.setVisibility(View.VISIBLE);
        } else if (carStatus == 3 || carStatus == 4 || carStatus == 9) {
            statusText.setText("已下架");
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }

        // Set even when the icon is hidden, so the state is right if the row later becomes
        // selectable.
        checkIcon.setSelected(checked);

        // 车辆图片
        if (carInfo.image != null) {
            ImageLoader.displayImage(ivImage, carInfo.image.small);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous car's picture.
            ivImage.setImageDrawable(null);
        }

        // 车辆名称信息
        tvName.setText(
                carInfo.getDisplayShortName() + " "
                        + (carInfo.year != null ? (carInfo.year + "款 ") : " ")
                        + carInfo.modelName
        );

        // 车辆描述文字
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Board time and its faint separator are added only when a board time exists, so the line
        // can start directly with the mileage.
        if (StringUtils.isNotEmpty(carInfo.boardTime)) {
            ssb.append(DateFormatUtils.formatDate(carInfo.boardTime));
            int len = ssb.length();
            ssb.append(" | ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#19000000"));
            ssb.setSpan(colorSpan, len, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Mileage is divided by 10000 to express it in 万公里 with two decimals; 123456 becomes
        // 12.3456 before formatting.
        ssb.append(String.format("%s万公里", NumberFormatUtils.formatNumber(carInfo.mileage / 10000f, 2)));
        if (StringUtils.isNotEmpty(carInfo.cityName)) {
            int len = ssb.length();
            ssb.append(" | ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#19000000"));
            ssb.setSpan(colorSpan, len, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(carInfo.cityName);
        }
        infoText.setText(ssb);

        // 车辆价格数据
        tvPrice.setText(carInfo.getOnSalePrice(2).replace("万", ""));

        // 车辆的推荐标签
        if (StringUtils.isNotEmpty(type) && typeColor != 0) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(type);
            tvType.setTextColor(typeColor);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0x00000000);
            // The border is a 2 px stroke in the tag colour at 30% of its alpha: for an opaque
            // colour, 255 * 0.3 = 76.5 truncates to 76.
            drawable.setStroke(2,
                    Color.argb((int) (Color.alpha(typeColor) * 0.3),
                            Color.red(typeColor), Color.green(typeColor), Color.blue(typeColor))
            );
            drawable.setCornerRadius(DimensionUtils.dip2px(2f));
            tvType.setBackground(drawable);
        } else {
            tvType.setVisibility(View.GONE);
        }

        // Replaced on every bind, so the button always opens the car bound most recently.
        vDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent(v.getContext(), "ershouche-6", "点击 对比列表-车辆详情");
                BuyCarDetailActivity.start(v.getContext(), carInfo);
            }
        });
    }
}
