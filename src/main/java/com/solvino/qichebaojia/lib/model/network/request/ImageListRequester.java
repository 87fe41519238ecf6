/*
 * Fetches one page of images for a series, filtered by car, color and category, and parses it into
 * ImageListRsp. Filters and the cursor come from the constructor; direction and page size are
 * optional setters that initParams reads, so they must be set before request is called.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ImageListRsp;

import java.util.Map;

/**
 * 根据条件查询具体照片列表
 */
public class ImageListRequester extends McbdCacheRequester<ImageListRsp> {
    //车型id
    private long serialId;
    //具体车的id
    private long carId;
    //颜色id
    private long colorId;
    //图片分类id
    private long categoryId;
    //翻页参数
    private long cursor;
    /**
     * Sent only when positive, so the default 0 leaves the direction parameter out.
     */
    private int direction = 0;

    /**
     * Page size used whenever no positive pageSize was set.
     */
    public static final int PAGE_SIZE = 30;
    private int pageSize;

    @Override
    protected String initURL() {
        return "/api/open/v3/car-image/get-serial-image-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Ids, cursor and direction are each omitted when zero or negative, so a cursor of 0 sends
        // no cursor parameter.
        if (serialId > 0) {
            params.put("serialId", String.valueOf(serialId));
        }
        if (carId > 0) {
            params.put("carId", String.valueOf(carId));
        }
        if (colorId > 0) {
            params.put("colorId", String.valueOf(colorId));
        }
        if (categoryId > 0) {
            params.put("categoryId", String.valueOf(categoryId));
        }
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (direction > 0) {
            params.put("direction", String.valueOf(direction));
        }
        // limit is always sent: a pageSize of 0 sends limit=30, a pageSize of 20 sends limit=20.
        if (pageSize > 0) {
            params.put("limit", String.valueOf(pageSize));
        } else {
            params.put("limit", String.valueOf(PAGE_SIZE));
        }
    }

    public ImageListRequester(long serialId, long carId, long colorId, long categoryId, long cursor) {
        this.serialId = serialId;
        this.carId = carId;
        this.colorId = colorId;
        this.categoryId = categoryId;
        this.cursor = cursor;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void request(McbdRequestCallback<ImageListRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, ImageListRsp.class));
    }
}
