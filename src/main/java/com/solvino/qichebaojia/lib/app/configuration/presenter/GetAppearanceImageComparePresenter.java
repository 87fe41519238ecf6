/*
 * Loads appearance images for two serials and reshapes them into data for a two-column comparison.
 * getAppearanceImageList requests both serials; on success, dealFragmentData reads the first
 * compare item as the left car and the second as the right. It builds a header item for each car
 * and merges their first four image categories by position into four interleaved lists through
 * mergeImageList. The header list and the four merged lists live in fields, are overwritten on
 * each success, and are then passed to the view.
 */
package com.solvino.qichebaojia.lib.app.configuration.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IAppearanceImageCompareView;
import com.solvino.qichebaojia.lib.model.entity.CarAppearanceEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CategoryListEntity;
import com.solvino.qichebaojia.lib.model.entity.CompareAppearanceImageItem;
import com.solvino.qichebaojia.lib.model.entity.CompareItemListEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageListEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetAppearanceImageCompareRequester;

import java.util.ArrayList;
import java.util.List;

public class GetAppearanceImageComparePresenter extends BasePresenter<IAppearanceImageCompareView>{

    private ArrayList<ImageListEntity> totalAppearanceImage;
    private ArrayList<ImageListEntity> totalMiddleControlImage;
    private ArrayList<ImageListEntity> totalChairImage;
    private ArrayList<ImageListEntity> totalDetailImage;
    /**
     * Created once and cleared at the start of each dealFragmentData run. The view therefore
     * receives this same list object every time, and the next successful response refills it in
     * place.
     */
    private ArrayList<CompareAppearanceImageItem> appearanceImageList = new ArrayList<>();

    public void getAppearanceImageList(long serialIdLeft, long serialIdRight){
        new GetAppearanceImageCompareRequester(serialIdLeft, serialIdRight).request(new McbdRequestCallback<CarAppearanceEntity>() {
            @Override
            public void onNetError(String message) {
                getView().onGetAppearanceImageNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                // Only the message reaches the view; the error code is not passed on.
                getView().onGetAppearanceImageError(errorMsg);
            }

            @Override
            public void onApiSuccess(CarAppearanceEntity carAppearanceEntity) {
                List<CarEntity> carList = carAppearanceEntity.getModelList();
                List<CompareItemListEntity> itemList = carAppearanceEntity.getCompareItemList();
                // Must run before the view call, so that the fields hold this response's data when
                // they are handed over.
                dealFragmentData(carList, itemList);
                getView().onGetAppearanceImageSuccess(appearanceImageList, totalAppearanceImage, totalMiddleControlImage, totalChairImage, totalDetailImage);
            }
        });
    }

    /**
     * Left and right are chosen purely by position: compare item 0 and 1, and model list entry 0
     * and 1. A missing or null compare item falls back to a fresh CompareItemListEntity, and a
     * null category list falls back to an empty one. The size checks below then just yield null
     * image lists instead of reading past the end.
     */
    private void dealFragmentData(List<CarEntity> list, List<CompareItemListEntity> itemList){
        appearanceImageList.clear();
        CompareItemListEntity leftItem = new CompareItemListEntity();
        if(itemList != null && itemList.size() > 0 && itemList.get(0) != null){
            leftItem = itemList.get(0);
        }
        List<CategoryListEntity> categoryLists = new ArrayList<>();
        if(leftItem.getCategoryList() != null){
            categoryLists = leftItem.getCategoryList();
        }
        String leftAppearanceImageUrl = leftItem.getAppearanceImage();
        CompareAppearanceImageItem leftImageItem = new CompareAppearanceImageItem();
        // An empty or absent URL is normalised to "", so the header item never carries null for
        // its image.
        if(StringUtils.isNotEmpty(leftAppearanceImageUrl)){
            leftImageItem.setAppearanceImageUrl(leftAppearanceImageUrl);
        }else {
            leftImageItem.setAppearanceImageUrl("");
        }
        if(list.size() > 0){
            leftImageItem.setCarName(list.get(0).getBrandName());
            // The description joins the year, "款 " and the model name; for example, year 2018 and
            // name "1.5T" give "2018款 1.5T".
            leftImageItem.setCarDescription(list.get(0).getYear() + "款 " + list.get(0).getName());
        }
        appearanceImageList.add(leftImageItem);

        List<ImageListEntity> appearanceImageListLeft = null;
        // Categories are read by index: 0 feeds the appearance total, 1 the middle control total,
        // 2 the chair total and 3 the detail total. An index past the list's end leaves that side
        // null, which mergeImageList treats as empty.
        if(categoryLists.size() > 0 ) {
            appearanceImageListLeft = categoryLists.get(0).getImageList();
        }
        List<ImageListEntity> middleControlImageListLeft = null;
        if(categoryLists.size() > 1 ){
            middleControlImageListLeft = categoryLists.get(1).getImageList();
        }
        List<ImageListEntity> chairImageListLeft = null;
        if(categoryLists.size() > 2 ){
            chairImageListLeft = categoryLists.get(2).getImageList();
        }
        List<ImageListEntity> detailImageListLeft = null;
        if(categoryLists.size() > 3 ){
            detailImageListLeft = categoryLists.get(3).getImageList();
        }


        CompareItemListEntity rightItem = new CompareItemListEntity();
        if(itemList != null && itemList.size() > 1 && itemList.get(1) != null){
            rightItem = itemList.get(1);
        }
        List<CategoryListEntity> stockCategory = new ArrayList<>();
        if(rightItem.getCategoryList() != null){
            stockCategory = rightItem.getCategoryList();
        }
        String rightAppearanceData = rightItem.getAppearanceImage();
        CompareAppearanceImageItem rightAppearanceItem = new CompareAppearanceImageItem();
        if(StringUtils.isNotEmpty(rightAppearanceData)){
            rightAppearanceItem.setAppearanceImageUrl(rightAppearanceData);
        }else{
            rightAppearanceItem.setAppearanceImageUrl("");
        }
        if(list.size() > 1){
            rightAppearanceItem.setCarName(list.get(1).getBrandName());
            rightAppearanceItem.setCarDescription(list.get(1).getYear() + "款 " + list.get(1).getName());
        }
        appearanceImageList.add(rightAppearanceItem);

        List<ImageListEntity> appearanceImageListRight = null;
        if(stockCategory.size() > 0 ) {
            appearanceImageListRight = stockCategory.get(0).getImageList();
        }

        List<ImageListEntity> middleControlImageListRight = null;
        if(stockCategory.size() > 1 ){
            middleControlImageListRight = stockCategory.get(1).getImageList();
        }

        List<ImageListEntity> chairImageListRight = null;
        if(stockCategory.size() > 2 ){
            chairImageListRight = stockCategory.get(2).getImageList();
        }

        List<ImageListEntity> detailImageListRight = null;
        if(stockCategory.size() > 3 ){
            detailImageListRight = stockCategory.get(3).getImageList();
        }

        totalAppearanceImage = mergeImageList(appearanceImageListLeft, appearanceImageListRight);
        totalMiddleControlImage = mergeImageList(middleControlImageListLeft, middleControlImageListRight);
        totalChairImage = mergeImageList(chairImageListLeft, chairImageListRight);
        totalDetailImage = mergeImageList(detailImageListLeft, detailImageListRight);

    }

    /**
     * Lines up two image lists by each image's order, used as a 1-based slot number, and returns
     * them interleaved as A,B pairs per slot. The slot count is the larger of the two lists' last
     * orders, so each list is expected to end with its highest order. Unfilled slots hold a new
     * ImageListEntity, and a slot is dropped when both sides have empty image URLs. Example: A
     * orders [1,3] and B order [2] give three slots, A = [a1, blank, a3] and B = [blank, b2,
     * blank], and output a1, blank, blank, b2, a3, blank.
     */
    private ArrayList<ImageListEntity> mergeImageList(List<ImageListEntity> listA, List<ImageListEntity> listB){
        if(CollectionUtils.isEmpty(listA)){
            listA = new ArrayList<>();
        }
        if(CollectionUtils.isEmpty(listB)){
            listB = new ArrayList<>();
        }
        int size = 0;
        if(CollectionUtils.isNotEmpty(listA)){
            size = listA.get(listA.size() - 1).getOrder();
        }
        int sizeB = 0;
        if(CollectionUtils.isNotEmpty(listB)){
            sizeB = listB.get(listB.size() - 1).getOrder();
        }
        size = Math.max(size, sizeB);
        ArrayList<ImageListEntity> results = new ArrayList<>();
        ImageListEntity[] imageListA = new ImageListEntity[size];
        // A blank goes into slot i only if nothing was placed there yet. A placement overwrites
        // whatever sits at order-1, so an image whose order is ahead of i is not replaced when the
        // loop reaches its slot.
        for(int i=0; i<size; i++){
            if(imageListA[i] == null){
                imageListA[i] = new ImageListEntity();
            }
            if(i < listA.size()){
                imageListA[listA.get(i).getOrder()-1] = listA.get(i);
            }
        }

        ImageListEntity[] imageListB = new ImageListEntity[size];
        for(int i=0; i<size; i++){
            if(imageListB[i] == null){
                imageListB[i] = new ImageListEntity();
            }
            if(i<listB.size()){
                imageListB[listB.get(i).getOrder()-1] = listB.get(i);
            }
        }

        // Each pair is kept whole even when one side is blank, so the result always has even
        // length and the two columns stay aligned.
        for(int i=0; i<size; i++){
            if(StringUtils.isEmpty(imageListA[i].getImageUrl()) && StringUtils.isEmpty(imageListB[i].getImageUrl())){
                continue;
            }

            results.add(imageListA[i]);
            results.add(imageListB[i]);
        }

        return results;
    }
}
