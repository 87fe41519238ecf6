/*
 * Supplies the full-screen, zoomable image pages of a ViewPager from one ImageDetailModel, which
 * spans several categories under a single global position. Each page inflates a PhotoView and an
 * error view. displayImage first reports a missing entry through OnPhotoMissListener, giving its
 * category and its index inside that category so the listener can fetch it, then loads the big URL
 * and switches between photo and error view by the load result. Tapping the error view runs the
 * same load again. update and setImageDetailModel refresh the pager, and because getItemPosition
 * returns POSITION_NONE each refresh rebuilds every live page.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarImageEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageDetailModel;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import image.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.request.target.Target;

/**
 * 车系图片Adapter
 */
public class ImageDetailAdapter extends PagerAdapter {

    /**
     * Source of every page; while it is null, getCount is 0 and every lookup returns null or -1.
     */
    private ImageDetailModel imageDetailModel;
    private OnPhotoTapListener onPhotoTapListener;
    private OnPhotoMissListener onPhotoMissListener;

    public ImageDetailAdapter(ImageDetailModel imageDetailModel) {
        this.imageDetailModel = imageDetailModel;
    }

    @Override
    public int getCount() {
        return imageDetailModel != null ? imageDetailModel.getImageCount() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself as the key object, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mcbd__item_image_detail, container, false);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.item_image_detail_photo_view);
        final View errorView = view.findViewById(R.id.item_image_detail_error);
        displayImage(position, photoView, errorView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View imageView, float x, float y) {
                if (onPhotoTapListener != null) {
                    // Reports the position captured when the page was built; refreshes rebuild
                    // pages, so this matches the page's current slot.
                    onPhotoTapListener.onTap(position, imageView);
                }
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the full display path, so a slot that is still missing fires
                // the miss listener again.
                displayImage(position, photoView, errorView);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Fires only for a slot the model has no entity for yet; the listener gets the category and
     * the offset inside it, both -1 when they can't be resolved.
     */
    private void notifyIfItemMissed(int position) {
        CarImageEntity carImageEntity = getImage(position);
        if (carImageEntity == null && onPhotoMissListener != null) {
            int categoryId = getCategoryIdByPosition(position);
            onPhotoMissListener.onPhotoMiss(position, categoryId, getIndexInCategoryByPosition(position, categoryId));
        }
    }

    private void displayImage(int position, final PhotoView photoView, final View errorView) {
        notifyIfItemMissed(position);
        CarImageEntity carImageEntity = getImage(position);
        // Stays empty when the entity exists but carries no ImageEntity, and the loader is then
        // called with the empty string.
        String url = "";
        if (carImageEntity != null) {
            if (carImageEntity.getImage() != null) {
                url = carImageEntity.getImage().getBigUrl();
            }
        }
        // Reset to the photo view before each attempt so a retry hides the error view left by an
        // earlier failure.
        photoView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        if (carImageEntity != null) {
            ImageLoader.displayImage(photoView, url, R.drawable.mcbd__tupian_morentu, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    errorView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    // Returning false leaves the request's target to do its normal failure
                    // handling after the views are swapped.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    errorView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    return false;
                }
            });
        } else {
            // A missing slot shows the placeholder drawable while the miss listener has been asked
            // to load it.
            photoView.setImageResource(R.drawable.mcbd__tupian_morentu);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager destroy and re-instantiate every existing page on notifyDataSetChanged,
        // so filled-in slots replace their placeholders.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public void setImageDetailModel(ImageDetailModel imageDetailModel) {
        this.imageDetailModel = imageDetailModel;
        notifyDataSetChanged();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    public void setOnPhotoMissListener(OnPhotoMissListener onPhotoMissListener) {
        this.onPhotoMissListener = onPhotoMissListener;
    }

    public void update(final List<CarImageEntity> newList, final int categoryId, final long cursor) {
        // The model reports whether the merge changed anything, and only then are the pages
        // rebuilt.
        if (imageDetailModel != null && imageDetailModel.update(newList, categoryId, cursor)) {
            notifyDataSetChanged();
        }
    }

    public ImageDetailModel getImageDetailModel() {
        return imageDetailModel;
    }

    public CarImageEntity getImage(int position) {
        // Negative positions are rejected here; the upper bound is left to the model.
        return position >= 0 && imageDetailModel != null ? imageDetailModel.getImageForPostion(position) : null;
    }

    public int getCategoryIdByPosition(int position) {
        return imageDetailModel != null ? imageDetailModel.getCategoryIdByPosition(position) : -1;
    }

    public List<CarImageEntity> getImageListByCategory(int categoryId) {
        return imageDetailModel != null ? imageDetailModel.getImageListByCategory(categoryId) : null;
    }

    /**
     * Turns a global position into an offset inside the category, e.g. offset 30 with 20 images:
     * position 45 gives 15, position 55 gives 25, which is not below 20, so -1.
     */
    public int getIndexInCategoryByPosition(int position, int categoryId) {
        int index = -1;
        if (imageDetailModel != null) {
            int categoryOffset = imageDetailModel.getCategoryOffset(categoryId);
            List<CarImageEntity> categoryList = imageDetailModel.getImageListByCategory(categoryId);
            int itemIndexInCategory = position - categoryOffset;
            if (categoryList != null && itemIndexInCategory >= 0 && itemIndexInCategory < categoryList.size()) {
                index = itemIndexInCategory;
            }
        }
        return index;
    }

    /**
     * Linear scan of the flattened list matching by imgId, so a different instance of the same
     * image is still found; returns the first match or -1 for a null argument, a missing image or
     * no model.
     */
    public int getPositionByImage(CarImageEntity carImageEntity) {
        if (carImageEntity != null && carImageEntity.getImage() != null && imageDetailModel != null) {
            List<CarImageEntity> carImageEntities = imageDetailModel.getAllImageList();
            if (carImageEntities != null) {
                for (int i = 0; i < carImageEntities.size(); i++) {
                    CarImageEntity itemCarImageEntity = carImageEntities.get(i);
                    if (itemCarImageEntity != null &&
                            itemCarImageEntity.getImage() != null &&
                            itemCarImageEntity.getImage().getImgId() == carImageEntity.getImage().getImgId()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public interface OnPhotoTapListener {
        void onTap(int position, View view);
    }

    public interface OnPhotoMissListener {
        void onPhotoMiss(int position, int categoryId, int indexInCategory);
    }
}
