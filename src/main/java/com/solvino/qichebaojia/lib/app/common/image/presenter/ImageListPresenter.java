package com.solvino.qichebaojia.lib.app.common.image.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.image.view.IImageListView;
import com.solvino.qichebaojia.lib.model.entity.CarImageEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ImageListRequester;
import com.solvino.qichebaojia.lib.model.network.response.ImageListRsp;

import java.util.List;

/**
 * Loads a serial's images page by page; each page goes on from the cursor the last one returned.
 * A network failure is reported with error code -1.
 */
public class ImageListPresenter extends BasePresenter<IImageListView> {
    private long cursor;

    public void getImageList(long serialId, long carId, long colorId, long categoryId) {
        cursor = 0;
        new ImageListRequester(serialId, carId, colorId, categoryId, 0).request(new McbdRequestCallback<ImageListRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetImageListError(-1, message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetImageListError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(ImageListRsp rsp) {
                List<CarImageEntity> images = readPage(rsp);
                getView().onGetImageList(images, cursor);
                getView().hasMorePage(hasMore(images));
            }
        });
    }

    public void getMoreImageList(long serialId, long carId, long colorId, long categoryId) {
        new ImageListRequester(serialId, carId, colorId, categoryId, cursor).request(new McbdRequestCallback<ImageListRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetMoreImageListError(-1, message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetMoreImageListError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(ImageListRsp rsp) {
                List<CarImageEntity> images = readPage(rsp);
                getView().onGetMoreImageList(images, cursor);
                getView().hasMorePage(hasMore(images));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<CarImageEntity> readPage(ImageListRsp rsp) {
        if (rsp == null) {
            return null;
        }
        cursor = rsp.getCursor();
        return rsp.getItemList();
    }

    private static boolean hasMore(List<CarImageEntity> images) {
        return images != null && images.size() >= ImageListRequester.PAGE_SIZE;
    }
}
