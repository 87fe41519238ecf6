/*
 * Builds a white vertical panel with three sections: a two-column grid of entrance items filled
 * from an ad load, a banner ad shown or hidden by its own load result, and a pair of video cards
 * filled from a network response. requestData starts the data request and both ad requests, and
 * each callback updates only its own section, so the sections can fill in any order. The grid's
 * adapter reads its count and items from the shared entranceList field. Video and entrance clicks
 * log a named event with this layout as the stat provider and route to an action URL, while grid
 * clicks fire the ad's click statistic.
 */
package com.solvino.qichebaojia.lib.app.partner.view;

import navigation.UrlRouter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.User;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.NabenRequester;
import com.solvino.qichebaojia.lib.model.network.response.NabenRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

/**
 * 驾考拿本页video
 */
public class McbdNabenLayout extends LinearLayout implements MvpView, UserBehaviorStatProviderA {

    // 引导
    private RecyclerView rvEntrance;

    // 精品banner
    private TextView tvBannerTitle;
    /**
     * Banner ad slot; it is shown or hidden together with tvBannerTitle according to the banner
     * load result.
     */
    private AdView adBanner;

    //  video（两个）
    private TextView tvVideoTitle;
    private View layoutVideo;

    private ImageView ivLeftVideo;
    private ImageView ivLeftVideoUserAvatar;
    private TextView tvLeftVideoUserName;
    private TextView tvLeftVideoPlayCount;
    private TextView tvLeftVideoTitle;
    private TextView tvLeftVideoLabel;
    private ImageView ivLeftVideoTagImage;
    private TextView tvLeftVideoTagTitle;
    private TextView tvLeftVideoTagSubtitle;

    private ImageView ivRightVideo;
    private ImageView ivRightVideoUserAvatar;
    private TextView tvRightVideoUserName;
    private TextView tvRightVideoPlayCount;
    private TextView tvRightVideoTitle;
    private TextView tvRightVideoLabel;
    private ImageView ivRightVideoTagImage;
    private TextView tvRightVideoTagTitle;
    private TextView tvRightVideoTagSubtitle;

    /**
     * Entrance ads shared with EntranceAdapter; it stays null until the first successful ad load,
     * and each later load replaces it, even with an empty list.
     */
    private List<AdItemHandler> entranceList;

    public McbdNabenLayout(Context context) {
        this(context, null);
    }

    public McbdNabenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Calling this again re-runs all three requests; each result rebinds the same views and
     * replaces the click listeners set earlier.
     */
    public void requestData() {
        requestNabenData();
        requestAdData();
    }

    /**
     * 请求拿本页的数据（引导和视频）
     */
    private void requestNabenData() {
        NabenRequester nabenRequester = new NabenRequester();
        nabenRequester.request(new McbdRequestCallback<NabenRsp>() {
            @Override
            public void onNetError(String message) {
                // A network error and an API failure both hide the whole video section, and the
                // entrance tag texts keep whatever they showed before.
                updateVideo(null);
            }

            @Override
            public void onFailLoaded(int statusCode, String rawContent) {
                updateVideo(null);
            }

            @Override
            public void onApiSuccess(NabenRsp rsp) {
                updateVideo(rsp);
            }
        });
    }

    /**
     * 请求广告数据（引导和精品推广）
     */
    private void requestAdData() {
        // 请求拿本工具
        AdManager.getInstance().loadAd(new AdOptions.AdOptionsBuilder(340).build(),
                new AdLoadCallback() {
                    // An error leaves entranceList and the grid exactly as they were, so a
                    // previous result stays on screen.
                    @Override
                    public void onReceiveError(Throwable throwable) {
                    }

                    @Override
                    public void onAdLoaded(List<AdItemHandler> list) {
                        // The view event is fired for every received ad before the list is stored,
                        // whether or not the grid later binds that item.
                        if (CollectionUtils.isNotEmpty(list)) {
                            for (AdItemHandler itemHandler : list) {
                                itemHandler.fireViewEvent();
                            }
                        }
                        // The list is stored even when empty, so updateEntranceList then hides the
                        // grid instead of showing stale items.
                        entranceList = list;
                        updateEntranceList();
                    }
                });

        // 请求精品banner
        AdManager.getInstance().showAdInView(adBanner,
                new AdOptions.AdOptionsBuilder(342).build(),
                new AdListener() {
                    @Override
                    public void onLeaveApp() {
                    }

                    @Override
                    public void onAdLoaded(List<AdItemHandler> list) {
                        // Title and banner are switched together, so the heading never shows
                        // without an ad under it.
                        if (CollectionUtils.isNotEmpty(list)) {
                            tvBannerTitle.setVisibility(View.VISIBLE);
                            adBanner.setVisibility(View.VISIBLE);
                        } else {
                            tvBannerTitle.setVisibility(View.GONE);
                            adBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                    }

                    @Override
                    public void onReceiveError(Throwable throwable) {
                        tvBannerTitle.setVisibility(View.GONE);
                        adBanner.setVisibility(View.GONE);
                    }
                });
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__naben_layout, this);
        findViews();

        adBanner.setForeverLoop(true);
        adBanner.setRequestNotIntercept(false);

        // The grid has two columns, and vertical scrolling is disabled so the grid does not scroll
        // on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvEntrance.setLayoutManager(layoutManager);
        rvEntrance.setAdapter(new EntranceAdapter());
    }

    private void updateEntranceList() {
        // An empty result hides the grid; the notify call then makes the adapter re-read
        // entranceList for both count and rows.
        rvEntrance.setVisibility(CollectionUtils.isEmpty(entranceList) ? GONE : VISIBLE);
        if (rvEntrance != null && rvEntrance.getAdapter() != null) {
            rvEntrance.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A null response hides the video title and cards. Otherwise both are shown even if the
     * response holds no videos. Video 0 fills the left card and video 1 the right. Entrance 0
     * fills the right card's tag area and entrance 1 the left one. Any card or tag area without
     * data keeps its earlier text, image and listener.
     */
    private void updateVideo(final NabenRsp rsp) {
        if (rsp == null) {
            tvVideoTitle.setVisibility(GONE);
            layoutVideo.setVisibility(GONE);
            return;
        }

        tvVideoTitle.setVisibility(VISIBLE);
        layoutVideo.setVisibility(VISIBLE);

        List<EntranceEntity> entrances = rsp.getEntranceList();
        final List<NabenRsp.VideoModel> videoModels = rsp.getVideoEntranceList();

        // 填充Video
        NabenRsp.VideoModel firstVideoModel = CollectionUtils.size(videoModels) > 0 ? videoModels.get(0) : null;
        Video firstVideo = firstVideoModel != null ? firstVideoModel.getVideo() : null;
        NabenRsp.VideoModel secondVideoModel = CollectionUtils.size(videoModels) > 1 ? videoModels.get(1) : null;
        Video secondVideo = secondVideoModel != null ? secondVideoModel.getVideo() : null;

        EntranceEntity firstEntrance = CollectionUtils.size(entrances) > 0 ? entrances.get(0) : null;
        EntranceEntity secondEntrance = CollectionUtils.size(entrances) > 1 ? entrances.get(1) : null;

        // 左侧视频
        if (firstVideo != null) {
            // Cover corners are rounded by 4dp converted to pixels, and the placeholder shows
            // until the image loads.
            ImageUtils.displayRoundCornerImage(ivLeftVideo, firstVideo.getCoverImage(), R.drawable.mcbd__naben_video_placeholder, DimensionUtils.dip2px(4.0f));
            tvLeftVideoTitle.setText(firstVideo.getTitle());
            // The label shows only the first tag's name; with no tags the label text is set to
            // null.
            tvLeftVideoLabel.setText(CollectionUtils.isNotEmpty(firstVideo.getTags()) ? firstVideo.getTags().get(0).getName() : null);

            User firstVideoUser = firstVideo.getUser();
            // Without a user, the avatar and nickname are left untouched rather than cleared.
            if (firstVideoUser != null) {
                ImageUtils.displayImage(ivLeftVideoUserAvatar, firstVideoUser.getAvatar(), 0);
                tvLeftVideoUserName.setText(firstVideoUser.getNickName());
            }
            // The play count is shown in 万 units from 10000 up, for example 23456 becomes 2.35万.
            tvLeftVideoPlayCount.setText(formatCount(firstVideo.getPlayCount()));

            // The model is copied into a final local so the anonymous listeners can capture it.
            final NabenRsp.VideoModel firstVideoModel1 = firstVideoModel;
            View.OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(McbdNabenLayout.this, "点击左封面视频");
                    UrlRouter.navigate(firstVideoModel1.getActionUrl());
                }
            };

            // Cover and title share one listener and one event name. The label logs a different
            // event but opens the same action URL.
            ivLeftVideo.setOnClickListener(onClickListener);
            tvLeftVideoTitle.setOnClickListener(onClickListener);
            tvLeftVideoLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(McbdNabenLayout.this, "点击左封面视频标签");
                    UrlRouter.navigate(firstVideoModel1.getActionUrl());
                }
            });
        }

        // 右侧视频
        if (secondVideo != null) {
            ImageUtils.displayRoundCornerImage(ivRightVideo, secondVideo.getCoverImage(), R.drawable.mcbd__naben_video_placeholder, DimensionUtils.dip2px(4.0f));
            tvRightVideoTitle.setText(secondVideo.getTitle());
            tvRightVideoLabel.setText(CollectionUtils.isNotEmpty(secondVideo.getTags()) ? secondVideo.getTags().get(0).getName() : null);

            User secondVideoUser = secondVideo.getUser();
            if (secondVideoUser != null) {
                ImageUtils.displayImage(ivRightVideoUserAvatar, secondVideoUser.getAvatar(), 0);
                tvRightVideoUserName.setText(secondVideoUser.getNickName());
            }
            tvRightVideoPlayCount.setText(formatCount(secondVideo.getPlayCount()));

            final NabenRsp.VideoModel secondVideoModel1 = secondVideoModel;
            View.OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(McbdNabenLayout.this, "点击右封面视频");
                    UrlRouter.navigate(secondVideoModel1.getActionUrl());
                }
            };

            ivRightVideo.setOnClickListener(onClickListener);
            tvRightVideoTitle.setOnClickListener(onClickListener);
            tvRightVideoLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(McbdNabenLayout.this, "点击右封面视频标签");
                    UrlRouter.navigate(secondVideoModel1.getActionUrl());
                }
            });
        }

        // 填充Entrance
        if (firstEntrance != null) {
            // The first entrance is placed on the right card, and only its tag image is clickable,
            // not the title or subtitle.
            tvRightVideoTagTitle.setText(firstEntrance.title);
            tvRightVideoTagSubtitle.setText(firstEntrance.description);
            final EntranceEntity firstEntrance1 = firstEntrance;
            ivRightVideoTagImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(McbdNabenLayout.this, "点击右上角标签");
                    UrlRouter.navigate(firstEntrance1.actionUrl);
                }
            });
        }
        // The second entrance goes to the left card's tag area, mirroring the crossed mapping
        // above.
        if (secondEntrance != null) {
            tvLeftVideoTagTitle.setText(secondEntrance.title);
            tvLeftVideoTagSubtitle.setText(secondEntrance.description);
            final EntranceEntity secondEntrance1 = secondEntrance;
            ivLeftVideoTagImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(McbdNabenLayout.this, "点击左下角标签");
                    UrlRouter.navigate(secondEntrance1.actionUrl);
                }
            });
        }
    }

    /**
     * Pattern "#.##" keeps at most two decimals and drops trailing zeros, for example 1.5 gives
     * "1.5" and 1.0 gives "1".
     */
    private static NumberFormat countNumberFormat = new DecimalFormat("#.##");

    /**
     * count格式化，一万及以上以“万”为单位
     */
    public static String formatCount(int count) {
        // For 12345 the value 1.2345 is formatted as "1.23万", and exactly 10000 gives "1万". Counts
        // below 10000, including negative ones, are shown as plain integers.
        if (count >= 10000) {
            return countNumberFormat.format(count / 10000.0) + "万";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * This method has no body, so any call to it has no effect.
     */
    @Deprecated
    public void setTestTimes(int times) {
    }


    /**
     * This must run after the layout is inflated in init. Every later method writes to these
     * fields and assumes each id is present in that layout.
     */
    private void findViews() {
        rvEntrance = (RecyclerView) findViewById(R.id.rv_entrance);

        tvBannerTitle = (TextView) findViewById(R.id.tv_banner_title);
        adBanner = (AdView) findViewById(R.id.ad_banner);

        tvVideoTitle = (TextView) findViewById(R.id.tv_video_title);
        layoutVideo = findViewById(R.id.layout_video);

        ivLeftVideo = (ImageView) findViewById(R.id.iv_video_left_image);
        ivLeftVideoUserAvatar = (ImageView) findViewById(R.id.iv_video_left_user_avatar);
        tvLeftVideoUserName = (TextView) findViewById(R.id.tv_video_left_user_name);
        tvLeftVideoPlayCount = (TextView) findViewById(R.id.tv_video_left_play_count);
        tvLeftVideoTitle = (TextView) findViewById(R.id.tv_video_left_title);
        tvLeftVideoLabel = (TextView) findViewById(R.id.tv_video_left_label);
        ivLeftVideoTagImage = (ImageView) findViewById(R.id.iv_video_left_tag_image);
        tvLeftVideoTagTitle = (TextView) findViewById(R.id.tv_video_left_tag_title);
        tvLeftVideoTagSubtitle = (TextView) findViewById(R.id.tv_video_left_tag_subtitle);

        ivRightVideo = (ImageView) findViewById(R.id.iv_video_right_image);
        ivRightVideoUserAvatar = (ImageView) findViewById(R.id.iv_video_right_user_avatar);
        tvRightVideoUserName = (TextView) findViewById(R.id.tv_video_right_user_name);
        tvRightVideoPlayCount = (TextView) findViewById(R.id.tv_video_right_play_count);
        tvRightVideoTitle = (TextView) findViewById(R.id.tv_video_right_title);
        tvRightVideoLabel = (TextView) findViewById(R.id.tv_video_right_label);
        ivRightVideoTagImage = (ImageView) findViewById(R.id.iv_video_right_tag_image);
        tvRightVideoTagTitle = (TextView) findViewById(R.id.tv_video_right_tag_title);
        tvRightVideoTagSubtitle = (TextView) findViewById(R.id.tv_video_right_tag_subtitle);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * The click handlers pass this layout to onEvent as the provider, and this method returns a
     * fixed page name for it. The other provider methods return null.
     */
    @Override
    public String getStatName() {
        return "驾考拿本页";
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    /**
     * Holds one grid cell made of an icon, a title, a subtitle and an ad label.
     */
    private static class EntranceViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvSubtitle;
        private TextView tvAdLabel;

        private EntranceViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tvAdLabel = (TextView) itemView.findViewById(R.id.tv_ad_label);
        }

        /**
         * A null item clears the icon and all texts. The label becomes INVISIBLE rather than GONE
         * when empty, so its space stays reserved. Each bind replaces the click listener, so a
         * recycled cell never fires an earlier ad's click.
         */
        void update(final AdItemHandler item) {
            ImageUtils.displayImage(ivIcon, item != null ? item.getIcon() : null, 0);
            tvTitle.setText(item != null ? item.getContentTitle() : null);
            tvSubtitle.setText(item != null ? item.getSubTitleValue(): null);
            tvAdLabel.setText(item != null ? item.getLabel() : null);
            tvAdLabel.setVisibility(TextUtils.isEmpty(tvAdLabel.getText()) ? View.INVISIBLE : View.VISIBLE);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        item.fireClickStatistic();
                    }
                }
            });
        }
    }

    private class EntranceAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EntranceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__naben_entrance_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof EntranceViewHolder) {
                // A position past the current list binds a blank cell, which covers a list that
                // shrank after its count was read.
                if (position < CollectionUtils.size(entranceList)) {
                    ((EntranceViewHolder) holder).update(entranceList.get(position));
                } else {
                    ((EntranceViewHolder) holder).update(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count follows entranceList, so a null or empty list gives no cells.
            return CollectionUtils.size(entranceList);
        }
    }
}
