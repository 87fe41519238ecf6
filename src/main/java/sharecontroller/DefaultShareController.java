package sharecontroller;

import app.share.ShareDataApi;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;
import cn.callalin.android.share.refactor.exceptions.UnInstallSpecifiedPackageException;
import cn.callalin.android.share.refactor.http.response.data.ShareData;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import sharecore.ShareCallback;
import sharecore.ShareController;
import sharecore.ShareLoadCallback;
import share.validation.ShareValidator;
import shareresult.ShareResult;

/**
 * 默认分享控制: 按placeKey和渠道从服务端加载分享数据, 再交给渠道对应的平台分享
 */
public class DefaultShareController implements ShareController {

    public static final int ERROR_PLATFORM_UNAVAILABLE = -1;
    public static final int ERROR_INVALID_PARAMS = -2;

    private final Map<ShareManager.Params, Boolean> loadedParams =
            Collections.synchronizedMap(new WeakHashMap<ShareManager.Params, Boolean>());

    @Override
    public void loadShareData(final ShareManager.Params params, final ShareLoadCallback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                ShareChannel channel = params.getShareChannel();
                final ShareData data = new ShareDataApi().getShareData(
                        nonNull(params.getPlaceKey()),
                        channel == null ? "" : channel.getChannelString(),
                        nonNull(params.getExtraParameter()));
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null) {
                            if (callback != null) {
                                callback.onLoadDataError(params, new HttpException("分享数据加载失败"));
                            }
                            return;
                        }
                        fillParams(params, data);
                        loadedParams.put(params, Boolean.TRUE);
                        if (callback != null) {
                            callback.onLoadDataComplete(params);
                        }
                    }
                });
            }
        });
    }

    /**
     * 网页分享的数据未加载时先加载, 由回调的onLoadDataComplete再次调用share; 图片分享直接分享
     */
    @Override
    public void share(ShareManager.Params params, ShareLoadCallback callback) {
        if (params.getShareType() != ShareType.SHARE_IMAGE && !loadedParams.containsKey(params)) {
            loadShareData(params, callback);
            return;
        }
        ShareCallback shareCallback = callback instanceof ShareCallback ? (ShareCallback) callback : null;
        ShareChannel channel = params.getShareChannel();
        ShareResult result = new ShareResult(channel);
        try {
            ShareValidator.checkInitialized();
            ShareValidator.validateParams(params);
            if (channel == null) {
                throw new IllegalParamsException("shareChannel不能为Null");
            }
        } catch (Exception e) {
            if (shareCallback != null) {
                shareCallback.onError(result, ERROR_INVALID_PARAMS, e);
            }
            return;
        }
        if (shareCallback != null) {
            shareCallback.beforeShare(params);
        }
        try {
            ShareValidator.ensurePackageInstalled(packageOf(channel));
        } catch (UnInstallSpecifiedPackageException e) {
            if (shareCallback != null) {
                shareCallback.onNotInstall(params, e);
            }
            return;
        }
        // The platforms' share SDKs are not part of this build: nothing can be sent.
        if (shareCallback != null) {
            shareCallback.onError(result, ERROR_PLATFORM_UNAVAILABLE, new UnsupportedOperationException(channel.getName() + "分享不可用"));
        }
    }

    private static void fillParams(ShareManager.Params params, ShareData data) {
        if (StringUtils.isEmpty(params.getShareTitle())) {
            params.setShareTitle(data.getTitle());
        }
        if (StringUtils.isEmpty(params.getShareContent())) {
            params.setShareContent(data.getContent());
        }
        if (StringUtils.isEmpty(params.getShareUrl())) {
            params.setShareUrl(data.getUrl());
        }
        if (params.getShareResource() == null && StringUtils.isNotEmpty(data.getImageUrl())) {
            params.setShareResource(ShareImageResource.fromUrl(data.getImageUrl()));
        }
    }

    private static String packageOf(ShareChannel channel) {
        switch (channel) {
            case WEIXIN:
            case WEIXIN_MOMENT:
                return "com.tencent.mm";
            case QQ:
            case QQ_ZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
