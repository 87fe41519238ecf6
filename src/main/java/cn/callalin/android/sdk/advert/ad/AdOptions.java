package cn.callalin.android.sdk.advert.ad;

import android.view.animation.Animation;

import java.util.HashMap;
import java.util.Map;

import app.config.AdEnvironment;
import cn.callalin.android.sdk.advert.ad.common.AdItemCloseInterceptor;
import cn.callalin.android.sdk.advert.ad.common.AdItemViewFactory;
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig;
import cn.callalin.android.sdk.advert.ad.common.AdViewUiConfig;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.item.startup.AdOptionsStartupImpl;

public class AdOptions {

    public enum Style {
        UNKNOWN, IMAGE, TEXT, IMAGE_TEXT, DIALOG, DIALOG_IMAGE_TEXT, FLOAT_IMAGE, FLOW, FLOW_BBX, FLOW_NEW,
        FLOW_NEW_2, FLOW_VIDEO, GRID, STARTUP, BANNER_VIDEO;

        /** 信息流样式一次只显示一条广告 */
        public boolean isFlatView() {
            return this == FLOW || this == FLOW_BBX || this == FLOW_NEW || this == FLOW_NEW_2 || this == FLOW_VIDEO;
        }

        /** 宫格没有固定布局，由各格动态生成，不能预先加载布局 */
        public boolean isDynamicLayout() {
            return this == GRID;
        }
    }

    public interface ItemFilter {
        default boolean accept(AdItem item) throws Exception {
            return !isFiltered(item);
        }

        default boolean isFiltered(AdItem item) {
            try {
                return !accept(item);
            } catch (Exception e) {
                return true;
            }
        }
    }

    public interface AdditionFilter extends ItemFilter {
    }

    public interface AdItemFilter extends AdditionFilter {
        @Override
        boolean accept(AdItem item) throws Exception;
    }

    public interface AdFilter extends AdItemFilter {
    }

    public interface AdDataProvider {
        String onLoadAdData(AdOptions options);
    }

    private final int adId;
    private Style style = Style.UNKNOWN;
    private AdUiConfig uiConfig;
    private AdViewUiConfig adViewUIConfig;
    private Animation animation;
    private int defaultImageId;
    private int bottomImageRes;
    private int adItemScrollDurationMs;
    private long duration;
    private long timeout;
    private int width;
    private int height;
    private boolean gifOneShoot;
    private boolean adDotGone;
    private float aspectRatio;
    private float maxAspectRatioDif = 0.1f;
    private float imageTextThreshold = 0.4f;
    private long requestId;
    private String interfaceDomain;
    private AdditionFilter adItemFilter;
    private AdItemViewFactory adItemCustomFactory;
    private AdItemCloseInterceptor adItemCloseInterceptor;
    private AdDataProvider adDataProvider;
    private boolean rebuildWhenCache = true;
    private boolean ignoreProxyAd;
    private boolean examMode;
    private boolean cd;
    private boolean enableBlurBackground;
    private boolean realUser;
    private boolean preload;
    private final Map<String, String> tags = new HashMap<>();
    private int tagMaxCount = 20;
    private int tagKeyMaxLength = 32;
    private int tagValueMaxLength = 256;

    public AdOptions(int adId) {
        this.adId = adId;
    }

    protected AdOptions create(int adId) {
        return new AdOptions(adId);
    }

    public AdOptions copy() {
        return copyTo(create(adId));
    }

    private AdOptions copyTo(AdOptions o) {
        o.style = style;
        o.uiConfig = uiConfig;
        o.adViewUIConfig = adViewUIConfig;
        o.animation = animation;
        o.defaultImageId = defaultImageId;
        o.bottomImageRes = bottomImageRes;
        o.adItemScrollDurationMs = adItemScrollDurationMs;
        o.duration = duration;
        o.timeout = timeout;
        o.width = width;
        o.height = height;
        o.gifOneShoot = gifOneShoot;
        o.adDotGone = adDotGone;
        o.aspectRatio = aspectRatio;
        o.maxAspectRatioDif = maxAspectRatioDif;
        o.imageTextThreshold = imageTextThreshold;
        o.requestId = requestId;
        o.interfaceDomain = interfaceDomain;
        o.adItemFilter = adItemFilter;
        o.adItemCustomFactory = adItemCustomFactory;
        o.adItemCloseInterceptor = adItemCloseInterceptor;
        o.adDataProvider = adDataProvider;
        o.rebuildWhenCache = rebuildWhenCache;
        o.ignoreProxyAd = ignoreProxyAd;
        o.examMode = examMode;
        o.cd = cd;
        o.enableBlurBackground = enableBlurBackground;
        o.realUser = realUser;
        o.preload = preload;
        o.tags.putAll(tags);
        return o;
    }

    public int getAdId() { return adId; }
    public long getAdIdLong() { return adId; }
    public Style getStyle() { return style; }
    public void setStyle(Style style) { this.style = style; }
    public AdUiConfig getUIConfig() { return uiConfig; }
    public void setUIConfig(AdUiConfig uiConfig) { this.uiConfig = uiConfig; }
    public AdViewUiConfig getAdViewUIConfig() { return adViewUIConfig; }
    public void setAdViewUIConfig(AdViewUiConfig config) { this.adViewUIConfig = config; }
    public Animation getAnimation() { return animation; }
    public void setAnimation(Animation animation) { this.animation = animation; }
    public int getDefaultImageId() { return defaultImageId; }
    public void setDefaultImageId(int id) { this.defaultImageId = id; }
    public int getBottomImageRes() { return bottomImageRes; }
    public void setBottomImageRes(int res) { this.bottomImageRes = res; }
    public boolean isEnableStartUpBottom() { return bottomImageRes > 0; }
    public int getAdItemScrollDurationMs() { return adItemScrollDurationMs; }
    public void setAdItemScrollDurationMs(int durationMs) { this.adItemScrollDurationMs = durationMs; }
    public long getDuration() { return duration; }
    public long getTimeout() { return timeout; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isGifOneShoot() { return gifOneShoot; }
    public void setGifOneShoot(boolean oneShoot) { this.gifOneShoot = oneShoot; }
    public boolean isAdDotGone() { return adDotGone; }
    public void setAspectRatio(float aspectRatio) { this.aspectRatio = aspectRatio; }
    public float getAspectRatio() { return aspectRatio; }
    public float getMaxAspectRatioDif() { return maxAspectRatioDif; }
    public float getImageTextThreshold() { return imageTextThreshold; }
    public long getRequestId() { return requestId; }
    public void setRequestId(long requestId) { this.requestId = requestId; }
    public String getInterfaceDomain() { return interfaceDomain != null ? interfaceDomain : AdEnvironment.INSTANCE.getDomain(); }
    public AdditionFilter getAdItemFilter() { return adItemFilter; }
    public void setAdItemFilter(AdditionFilter filter) { this.adItemFilter = filter; }
    public AdItemViewFactory getAdItemCustomFactory() { return adItemCustomFactory; }
    public AdItemCloseInterceptor getAdItemCloseInterceptor() { return adItemCloseInterceptor; }
    public void setAdItemCloseInterceptor(AdItemCloseInterceptor i) { this.adItemCloseInterceptor = i; }
    public AdDataProvider getAdDataProvider() { return adDataProvider; }
    public boolean isRebuildWhenCache() { return rebuildWhenCache; }
    public void setRebuildWhenCache(boolean rebuild) { this.rebuildWhenCache = rebuild; }
    public boolean isIgnoreProxyAd() { return ignoreProxyAd; }
    public void setIgnoreProxyAd(boolean ignore) { this.ignoreProxyAd = ignore; }
    public boolean isExamMode() { return examMode; }
    public void setExamMode(boolean examMode) { this.examMode = examMode; }
    public boolean isCd() { return cd; }
    public void setCd(boolean cd) { this.cd = cd; }
    public boolean isEnableBlurBackground() { return enableBlurBackground; }
    public boolean isPreload() { return preload; }
    public void setPreload(boolean preload) { this.preload = preload; }
    public void setEnableBlurBackground(boolean enable) { this.enableBlurBackground = enable; }
    public boolean isRealUser() { return realUser; }
    public Map<String, String> getTags() { return tags; }
    public int getTagMaxCount() { return tagMaxCount; }
    public int getTagKeyMaxLength() { return tagKeyMaxLength; }
    public int getTagValueMaxLength() { return tagValueMaxLength; }

    public static class AdOptionsBuilder {
        private final AdOptions options;

        public AdOptionsBuilder(int adId) {
            options = new AdOptions(adId);
        }

        public AdOptionsBuilder setStyle(Style style) { options.style = style; return this; }
        public AdOptionsBuilder setUIConfig(AdUiConfig config) { options.uiConfig = config; return this; }
        public AdOptionsBuilder setAdViewUIConfig(AdViewUiConfig config) { options.adViewUIConfig = config; return this; }
        public AdOptionsBuilder setAnimation(Animation animation) { options.animation = animation; return this; }
        public AdOptionsBuilder setDefaultImageId(int id) { options.defaultImageId = id; return this; }
        public AdOptionsBuilder setBottomImage(int res) { options.bottomImageRes = res; return this; }
        public AdOptionsBuilder setAdItemScrollDurationMs(int ms) { options.adItemScrollDurationMs = ms; return this; }
        public AdOptionsBuilder setDuration(long duration) { options.duration = duration; return this; }
        public AdOptionsBuilder setTimeout(long timeoutMs) { options.timeout = timeoutMs; return this; }
        public AdOptionsBuilder setWidth(int width) { options.width = width; return this; }
        public AdOptionsBuilder setHeight(int height) { options.height = height; return this; }
        public AdOptionsBuilder setGifOneShoot(boolean oneShoot) { options.gifOneShoot = oneShoot; return this; }
        public AdOptionsBuilder setAdDotGone(boolean gone) { options.adDotGone = gone; return this; }
        public AdOptionsBuilder setAspectRatio(float ratio) { options.aspectRatio = ratio; return this; }
        public AdOptionsBuilder setMaxAspectRatioDif(float dif) { options.maxAspectRatioDif = dif; return this; }
        public AdOptionsBuilder setImageTextThreshold(float t) { options.imageTextThreshold = t; return this; }
        public AdOptionsBuilder setInterfaceDomain(String domain) { options.interfaceDomain = domain; return this; }
        public AdOptionsBuilder setAdItemViewFactory(AdItemViewFactory f) { options.adItemCustomFactory = f; return this; }
        public AdOptionsBuilder setAdItemViewCreator(AdItemViewFactory f) { options.adItemCustomFactory = f; return this; }
        public AdOptionsBuilder setAdDataProvider(AdDataProvider p) { options.adDataProvider = p; return this; }
        public AdOptionsBuilder setIgnoreProxyAd(boolean ignore) { options.ignoreProxyAd = ignore; return this; }
        public AdOptionsBuilder setRealUser(boolean realUser) { options.realUser = realUser; return this; }
        public AdOptionsBuilder addParam(String key, String value) { options.tags.put(key, value); return this; }

        public AdOptionsBuilder setItemFilter(ItemFilter filter) {
            options.adItemFilter = filter instanceof AdditionFilter ? (AdditionFilter) filter : (AdItemFilter) filter::accept;
            return this;
        }

        public AdOptionsBuilder setAdItemFilter(ItemFilter filter) { return setItemFilter(filter); }
        public AdOptionsBuilder setFilter(ItemFilter filter) { return setItemFilter(filter); }
        public AdOptionsBuilder setAdFilter(ItemFilter filter) { return setItemFilter(filter); }

        public AdOptions build() {
            boolean startup = options.style == Style.STARTUP || options.bottomImageRes > 0 || options.duration > 0;
            return options.copyTo(startup ? new AdOptionsStartupImpl(options.adId) : new AdOptions(options.adId));
        }
    }

    public static class Builder extends AdOptionsBuilder {
        public Builder(int adId) {
            super(adId);
        }
    }
}
