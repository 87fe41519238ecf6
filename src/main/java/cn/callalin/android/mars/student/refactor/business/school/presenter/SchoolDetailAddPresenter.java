/*
 * Fills the add-school form with a photo grid, region and address fields and a text watcher on the
 * phone field. The grid's add click and the region and address clicks start pickers through the
 * fragment, while a photo deletion is passed on to the PhotoDeleteListener. The address picker
 * opens only once the region field holds text, and it carries the app's current city name and
 * code. Calling showSchoolDetail again rebuilds the adapter and resets every field from the new
 * model.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.View;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolAddSelectAreaActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetailList;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddContentView;
import cn.callalin.android.mars.student.ui.adapter.PictureSelectorGridAdapter;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;
import cn.callalin.android.mars.uicore.activity.CityLocationActivity;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.system.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills SchoolDetailAddContentView from a EvteTecDetailList. Pickers are started through the
 * fragment, so results arrive in the fragment's onActivityResult under request codes 1000
 * (images), 2000 (area) and 3000 (address). The three codes must stay distinct.
 */
public class SchoolDetailAddPresenter extends BasePresenter {
    /**
     * Supplied by the caller and attached to the phone field. The field is held so the same
     * instance can be removed before it is added again, which keeps repeated binds from stacking
     * duplicate watchers.
     */
    private TextWatcher textWatcher;
    private Fragment fragment;
    /**
     * Recreated on every showSchoolDetail, so the grid takes a new adapter each bind, and the
     * add-picture click reads paths from the adapter of its own bind.
     */
    private PictureSelectorGridAdapter photoAdapter;
    /**
     * May be null, in which case deletions are not forwarded.
     */
    private PhotoDeleteListener photoListener;

    @Override
    public void bind(BaseModel model) {
        // The cast assumes an EvteTecDetailList model; any other BaseModel throws
        // ClassCastException.
        showSchoolDetail((EvteTecDetailList) model);
    }

    public SchoolDetailAddPresenter(SchoolDetailAddContentView view, Fragment fragment, TextWatcher textWatcher, PhotoDeleteListener photoListener) {
        super(view);
        this.fragment = fragment;
        this.textWatcher = textWatcher;
        this.photoListener = photoListener;
    }

    public void showSchoolDetail(EvteTecDetailList detailResult) {
        PictureSelectorGridView pictureSelect = ((SchoolDetailAddContentView) view).getPictureSelect();
        List<String> urls = detailResult.getPhotos();
        photoAdapter = new PictureSelectorGridAdapter(pictureSelect);
        photoAdapter.setOnPictureActionListener(new PictureSelectorGridAdapter.OnPictureActionListener() {
            @Override
            public void onAddPictureClick() {
                Intent intent = new Intent(((SchoolDetailAddContentView) view).getContext(), SelectImageActivity.class);
                // The current selection goes along with a limit of 9. The cast holds only while
                // getImagePaths returns an ArrayList.
                intent.putExtra("image_select_count", 9);
                intent.putExtra("image_selected", (ArrayList<String>) photoAdapter.getImagePaths());
                fragment.startActivityForResult(intent, 1000);
            }

            // Taps on a single picture do nothing here.
            @Override
            public void onPictureClick(int i) {

            }

            // Count changes do nothing here.
            @Override
            public void onPictureCountChanged(int count) {

            }

            @Override
            public void onPictureDeleted(int position) {
                // The null check lets the presenter be built without a listener.
                if (photoListener != null) {
                    photoListener.onPhotoDeleted(position);
                }
            }
        });
        pictureSelect.setAdapter(photoAdapter);
        // Order kept: attach the adapter, set and refresh the photos, then lay out.
        photoAdapter.setImagePaths(urls).notifyDataSetChanged();
        photoAdapter.refreshLayout();

        // The field is cleared first so that a rebound view drops an older region when the new
        // model has no area name.
        String areaName = detailResult.getAreaName();
        ((SchoolDetailAddContentView) view).getRegion().setText("");
        if (StringUtils.isNotEmpty(areaName))
            ((SchoolDetailAddContentView) view).getRegion().setText(areaName);
        ((SchoolDetailAddContentView) view).getRegion().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(((SchoolDetailAddContentView) view).getContext(), SchoolAddSelectAreaActivity.class);
                fragment.startActivityForResult(intent, 2000);
            }
        });//选择 区域

        ((SchoolDetailAddContentView) view).getAddress().setText("");
        // Same clear-then-fill pattern as the region, so an empty address leaves the field blank.
        String address = detailResult.getAddress();
        if (StringUtils.isNotEmpty(address))
            ((SchoolDetailAddContentView) view).getAddress().setText(address);
        ((SchoolDetailAddContentView) view).getAddress().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region text is a precondition for the address picker: without it the user
                // gets a toast and no picker starts. Because the region was just filled from the
                // model, a model with an area name passes this check at once.
                if (StringUtils.isEmpty(((SchoolDetailAddContentView) view).getRegion().getText().toString())) {
                    UiThreadUtils.toast("请选择区域");
                } else {
                    // City name and code are read at click time from the application module, not
                    // from the model.
                    String cityName = MyApplication.getInstance().getAppModule().getCityName();
                    String cityCode = MyApplication.getInstance().getAppModule().getCityCode();
                    Intent intent = new Intent(((SchoolDetailAddContentView) view).getContext(), CityLocationActivity.class);
                    intent.putExtra("city", cityName);
                    intent.putExtra("city_code", cityCode);
                    intent.putExtra("title", "详细地址");
                    intent.putExtra("hint", "请输入详细地址");
                    intent.putExtra("invalidate_title_city", true);
                    fragment.startActivityForResult(intent, 3000);
                }
            }
        });//选择地址

        ((SchoolDetailAddContentView) view).getTelNumber().removeTextChangedListener(textWatcher);
        ((SchoolDetailAddContentView) view).getTelNumber().addTextChangedListener(textWatcher);

    }

    /**
     * Callback for a photo removed from the grid, where index is the position the adapter reports.
     */
    public interface PhotoDeleteListener {
        void onPhotoDeleted(int index);
    }
}
