/*
 * Turns a NewsListAdapter into one section whose row 0 is a header and whose other rows delegate
 * to the inner adapter at position minus one. The header carries a fixed title and an optional ad
 * item. Changes in the inner adapter reach this adapter through a DataSetObserver. View type 0 is
 * kept for the header, and inner types are shifted up by one so recycled views never mix. Clicking
 * a news row opens the article and refreshes the list 2 seconds later.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SerialNewsAdapter extends SectionedBaseAdapter {

    /**
     * Row p > 0 of this adapter is row p - 1 of this inner adapter.
     */
    private NewsListAdapter adapter;
    /**
     * Ad shown inside the header row. When it is null, the ad part is hidden.
     */
    private AdItemHandler adItem;
    /**
     * Stored and returned through the getter and setter only.
     */
    private int serialOrModelId;

    public SerialNewsAdapter(NewsListAdapter adapter) {
        this.adapter = adapter;
        // Forwards inner data changes so header and row counts stay in step.
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Setting an ad rebuilds the list. A non-null ad makes the header appear even when there is no
     * news.
     */
    public void setAdItem(AdItemHandler adItem) {
        this.adItem = adItem;
        notifyDataSetChanged();
    }

    /**
     * @param serialOrModelId 车系或者车型ID，即后台的指定ID
     */
    public SerialNewsAdapter(NewsListAdapter adapter, int serialOrModelId) {
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }
        });
        this.serialOrModelId = serialOrModelId;
    }

    public int getSerialOrModelId() {
        return serialOrModelId;
    }

    public void setSerialOrModelId(int serialOrModelId) {
        this.serialOrModelId = serialOrModelId;
    }

    @Override
    public Object getItem(int section, int position) {
        // The header row has no data, so a new placeholder object is returned on each call.
        if (position == 0) {
            return new Object();
        }
        return adapter.getDataItem(position - 1);
    }

    @Override
    public long getItemId(int section, int position) {
        if (position == 0) {
            return 0;
        }
        return adapter.getItemId(position - 1);
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        int count = adapter.getCount();
        // For example, 5 news items give 6 rows. No news with an ad gives only the header. No news
        // and no ad gives 0 rows, hiding the header.
        return count > 0 || adItem != null ? count + 1 : 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getItemView(int section, final int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0) {
            // Title and subtitle are set only when the header is inflated. Recycled type-0 views
            // keep them.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__serial_news_header, parent, false);
                SectionHeaderView2 sectionHeader = (SectionHeaderView2) convertView.findViewById(R.id.layout_serial_news_section_header);
                sectionHeader.getSectionTitle().setText("推荐阅读");
                sectionHeader.getSectionSubtitle().setVisibility(View.INVISIBLE);
            }
            // Ad views are found on every bind because their content depends on the current
            // adItem.
            View adView = convertView.findViewById(R.id.layout_serial_news_header_ad);
            ImageView adImage = (ImageView) convertView.findViewById(R.id.iv_serial_news_header_ad_item_image);
            TextView adTitle = (TextView) convertView.findViewById(R.id.tv_serial_news_header_ad_item_title);
            TextView adLabel = (TextView) convertView.findViewById(R.id.tv_serial_news_header_ad_item_label);
            TextView adDate = (TextView) convertView.findViewById(R.id.tv_serial_news_header_ad_item_date);
            View adDivider = convertView.findViewById(R.id.v_serial_news_header_divider);

            // Image width is a third of the usable width, and height is two thirds of that width.
            // For example, with a 1080 px short side, 30 px paddings and 10 px margins, the width
            // is (1080 - 80) / 3 = 333 and the height is 222.
            int imageWidth = adjustImageWidth(parent.getContext());
            int imageHeight = imageWidth * 2 / 3;
            ViewGroup.LayoutParams lp = adImage.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(parent.getContext(), null);
            }
            lp.width = imageWidth;
            lp.height = imageHeight;
            adImage.setLayoutParams(lp);

            if (adItem != null) {
                adView.setVisibility(View.VISIBLE);
                adDivider.setVisibility(View.VISIBLE);
                adTitle.setText(adItem.getContentTitle());

                // The date shown is yesterday's month and day, taken from the device clock and not
                // from the ad.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.DATE, -1);
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                adDate.setText(format.format(calendar.getTime()));

                if (adItem.getFirstImage() != null) {
                    ImageUtils.displayImage(adImage, adItem.getFirstImage().getImage());
                } else {
                    adImage.setImageDrawable(null);
                }

                // The view event fires each time the header is bound, so each rebind reports
                // again.
                adItem.fireViewEvent();
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adItem.fireClickStatistic();
                    }
                });
                adLabel.setText(adItem.getLabel());
                adLabel.setVisibility(StringUtils.isEmpty(adItem.getLabel())
                        ? View.GONE
                        : View.VISIBLE);
            } else {
                // Without an ad, the click listener and image are cleared so a recycled header
                // shows nothing stale.
                adView.setOnClickListener(null);
                adView.setVisibility(View.GONE);
                adDivider.setVisibility(View.GONE);
                adImage.setImageDrawable(null);
            }

            view = convertView;
        } else {
            // convertView goes straight to the inner adapter. The shifted view types keep header
            // views away from it.
            view = adapter.getView(position - 1, convertView, parent);
            // position is the outer index, so the article is read at position - 1 from the inner
            // data.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSingleNewsClicked(adapter.getData().get(position - 1), v);
                }
            });
        }

        return view;
    }

    /**
     * The smaller display side is used, so the size is the same in portrait and landscape.
     */
    private int adjustImageWidth(Context context) {
        int minWidthPixels = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding);
        int paddingRight = paddingLeft;
        int imageLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.toutiao__image_between);
        int imageRightMargin = imageLeftMargin;
        return (minWidthPixels - paddingLeft - paddingRight - imageLeftMargin - imageRightMargin) / 3;
    }


    /**
     * Subclasses can override this. Here the adapter is refreshed 2000 ms after the article opens.
     */
    protected void onSingleNewsClicked(ArticleListEntity article, View clickedView) {
        cn.callalin.android.qichetoutiao.lib.util.ArticleUtils.openArticle(clickedView.getContext(), article);
        clickedView.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Every section header is an empty plain View.
        if (convertView == null) {
            convertView = new View(parent.getContext());
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int section, int position) {
        if (position == 0) {
            return 0;
        }
        // Inner view types are shifted up by one, and the type count below adds one to match.
        return 1 + adapter.getItemViewType(position - 1);
    }

    @Override
    public int getItemViewTypeCount() {
        return 1 + adapter.getViewTypeCount();
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    protected String getStatName() {
        return "车系页";
    }
}
