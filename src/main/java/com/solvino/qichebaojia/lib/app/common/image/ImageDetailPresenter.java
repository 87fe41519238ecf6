/*
 * Loads paged image lists per category for one serial, car and colour, plus the serial's info, and
 * reports the results to IImageDetailView. Two cursors are kept per category, one for forward and
 * one for reverse paging, so a category can grow in both directions from a starting point. Each
 * successful response stores the server's cursor for the direction it used, and the next request
 * in that direction continues from it. Callbacks echo categoryId, start and end so the view can
 * place the results.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.support.v4.util.LongSparseArray;

import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.image.view.IImageDetailView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialByIdRequester;
import com.solvino.qichebaojia.lib.model.network.request.ImageListRequester;
import com.solvino.qichebaojia.lib.model.network.response.ImageListRsp;

public class ImageDetailPresenter extends BasePresenter<IImageDetailView> {

    /**
     * Package-visible constant; getImageList itself sizes each request from start and end.
     */
    static final int PAGE_SIZE = 30;

    private long serialId;
    private long colorId;
    private long carId;

    /**
     * Forward cursor per category id; a category with no entry reads as 0.
     */
    private LongSparseArray<Long> categoryCursor = new LongSparseArray<>();
    /**
     * Kept apart from the forward cursors so loading backwards never moves the forward position.
     */
    private LongSparseArray<Long> reverseCategoryCursor = new LongSparseArray<>();

    public ImageDetailPresenter(long serialId, long carId, long colorId, IImageDetailView iCarImageDetailView) {
        this.serialId = serialId;
        this.carId = carId;
        this.colorId = colorId;
        setView(iCarImageDetailView);
    }

    /**
     * 设置某个类别的cursor
     *
     * @param categoryId 类别
     * @param cursor     当前位置
     */
    public void setCategoryCursor(long categoryId, long cursor) {
        // Seeds the forward cursor; without it the first forward request for the category starts
        // from 0.
        categoryCursor.put(categoryId, cursor);
    }

    /**
     * 设置某个类别的reverseCursor
     *
     * @param categoryId 类别
     * @param cursor     当前位置
     */
    public void setReverseCategoryCursor(long categoryId, long cursor) {
        reverseCategoryCursor.put(categoryId, cursor);
    }

    /**
     * 获取图片列表
     *
     * @param categoryId 图片所在类别
     * @param direction  false 正向，true 反向
     * @param start      起始位置
     * @param end        结束位置
     */
    public void getImageList(final long categoryId, final boolean direction, final long start, final long end) {
        // Picks the cursor for the requested direction, defaulting to 0 for an unseen category.
        long cursor = 0;
        if (direction) {
            cursor = reverseCategoryCursor.get(categoryId, 0L);
        } else {
            cursor = categoryCursor.get(categoryId, 0L);
        }
        ImageListRequester requester = new ImageListRequester(serialId, carId, colorId, categoryId, cursor);
        // The range is inclusive: start 30 and end 59 give a page size of 30.
        requester.setPageSize((int) (end - start + 1));
        // The direction goes to the requester as 1 for reverse and 0 for forward.
        requester.setDirection(direction ? 1 : 0);
        LogUtils.d("ImageDetailPresenter", "Category " + categoryId + ", reverse: " + direction + ", cursor: " + cursor);
        requester.request(new McbdRequestCallback<ImageListRsp>() {

            @Override
            public void onNetError(String errMsg) {
                // Network errors are passed on with code -1 so the view can tell them apart from
                // API failures.
                getView().onGetImageListError(-1, errMsg, categoryId, start, end);
            }

            @Override
            public void onFailLoaded(int errCode, String errMsg) {
                getView().onGetImageListError(errCode, errMsg, categoryId, start, end);
            }

            @Override
            public void onApiSuccess(ImageListRsp rsp) {
                // The cursor moves only on success, so after a failure the next request in that
                // direction asks for the same page.
                long cursor = rsp.getCursor();
                if (direction) {
                    reverseCategoryCursor.put(categoryId, cursor);
                } else {
                    categoryCursor.put(categoryId, cursor);
                }
                getView().onGetImageList(rsp.getItemList(), categoryId, start, end);
            }
        });
    }

    /**
     * 获取车系信息
     */
    public void getSerialInfo(long serialId, long carId) {
        // Uses its own parameters, not the fields; both error callbacks are empty, so the view
        // hears only of success.
        GetSerialByIdRequester requester = new GetSerialByIdRequester(serialId, carId);
        requester.request(new McbdRequestCallback<SerialEntity>() {
            @Override
            public void onNetError(String errMsg) {

            }

            @Override
            public void onFailLoaded(int errCode, String errMsg) {

            }

            @Override
            public void onApiSuccess(SerialEntity serialEntity) {
                getView().onGetSerialInfo(serialEntity);
            }
        });
    }
}
