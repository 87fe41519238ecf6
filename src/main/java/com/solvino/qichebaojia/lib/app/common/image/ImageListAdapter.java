/*
 * Shows the thumbnails of one image category in a RecyclerView, optionally led by one header at
 * position 0: a draggable exterior 360 image when appearanceImage is non-empty, otherwise an
 * embedded interior panorama page when panoramaImageList has entries. When a header is present,
 * every index into data is the position minus one. A remote config switch can cap the category: if
 * it holds more images than the limit, the last cell shows a mask and starts a bundled install
 * instead of the detail screen. Tapping a normal thumbnail packs the loaded list, the category
 * data and the paging cursor into an ImageDetailEntity and launches ImageDetailActivity.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.webview.core.WebViewCallback;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleRecyclerViewAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialCoverImageView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarImageEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageCategoryEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageDetailEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageEntity;
import com.solvino.qichebaojia.lib.model.entity.PanoramaCar;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.widget.PanoramaWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系图片Adapter
 */
public class ImageListAdapter extends SimpleRecyclerViewAdapter<RecyclerView.ViewHolder> {

    public static final int TYPE_APPEARANCE = 1;
    public static final int TYPE_PANORAMA = 2;
    private static final int TYPE_NORMAL = 3;

    private List<CarImageEntity> data;
    /**
     * Handed to the detail screen so it can keep paging; only setCursor changes it, not append or
     * replace.
     */
    private long cursor;
    private SerialEntity serialEntity;
    private CarEntity carEntity;
    private List<PanoramaCar> panoramaImageList;
    private String appearanceImage;
    private List<ImageCategoryEntity> categoryList;
    private long categoryId;
    /**
     * The category's total image count from categoryList, not the number loaded; stays 0 when no
     * category matches.
     */
    private long categoryImageCount;
    private long colorId;
    /**
     * 0 means no cap; it is only read from remote config when showBundle is 1.
     */
    private int pictureNumberLimit = 0; // 图片数量限制

    public ImageListAdapter(UserBehaviorStatProviderA statProvider, List<CarImageEntity> data, SerialEntity serialEntity, CarEntity carEntity,
                            List<PanoramaCar> panoramaImageList, String appearanceImage, List<ImageCategoryEntity> categoryList,
                            long categoryId, long colorId) {
        super(statProvider);
        this.data = data;
        this.serialEntity = serialEntity;
        this.carEntity = carEntity;
        this.panoramaImageList = panoramaImageList;
        this.appearanceImage = appearanceImage;
        this.categoryList = categoryList;
        this.categoryId = categoryId;
        this.colorId = colorId;
        if (RemoteConfigValueProvider.getInstance().showBundle() == 1) {
            pictureNumberLimit = RemoteConfigValueProvider.getInstance().showPictureNumber();
        }

        // Takes the image count of the first category whose id matches the selected one.
        if (categoryList != null) {
            for (ImageCategoryEntity category : categoryList) {
                if (category != null && category.getId() == categoryId) {
                    categoryImageCount = category.getImageCount();
                    break;
                }
            }
        }
    }

    /**
     * Null or empty input is ignored without a refresh; when data is null, a new list is made from
     * the input.
     */
    public void append(List<CarImageEntity> newList) {
        if (newList == null || newList.size() == 0) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>(newList);
        } else {
            data.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * Always builds a new list, so an empty or null input leaves an empty list, never null.
     */
    public void replace(List<CarImageEntity> newList) {
        if (newList == null || newList.size() == 0) {
            data = new ArrayList<>();
        } else {
            data = new ArrayList<>(newList);
        }
        notifyDataSetChanged();
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    public int getItemViewType(int position) {
        // The exterior image takes the header slot when both exist; every position other than 0 is
        // TYPE_NORMAL.
        return position == 0 && hasAppearanceImage() ? TYPE_APPEARANCE : position == 0 && hasPanoramaImage() ? TYPE_PANORAMA : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == TYPE_APPEARANCE ? new AppearanceViewHolder(inflater.inflate(R.layout.mcbd__image_list_appearance_item, parent, false)) :
                viewType == TYPE_PANORAMA ? new PanoramaViewHolder(inflater.inflate(R.layout.mcbd__image_list_panorama_item, parent, false)) :
                        new ImageViewHolder(inflater.inflate(R.layout.mcbd__image_list_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_APPEARANCE) {
            final AppearanceViewHolder appearanceViewHolder = (AppearanceViewHolder) holder;
            // One-shot flag: the animation is forced on the first bind after the flag is set, then
            // the flag is cleared so rebinding doesn't replay it.
            if (PreferenceUtils.getBoolean("key_appearance_image_show_anim", false)) {
                appearanceViewHolder.ivCarImage.setForceShowAnim(true);
                PreferenceUtils.putBoolean("key_appearance_image_show_anim", false);
            } else {
                appearanceViewHolder.ivCarImage.setForceShowAnim(false);
            }
            appearanceViewHolder.ivCarImage.setInterceptTouchWhenTouchDown(true);
            appearanceViewHolder.ivCarImage.displayAppearanceImage(appearanceViewHolder.iv360Mark, appearanceImage, "", true,
                    true, null, new SerialCoverImageView.OnFrameChangedListener() {
                        @Override
                        public void onFrameChanged(int frameIndex, int frameCount) {
                            // The drag stat is sent at most once per time the flag is set, then
                            // the flag is cleared.
                            if (PreferenceUtils.getBoolean("key_appearance_image_touch", false) &&
                                    getStatProvider() != null) {
                                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "滑动外观全景图");
                                PreferenceUtils.putBoolean("key_appearance_image_touch", false);
                            }
                        }
                    });
        } else if (getItemViewType(position) == TYPE_PANORAMA) {
            final PanoramaViewHolder itemHolder = (PanoramaViewHolder) holder;
            // Skips binding when there is no panorama data or the page already finished loading
            // (onPageFinished hides ivDefault), so rebinding doesn't reload the page.
            if (CollectionUtils.isEmpty(panoramaImageList) || itemHolder.ivDefault.getVisibility() == View.GONE) {
                return;
            }
            // Adds the autorotate parameter to the first panorama's action URL.
            String actionUrl = panoramaImageList.get(0).actionUrl + "&autorotate=true";
            itemHolder.webView.loadUrl(actionUrl);
            itemHolder.webView.setOnWebViewMoveListener(new PanoramaWebView.OnWebViewMoveListener() {
                @Override
                public void onWebViewMove() {
                    if (PreferenceUtils.getBoolean("key_panorama_image_touch", false) && getStatProvider() != null) {
                        UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "拖动内饰全景图");
                        PreferenceUtils.putBoolean("key_panorama_image_touch", false);
                    }
                }
            });

            itemHolder.webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarEntity carEntity = panoramaImageList.get(0).car;
                    // Serial id and name come from the panorama's car if it has one, else from
                    // serialEntity, else -1 and null; car id and name fall back to -1 and null.
                    long serialId = carEntity == null ? serialEntity == null ? -1 : serialEntity.getId() : carEntity.getSerialId();
                    String serialName = carEntity == null ? serialEntity == null ? null : serialEntity.getName() : carEntity.getSerialName();
                    long carId = carEntity == null ? -1 : carEntity.getId();
                    String carName = carEntity == null ? null : carEntity.getName();
                    UrlRouter.navigate(v.getContext(), McbdUtils.buildPanoramaUrl(serialId, serialName, carId, carName));
                    if (getStatProvider() != null) {
                        UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击内饰全景图");
                    }
                }
            });

            itemHolder.ivWholeScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full-screen button reuses the web view's click so both take the same
                    // navigation and stat path.
                    itemHolder.webView.performClick();
                }
            });
        } else {
            // 处理图片
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // Removes the header offset, e.g. with a header, position 1 reads data[0].
            final CarImageEntity carImageEntity = data.get(hasAppearanceImage() || hasPanoramaImage() ? position - 1 : position);
            final ImageEntity image = carImageEntity != null ? carImageEntity.getImage() : null;
            String url;
            if (image != null) {
                // Example: limit 20, category count 50, 20 loaded images plus a header give 21
                // items, so position 20 is masked; the check uses the adapter count, which
                // includes any header.
                if (pictureNumberLimit > 0 && categoryImageCount > pictureNumberLimit && position == getItemCount() - 1) { // 最后一个
                    viewHolder.layoutLimitMask.setVisibility(View.VISIBLE);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (serialEntity != null) {
                                // Builds the serial's image list address with the serial name
                                // URI-encoded and passes it, with a title, to
                                // McbdUtils.bundledInstall.
                                String url = "http://car.nav.example/car-serial/list-images?serialId=" + serialEntity.getId() + "&serialName=" + Uri.encode(serialEntity.getName());
                                McbdUtils.bundledInstall(CallalinConfig.getCurrentActivity(), "mc-sm-tupianliebiao", url, serialEntity.getName() + "图片");
                            }
                        }
                    });
                } else {
                    // Recycled holders may still show the mask from an earlier limited cell, so it
                    // is hidden here.
                    if (viewHolder.layoutLimitMask.getVisibility() != View.GONE) {
                        viewHolder.layoutLimitMask.setVisibility(View.GONE);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Reads the position at click time, not bind time, so the index stays
                            // right if items shifted after binding.
                            int position = holder.getAdapterPosition();
                            int imageIndex = hasAppearanceImage() || hasPanoramaImage() ? position - 1 : position;
                            // Passes the whole loaded list and the cursor so the detail screen can
                            // keep paging from where this list stopped.
                            ImageDetailEntity entity = new ImageDetailEntity(categoryList, serialEntity, carEntity, colorId, imageIndex, categoryId, data, cursor);
                            UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击查看大图");
                            ImageDetailActivity.launch(v.getContext(), entity);
                        }
                    });
                }
                url = image.getSmallUrl();
                ImageUtils.displayImage(viewHolder.imageView, url);
            } else {
                // A null entity clears the image and the click listener so a recycled holder can't
                // open a stale item.
                ImageUtils.displayImage(viewHolder.imageView, null);
                holder.itemView.setOnClickListener(null);
            }
        }
    }


    @Override
    public int getItemCount() {
        int count = data != null ? data.size() : 0;
        // One extra item for the header when either header source is present.
        return hasAppearanceImage() || hasPanoramaImage() ? count + 1 : count;
    }

    /**
     * Counts only data entries, without the header.
     */
    int getNormalImageCount() {
        return data != null ? data.size() : 0;
    }

    private boolean hasAppearanceImage() {
        return StringUtils.isNotEmpty(appearanceImage);
    }

    private boolean hasPanoramaImage() {
        return CollectionUtils.isNotEmpty(panoramaImageList);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        View layoutLimitMask;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image_list_item);
            layoutLimitMask = itemView.findViewById(R.id.layout_image_list_limit_mask);
        }
    }

    static class PanoramaViewHolder extends RecyclerView.ViewHolder {

        PanoramaWebView webView;
        ImageView ivWholeScreen;
        ImageView ivDefault;

        public PanoramaViewHolder(View itemView) {
            super(itemView);
            webView = (PanoramaWebView) itemView.findViewById(R.id.webView);
            ivWholeScreen = (ImageView) itemView.findViewById(R.id.iv_whole_screen);
            ivDefault = (ImageView) itemView.findViewById(R.id.iv_default);
            // The web view is set up once per holder, and the same controller serves every later
            // bind.
            initWebView();
        }

        private void initWebView() {
            webView.setWebViewController(new WebViewCallback() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hiding the default image doubles as the loaded marker that onBindViewHolder
                    // checks before loading again.
                    ivDefault.setVisibility(View.GONE);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load navigations itself.
                    return false;
                }

                @Override
                public void onReceiveTitle(String title) {

                }

                @Override
                public void onProgressChanged(WebView webView, int progress) {

                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    return false;
                }

                @Override
                public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    return false;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                }


            });
        }

    }

    static class AppearanceViewHolder extends RecyclerView.ViewHolder {
        SerialCoverImageView ivCarImage;
        ImageView iv360Mark;

        public AppearanceViewHolder(View itemView) {
            super(itemView);
            ivCarImage = (SerialCoverImageView) itemView.findViewById(R.id.iv_car_image);
            iv360Mark = (ImageView) itemView.findViewById(R.id.iv_360_mark);
        }
    }


}
