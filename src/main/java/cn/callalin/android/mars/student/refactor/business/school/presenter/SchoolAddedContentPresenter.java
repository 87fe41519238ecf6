/*
 * Shows the user-added school's phone, photos and address, read from CityManager's stored
 * added-school info and turned into a model by AddedSchoolInfo.toModel. If that yields null,
 * nothing is filled and no events are logged. A section with no data hides its layout, except the
 * phone, which falls back to the text "未填写". Each section that is filled logs its own
 * evtetec201605 event.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.school.model.AddedSchoolInfo;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetailList;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddedContentView;
import cn.callalin.android.mars.student.ui.adapter.PictureSelectorGridAdapter;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import city.CityManager;
import app.booking.StatLogger;

import java.util.List;

public class SchoolAddedContentPresenter extends BasePresenter {

    /**
     * A new adapter is created on each fill that has photos, and the grid is pointed at it.
     */
    private PictureSelectorGridAdapter pictureAdapter;

    public SchoolAddedContentPresenter(SchoolDetailAddedContentView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel baseModel) {
        fillAddedSchoolInfo((EvteTecDetailList) baseModel);
    }

    public void fillAddedSchoolInfo(EvteTecDetailList evteTecDetailList) {
        AddedSchoolInfo addedSchoolInfo = AddedSchoolInfo.toModel(CityManager.getAddedSchoolInfo());
        if (addedSchoolInfo != null) {
            //电话
            ((SchoolDetailAddedContentView) view).getPhone()
                    .setText(StringUtils.isEmpty(addedSchoolInfo.getPhone())
                            ? "未填写"
                            : addedSchoolInfo.getPhone());
            // This event is logged whenever added info exists, even when only the "未填写"
            // placeholder is shown.
            StatLogger.logEvent("evtetec201605", "新建我的驾校-电话");

            //图片
            if (CollectionUtils.isNotEmpty(addedSchoolInfo.getPhoto())) {
                PictureSelectorGridView pictureSelect = ((SchoolDetailAddedContentView) view).getPictureSelect();
                pictureSelect.requestLayout();

                List<String> imageList = addedSchoolInfo.getPhoto();
                // The adapter takes the grid in its constructor and is then set as that grid's
                // adapter. The image paths are set, the data change is notified, and then
                // refreshLayout is called.
                pictureAdapter = new PictureSelectorGridAdapter(pictureSelect);
                pictureAdapter.setEditable(false);
                pictureSelect.setAdapter(pictureAdapter);
                pictureAdapter.setImagePaths(imageList).notifyDataSetChanged();
                pictureAdapter.refreshLayout();

                StatLogger.logEvent("evtetec201605", "新建我的驾校-图片");
            } else {
                ((SchoolDetailAddedContentView) view).getSelectorLayout().setVisibility(View.GONE);
            }

            //地址
            if (StringUtils.isNotEmpty(addedSchoolInfo.getAddress())) {
                String address = addedSchoolInfo.getAddress();
                String cityName = addedSchoolInfo.getCityName();
                String areaName = addedSchoolInfo.getAreaName();

                StringBuilder addressBuilder = new StringBuilder();
                // The city and area are prefixed only when they are non-empty and not already in
                // the address. For example, city "北京市", area "海淀区" and address "海淀区中关村" give
                // "北京市海淀区中关村", because the area is already present.
                if (StringUtils.isNotEmpty(cityName) && !address.contains(cityName)) {
                    addressBuilder.append(cityName);
                }
                if (StringUtils.isNotEmpty(areaName) && !address.contains(areaName)) {
                    addressBuilder.append(areaName);
                }
                addressBuilder.append(address);

                ((SchoolDetailAddedContentView) view).getAddress().setText(addressBuilder.toString());
                StatLogger.logEvent("evtetec201605", "新建我的驾校-地址");
            } else {
                ((SchoolDetailAddedContentView) view).getAddressLayout().setVisibility(View.GONE);
            }
        }
    }
}
