/*
 * Fetches theme assets for the title bar, tab bar and status bar from the ad service and hands
 * them to a callback as one FestivalBackgroundModel. loadFestivalBackground requests the items for
 * an ad position and routes each one by its content title. The status-bar item gives a background
 * color and a font mode, the title item gives text and icon colors plus an image URL, and the tab
 * item gives an image URL and tab text colors. Colors arrive as strings in each item's extra JSON
 * and are parsed with fastjson into small holder classes, then with Color.parseColor.
 * loadBackgroundImages then fetches both images with Glide in parallel and reports the model once
 * both bitmaps are set, or reports null once if either load fails.
 */
package com.zenranix.elrozo.android.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import result.ResultCallback;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 节假日素材
 */

public class FestivalUtils {

    /* 全局Title区域透明度 */
    public static final int TITLE_BAR_ALPHA = 211;
    /* 全局Tab区域透明度 */
    public static final int TAB_BAR_ALPHA = 250;

    //状态栏颜色、状态栏字体深浅
    private static final String STATUS_BAR = "STATUS_BAR";
    //title区背景、文本/图标区域
    private static final String TITLE = "TITLE";
    //tab状态背景
    private static final String TAB_TOP_KEY = "TAB_TOP";

    //用于tab字体颜色
    private static final int[][] TEXT_COLOR_STATES = new int[2][];

    static {
        // ColorStateList picks the first state set the view's state matches. The selected set
        // therefore comes first, and the empty set, which matches every state, comes last as the
        // fallback.
        TEXT_COLOR_STATES[0] = new int[]{android.R.attr.state_selected};
        TEXT_COLOR_STATES[1] = new int[0];
    }

    /**
     * 加载背景图
     */
    public static void loadFestivalBackground(int adPosition, ResultCallback<FestivalBackgroundModel> callback) {
        // With no callback there is nobody to receive the result, so no ad request is made.
        if (callback == null) {
            return;
        }

        // Ad options for the given position come from the shared default provider.
        AdOptions adOptions = AdOptionsProvider.Companion.getDefault().createAdOptions(adPosition);

        AdManager.getInstance().loadAd(adOptions, new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                FestivalBackgroundModel festivalBackgroundModel = new FestivalBackgroundModel();
                // An empty list reports null and skips image loading entirely.
                if (CollectionUtils.isEmpty(adItemHandlerList)) {
                    callback.onResult(null);
                } else {
                    for (int i = 0; i < adItemHandlerList.size(); i++) {
                        try {
                            // Titles are matched with equals against three distinct keys, so an
                            // item fills at most one section. If several items share a title, the
                            // later one overwrites fields set by earlier ones.
                            if (STATUS_BAR.equals(adItemHandlerList.get(i).getContentTitle())) {
                                try {
                                    StatusBarColorModel statusBarColorModel = JSON.parseObject(adItemHandlerList.get(i).getExtra(), StatusBarColorModel.class);
                                    if (statusBarColorModel != null) {
                                        festivalBackgroundModel.setStatusBarFontDarkMode(statusBarColorModel.isFontDarkMode());
                                        // The font mode is set before the color is parsed, so an
                                        // unparseable color keeps the font mode while
                                        // statusBarColor stays 0.
                                        festivalBackgroundModel.setStatusBarColor(Color.parseColor(statusBarColorModel.getStatusBarBgColor()));
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                            if (TITLE.equals(adItemHandlerList.get(i).getContentTitle())) {
                                try {
                                    // Each section catches its own exceptions, so a bad value
                                    // stops only that section. If the icon color fails to parse,
                                    // the text color is already set but the URL is not, and an
                                    // item without images leaves titleUrl null.
                                    TitleColorModel titleColorModel = JSON.parseObject(adItemHandlerList.get(i).getExtra(), TitleColorModel.class);
                                    if (titleColorModel != null) {
                                        festivalBackgroundModel.setTitleTextColor(Color.parseColor(titleColorModel.getTitleTextColor()));
                                        festivalBackgroundModel.setTitleIconColor(Color.parseColor(titleColorModel.getTitleIconColor()));

                                        festivalBackgroundModel.setTitleUrl(adItemHandlerList.get(i).getAllImages().get(0).getImage());
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                            if (TAB_TOP_KEY.equals(adItemHandlerList.get(i).getContentTitle())) {
                                try {
                                    // The URL is stored before the colors are applied, so bad
                                    // color JSON still keeps the tab image.
                                    festivalBackgroundModel.setTabUrl(adItemHandlerList.get(i).getAllImages().get(0).getImage());
                                    applyTextColors(JSON.parseObject(adItemHandlerList.get(i).getExtra(), TextColorModel.class), festivalBackgroundModel);
                                } catch (Exception ignore) {
                                }
                            }
                            // Runs for every item whose title checks don't throw, whether or not
                            // it matched, because parse errors are caught in the inner blocks. The
                            // outer catch keeps one faulty item from ending the loop.
                            adItemHandlerList.get(i).fireViewEvent();
                        } catch (Exception ignore) {

                        }
                    }
                    // Image loading runs even when no item matched, using whatever URLs were
                    // found.
                    loadBackgroundImages(festivalBackgroundModel, callback);
                }
            }

            @Override
            public void onReceiveError(Throwable error) {
                // A failed ad request reports null directly, without the UI-thread posting used
                // after image loading.
                callback.onResult(null);
            }
        });
    }

    /**
     * Holder for the status-bar item's extra JSON, filled by JSON.parseObject.
     */
    private static final class StatusBarColorModel implements Serializable {
        private String statusBarBgColor;//#000（HEX）
        private boolean isFontDarkMode;

        public void setStatusBarBgColor(String statusBarBgColor) {
            this.statusBarBgColor = statusBarBgColor;
        }

        public void setFontDarkMode(boolean fontDarkMode) {
            isFontDarkMode = fontDarkMode;
        }

        public String getStatusBarBgColor() {
            return statusBarBgColor;
        }

        public boolean isFontDarkMode() {
            return isFontDarkMode;
        }
    }

    /**
     * Holder for the title item's text and icon color strings.
     */
    private static final class TitleColorModel implements Serializable {
        private String titleTextColor;
        private String titleIconColor;

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }

        public void setTitleIconColor(String titleIconColor) {
            this.titleIconColor = titleIconColor;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public String getTitleIconColor() {
            return titleIconColor;
        }
    }

    /**
     * Holder for the tab item's normal and selected text color strings.
     */
    private static final class TextColorModel implements Serializable {
        private String textColorNormal;
        private String textColorSelected;

        public void setTextColorNormal(String textColorNormal) {
            this.textColorNormal = textColorNormal;
        }

        public void setTextColorSelected(String textColorSelected) {
            this.textColorSelected = textColorSelected;
        }

        public String getTextColorNormal() {
            return textColorNormal;
        }

        public String getTextColorSelected() {
            return textColorSelected;
        }
    }

    /**
     * Both colors are required; if either is missing, nothing is set, leaving indicatorColor 0 and
     * textColor null. An unparseable string throws to the caller's catch. The selected color
     * serves both the indicator and the selected text, matching the {selected, normal} order of
     * TEXT_COLOR_STATES.
     */
    private static void applyTextColors(TextColorModel textColorModel, FestivalBackgroundModel festivalBackgroundModel) {
        if (textColorModel == null
                || StringUtils.isEmpty(textColorModel.getTextColorNormal())
                || StringUtils.isEmpty(textColorModel.getTextColorSelected())) {
            return;
        }

        int normal = Color.parseColor(textColorModel.getTextColorNormal());
        int selected = Color.parseColor(textColorModel.getTextColorSelected());
        festivalBackgroundModel.setIndicatorColor(selected);
        festivalBackgroundModel.setTextColor(new ColorStateList(TEXT_COLOR_STATES, new int[]{selected, normal}));
    }

    private static void loadBackgroundImages(final FestivalBackgroundModel model, final ResultCallback<FestivalBackgroundModel> callback) {
        if (callback == null) {
            return;
        }
        // A null model reports null instead of starting any loads.
        if (model == null) {
            callback.onResult(null);
            return;
        }
        // Shared by both requests so that only the first failure reports; a second failure is
        // ignored.
        final AtomicBoolean failed = new AtomicBoolean(false);
        // Both loads start at once, and neither waits for the other; they meet only through the
        // model's bitmap fields.
        Glide.with(CallalinConfig.getContext()).asBitmap().load(model.getTitleUrl()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object requestModel, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return onBitmapReady(resource, requestModel, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object requestModel, Target<Bitmap> target, boolean isFirstResource) {
                reportFailure(failed, callback);
                // Returning true tells Glide the event is handled, so the submitted target isn't
                // notified.
                return true;
            }

            // Stores the title bitmap and delivers the model only if the tab bitmap is already
            // there; otherwise the tab handler delivers when it finishes. If the tab load fails,
            // this path never delivers, and the caller gets the single null from reportFailure.
            public boolean onBitmapReady(final Bitmap bitmap, Object requestModel, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                model.setTitleBackground(bitmap);
                if (model.getTabBackground() != null) {
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(model);
                        }
                    });
                }
                return true;
            }
        }).submit();

        Glide.with(CallalinConfig.getContext()).asBitmap().load(model.getTabUrl()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object requestModel, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return onBitmapReady(resource, requestModel, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object requestModel, Target<Bitmap> target, boolean isFirstResource) {
                reportFailure(failed, callback);
                return true;
            }

            // Mirrors the title handler: whichever bitmap arrives second triggers delivery on the
            // UI thread.
            public boolean onBitmapReady(final Bitmap bitmap, Object requestModel, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                model.setTabBackground(bitmap);
                if (model.getTitleBackground() != null) {
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(model);
                        }
                    });
                }
                return true;
            }
        }).submit();
    }

    private static void reportFailure(AtomicBoolean failed, final ResultCallback<FestivalBackgroundModel> callback) {
        // compareAndSet lets exactly one caller flip the flag from false to true, so the null
        // result is posted at most once per loadBackgroundImages call.
        if (failed.compareAndSet(false, true)) {
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(null);
                }
            });
        }
    }

    /**
     * Result passed to the callback. Unset color fields stay 0, which as an ARGB int is fully
     * transparent, and unset bitmaps, URLs and textColor stay null.
     */
    public static class FestivalBackgroundModel implements BaseModel {
        private String titleUrl;
        private Bitmap titleBackground;
        private int titleTextColor;
        private int titleIconColor;
        private String tabUrl;
        private Bitmap tabBackground;
        private int statusBarColor;
        private ColorStateList textColor;
        private int indicatorColor;
        private boolean isStatusBarFontDarkMode;

        public FestivalBackgroundModel() {
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTabUrl() {
            return tabUrl;
        }

        public void setTabUrl(String tabUrl) {
            this.tabUrl = tabUrl;
        }

        public Bitmap getTitleBackground() {
            return titleBackground;
        }

        public void setTitleBackground(Bitmap titleBackground) {
            this.titleBackground = titleBackground;
        }

        public Bitmap getTabBackground() {
            return tabBackground;
        }

        public void setTabBackground(Bitmap tabBackground) {
            this.tabBackground = tabBackground;
        }

        public int getStatusBarColor() {
            return statusBarColor;
        }

        public void setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
        }

        public ColorStateList getTextColor() {
            return textColor;
        }

        public void setTextColor(ColorStateList textColor) {
            this.textColor = textColor;
        }

        public int getIndicatorColor() {
            return indicatorColor;
        }

        public void setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
        }

        public boolean isStatusBarFontDarkMode() {
            return isStatusBarFontDarkMode;
        }

        public void setStatusBarFontDarkMode(boolean statusBarFontDarkMode) {
            isStatusBarFontDarkMode = statusBarFontDarkMode;
        }

        public int getTitleTextColor() {
            return titleTextColor;
        }

        public void setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
        }

        public int getTitleIconColor() {
            return titleIconColor;
        }

        public void setTitleIconColor(int titleIconColor) {
            this.titleIconColor = titleIconColor;
        }
    }

}
