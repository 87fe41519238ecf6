/*
 * Inflates and runs the car-library header: a top banner ad, a row of function entrances, a
 * five-column grid of price tags, a four-column grid of function descriptions and a
 * condition-select entry. The constructor inflates the layout, wires the adapters and click
 * handlers, then creates the presenter and requests the entrances, the car count and the banner
 * ad. Tags and descriptions are requested on every attach to the window and again whenever the
 * owner passes a new price-range key. Presenter results come back through the
 * ICarLibraryHeaderView methods. Click handlers report to a weakly held statistics provider that
 * is set from outside.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import navigation.UrlRouter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.app.quotation.presenter.CarLibraryHeaderViewPresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.ICarLibraryHeaderView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.widget.GridSpacingItemDecoration;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CarLibraryHeaderView extends LinearLayout implements ICarLibraryHeaderView{

    private AdView adTopBanner;
    private RecyclerView tagRecyclerView;
    private RecyclerView descriptionRecyclerView;
    private HorizontalElementView<EntranceInfo> hevEntrance;
    private TextView tvChooseCar;
    private View conditionChooseCar;
    private DescriptionAdapter descriptionAdapter;
    private PriceTagAdapter tagAdapter;

    private CarLibraryHeaderViewPresenter presenter;
    /**
     * A weak reference keeps this view from holding the provider alive; getStatProvider returns
     * null if no provider was set or it has been collected.
     */
    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;

    public CarLibraryHeaderView(Context context) {
        this(context, null);
    }

    public CarLibraryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__car_library_header, this, true);
        adTopBanner = (AdView) findViewById(R.id.ad_quotation_header);
        adTopBanner.setRequestNotIntercept(false);
        conditionChooseCar = findViewById(R.id.layout_quotation_header_choose_car);
        tvChooseCar = (TextView) findViewById(R.id.tv_quotation_header_choose_car);
        hevEntrance = (HorizontalElementView) findViewById(R.id.hev_quotation_header_entrance);
        tagRecyclerView = (RecyclerView) findViewById(R.id.tag_recyclerView);
        // Five columns, matching the five-span spacing decoration added below.
        tagRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        tagAdapter = new PriceTagAdapter(new PriceTagAdapter.OnTagItemClickListener() {
            @Override
            public void onItemClick(View view, EntranceInfo entranceInfo, int pos) {
                // The tag value is extended with "&navTitle=" plus the tag's title and parsed into
                // a condition parameter; if parsing returns null, the activity is launched with
                // null. The condition is added to the statistics properties only when it is not
                // empty.
                final String value = entranceInfo.getValue();
                ConditionSelectCarParam csc = ConditionSelectCarParam.parse(value + "&navTitle=" + entranceInfo.getTitle());
                ConditionSelectCarActivity.launch(view.getContext(), csc != null ? csc.toString() : null, "", null);
                PropertiesBuilder p = new PropertiesBuilder();
                p.putIfNotEmpty("condition", value);
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(getStatProvider(), EntrancePage.First.CXKY_XCBQ);
                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击标签", "条件标签", p.buildProperties());
            }
        });
        tagRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, DimensionUtils.dip2px(3.0F), false));
        tagRecyclerView.setAdapter(tagAdapter);
        descriptionRecyclerView = (RecyclerView) findViewById(R.id.description_recyclerView);
        descriptionRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        descriptionRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DimensionUtils.dip2px(7.0F), false));
        descriptionAdapter = new DescriptionAdapter(new DescriptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FuncDescriptionEntity entity, int position) {
                // The event name is built from the item's title, then a tracker entry is pushed,
                // then the action URL is opened.
                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击" + entity.getTitle(), "选车推荐");
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(getStatProvider(), EntrancePage.First.CXKY_XCTJ);
                UrlRouter.navigate(entity.getActionUrl());
            }
        });
        descriptionRecyclerView.setAdapter(descriptionAdapter);
        adTopBanner.setForeverLoop(true);
        hevEntrance.setAdapter(new HorizontalElementView.HEMAdapter<EntranceInfo>() {
            @Override
            public void getView(View convertView, EntranceInfo data, int pos) {
                ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_quotation_header_hev_item_image);
                TextView mTextView = (TextView) convertView.findViewById(R.id.tv_quotation_header_hev_item_title);
                View mRedPoint = convertView.findViewById(R.id.v_quotation_header_hev_item_red_point);
                // A null item leaves the recycled view showing whatever it held before.
                if (data != null) {
                    // The red point needs both the item's flag and the manager's per-title key;
                    // INVISIBLE keeps its layout space so the titles do not shift.
                    if (data.isShowRed()
                            && RedPointManager.getInstance().needShowRedPoint("quotation_entrance_red_" + data.getTitle()))
                        mRedPoint.setVisibility(View.VISIBLE);
                    else
                        mRedPoint.setVisibility(View.INVISIBLE);
                    mTextView.setText(data.getTitle());
                    // Without a remote icon, a bitmap is loaded from assets under "image/"; if
                    // that load returns null, the image view is left unchanged.
                    if (TextUtils.isEmpty(data.getIconUrl())) {
                        Bitmap bitmapFromAssets = AssetsUtils.getBitmapFromAssets(getContext(), "image/" + data.getLocalIconUrl());
                        if (bitmapFromAssets != null) {
                            ivImage.setImageBitmap(bitmapFromAssets);
                        }
                    } else {
                        ImageUtils.displayImageWithSquare(ivImage, data.getIconUrl());
                    }
                }
            }
        });

        // Created after every view and adapter exists, since its results are written straight into
        // them.
        presenter = new CarLibraryHeaderViewPresenter(getStatProvider(), this);
        presenter.getFuncEntranceList();
        presenter.getChooseCarCount();
        presenter.getTopBannerAd(adTopBanner);
    }

    /**
     * Reloads the tags for the given price-range key together with the description grid; it is
     * called on attach and from the fragment's price-range event.
     */
    public void updateTagConditionAndFunc(String priceRangeKey){
        presenter.getTagsByPriceKey(priceRangeKey);
        presenter.getFuncDescription();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining focus pops the tracker entry keyed by this view's hashCode.
        if (hasWindowFocus) {
            OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
        }
    }

    @Override
    public void updateTag(List<EntranceInfo> entranceInfoList){
        if(entranceInfoList!=null){
            updateTagAdapterData(entranceInfoList);
        }
    }

    @Override
    public void updateChooseCarCount(CarCountByConditionEntity carCountEntity){
        // A count of zero or less leaves the text as it was; a count of 356 shows "更多条件选车 (共 356
        // 款车型)".
        if(carCountEntity!=null && carCountEntity.getCarCount()>0){
            tvChooseCar.setText("更多条件选车 (共 " + (carCountEntity.getCarCount()) + " 款车型)");
        }
    }

    @Override
    public void onGetTopBannerAd() {
        if (adTopBanner != null) {
            adTopBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetFuncEntranceList(List<EntranceInfo> list) {
        // The column count is set to the list size so every entrance fits in one row; a null or
        // empty list hides the row.
        if (CollectionUtils.isNotEmpty(list)) {
            hevEntrance.setmHorizontalCount(CollectionUtils.size(list));
            hevEntrance.setData(list);
            hevEntrance.setVisibility(View.VISIBLE);
        } else {
            hevEntrance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetFuncDescriptionList(List<FuncDescriptionEntity> descriptionEntities) {
        // Replaces the whole description list and rebinds every item.
        descriptionAdapter.setData(descriptionEntities);
        descriptionAdapter.notifyDataSetChanged();
    }

    public CarLibraryHeaderViewPresenter getPresenter() {
        return presenter;
    }

    public View getConditionChooseCar() {
        return conditionChooseCar;
    }

    public HorizontalElementView<EntranceInfo> getHevEntrance() {
        return hevEntrance;
    }

    public void updateTagAdapterData(List<EntranceInfo> data) {
        tagAdapter.setData(data);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces slot 0 of the adapter's own list with a fresh browse-history entry and rebinds only
     * that item; an empty list is left untouched.
     */
    public void updateBrowseHistory(){
        if(CollectionUtils.isNotEmpty(descriptionAdapter.getData())){
            List<FuncDescriptionEntity> data =  descriptionAdapter.getData();
            data.set(0, presenter.getBrowseHistoryEntity());
            descriptionAdapter.setData(data);
            descriptionAdapter.notifyItemChanged(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Each attach reloads content for the current global price range, so a header rebound
        // after a range change picks up the new range.
        updateTagConditionAndFunc(PriceRange.getCurrentPriceRange().toKey());
        super.onAttachedToWindow();
    }

    public void setStatProvider(UserBehaviorStatProviderA provider){
        wefStatProvider = new WeakReference<UserBehaviorStatProviderA>(provider);
    }

    private UserBehaviorStatProviderA getStatProvider(){
        return wefStatProvider == null? null : wefStatProvider.get();
    }
}
