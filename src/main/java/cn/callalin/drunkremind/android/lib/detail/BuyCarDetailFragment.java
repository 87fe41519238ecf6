package cn.callalin.drunkremind.android.lib.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.presenter.RecommendDialogCarListPresenter;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.CarImageViewBinder;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.CityRankingBinder;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.DetectInfoBinder;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.MerchantBinder;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.MoreImageItem;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.MoreImageViewBinder;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.RecommendBarViewBinder;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.SellerLocationViewBinder;
import cn.callalin.drunkremind.android.lib.homepage.CarInfoBinder;
import cn.callalin.drunkremind.android.lib.model.entity.DetectInfoItem;
import cn.callalin.drunkremind.android.lib.model.entity.MerchantItem;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.lib.model.entity.RankingItem;
import cn.callalin.drunkremind.android.lib.model.entity.RecommendItem;
import cn.callalin.drunkremind.android.lib.model.entity.SellerLocationItem;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.model.CarImage;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.FavoriteManager;

import java.util.ArrayList;
import java.util.List;

import api.RecommendCarListRequest;
import callback.RecommendListCallback;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The detail of a used car, one list of the detail parts: its pictures (the first few, then a row
 * that shows the rest; a tap opens the photo viewer), its city ranking, inspection report,
 * merchant, seller's location and similar cars. The title bar keeps it as a favourite; the bottom
 * bar asks the owner, calls and asks for the lowest price (a car from the sold list has no
 * bottom bar). The link the detail was opened by is not read.
 */
public class BuyCarDetailFragment extends Fragment {
    private static final String EXTRA_CAR_INFO = "car_info";
    private static final String EXTRA_FROM_SOLD_LIST = "from_sold_list";
    /**
     * Pictures shown before the "load more" row.
     */
    private static final int FOLDED_IMAGE_COUNT = 3;

    public interface ReadyListener {
        void onReady();
    }

    private ReadyListener readyListener;
    private CarInfo carInfo;
    private final List<CarImage> images = new ArrayList<>();
    private final MoreImageItem moreImageItem = new MoreImageItem();
    private final List<CarInfo> similarCars = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private TextView favoriteText;

    public static BuyCarDetailFragment newInstance(Uri uri, CarInfo carInfo, boolean fromSoldList) {
        BuyCarDetailFragment fragment = new BuyCarDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CAR_INFO, carInfo);
        args.putBoolean(EXTRA_FROM_SOLD_LIST, fromSoldList);
        fragment.setArguments(args);
        return fragment;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * Asks for a free call about this car (the phone entry of the photo viewer).
     */
    public void requestFreePhone(QueryConfig queryConfig) {
        FreeCallDialogFragment.newInstance(carInfo, queryConfig).show(getChildFragmentManager(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        carInfo = getArguments().getParcelable(EXTRA_CAR_INFO);
        View view = inflater.inflate(R.layout.optimus__buy_car_detail_fragment, container, false);
        view.findViewById(R.id.tv_buy_car_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView) view.findViewById(R.id.tv_buy_car_detail_title)).setText(carInfo.getDisplayShortName()
                + " " + (carInfo.year != null ? carInfo.year + "款 " : " ") + carInfo.modelName);
        ((TextView) view.findViewById(R.id.tv_buy_car_detail_summary)).setText(carInfo.getOnSalePrice(2)
                + "  " + text(carInfo.getDisplayedBoardTime()) + "  " + text(carInfo.getDisplayedMileage())
                + "  " + text(carInfo.cityName));

        favoriteText = (TextView) view.findViewById(R.id.tv_buy_car_detail_favorite);
        favoriteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FavoriteManager.getInstance().isFavorite(carInfo.id)) {
                    FavoriteManager.getInstance().removeFavorite(CarFavoriteEntity.fromCarInfo(carInfo));
                } else {
                    FavoriteManager.getInstance().addFavorite(carInfo);
                }
                showFavorite();
            }
        });
        showFavorite();

        View bottomBar = view.findViewById(R.id.layout_buy_car_detail_bottom);
        bottomBar.setVisibility(getArguments().getBoolean(EXTRA_FROM_SOLD_LIST) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_buy_car_detail_owner_news).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                QueryConfigLoader.load(new QueryConfigLoader.QueryConfigCallback() {
                    @Override
                    public void onConfigLoaded(QueryConfig config) {
                        CarOwnerNewsActivity.start(getActivity(), carInfo, config);
                    }
                });
            }
        });
        view.findViewById(R.id.tv_buy_car_detail_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultDialogFragment.newInstance(carInfo).show(getChildFragmentManager(), null);
            }
        });
        view.findViewById(R.id.tv_buy_car_detail_inquiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClueDialogFragment.newInstance(ClueDialogFragment.TYPE_INQUIRY_4, carInfo, null)
                        .show(getChildFragmentManager(), null);
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_buy_car_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter(new Items());
        registerItemTypes();
        recyclerView.setAdapter(adapter);

        if (CollectionUtils.isNotEmpty(carInfo.images)) {
            images.addAll(carInfo.images);
        } else if (carInfo.image != null) {
            images.add(carInfo.image);
        }
        showItems();
        loadSimilarCars();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The favourites page may have removed the car meanwhile.
        showFavorite();
    }

    private void showFavorite() {
        boolean favorite = FavoriteManager.getInstance().isFavorite(carInfo.id);
        favoriteText.setSelected(favorite);
        favoriteText.setText(favorite ? "已收藏" : "收藏");
    }

    private void registerItemTypes() {
        adapter.register(CarImage.class, new CarImageViewBinder(new CarImageViewBinder.OnImageClickListener() {
            @Override
            public void onImageClick(CarImage image) {
                openPhotoViewer(images.indexOf(image));
            }
        }));
        adapter.register(MoreImageItem.class, new MoreImageViewBinder(new MoreImageViewBinder.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                moreImageItem.setExpanded(!moreImageItem.isExpanded());
                showItems();
            }
        }));
        adapter.register(RankingItem.class, new CityRankingBinder(getActivity()));
        adapter.register(DetectInfoItem.class, new DetectInfoBinder(getActivity(), getChildFragmentManager()));
        adapter.register(MerchantItem.class, new MerchantBinder(getChildFragmentManager(), new ConsultListener() {
            @Override
            public void onConsult(QueryConfig config) {
                requestFreePhone(config);
            }
        }));
        adapter.register(SellerLocationItem.class, new SellerLocationViewBinder());
        adapter.register(RecommendItem.class, new RecommendBarViewBinder(getActivity()));
        adapter.register(CarInfo.class, new CarInfoBinder(getActivity(), "车源详情-相似车源", true, true, getChildFragmentManager()));
    }

    /**
     * The list in its order: pictures (folded to the first few unless expanded), the "load more"
     * row when there are more, the city ranking, the inspection report, the merchant, the seller's
     * location, then the similar cars under their bar.
     */
    private void showItems() {
        Items items = new Items();
        boolean folded = images.size() > FOLDED_IMAGE_COUNT && !moreImageItem.isExpanded();
        items.addAll(folded ? images.subList(0, FOLDED_IMAGE_COUNT) : images);
        if (images.size() > FOLDED_IMAGE_COUNT) {
            items.add(moreImageItem);
        }
        if (carInfo.cityRanking != null) {
            carInfo.cityRanking.setId(carInfo.id);
            items.add(carInfo.cityRanking);
        }
        DetectInfoItem detectInfoItem = new DetectInfoItem();
        detectInfoItem.setCarInfo(carInfo);
        items.add(detectInfoItem);
        if (carInfo.merchantInfo != null) {
            MerchantItem merchantItem = new MerchantItem();
            merchantItem.setCarInfo(carInfo);
            items.add(merchantItem);
        }
        if (carInfo.sellerInfo != null) {
            SellerLocationItem locationItem = new SellerLocationItem();
            locationItem.setCarInfo(carInfo);
            items.add(locationItem);
        }
        if (!similarCars.isEmpty()) {
            RecommendItem recommendItem = new RecommendItem();
            recommendItem.setCarInfo(carInfo);
            items.add(recommendItem);
            items.addAll(similarCars);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Cars of the user's city priced within 20,000 of this one, as the recommendation dialog asks
     * for them; this car itself is left out.
     */
    private void loadSimilarCars() {
        if (carInfo.price == null) {
            return;
        }
        RecommendDialogCarListPresenter recommendPresenter = new RecommendDialogCarListPresenter(new RecommendCarListRequest());
        recommendPresenter.setCallback(new RecommendListCallback() {
            @Override
            public void onCarListLoaded(List<CarInfo> carInfoList) {
                similarCars.clear();
                if (carInfoList != null) {
                    for (CarInfo car : carInfoList) {
                        if (car != null && !TextUtils.equals(car.id, carInfo.id)) {
                            similarCars.add(car);
                        }
                    }
                }
                showItems();
            }

            @Override
            public void hasMorePage(boolean hasMore) {
            }

            @Override
            public void onLoadError(int errorCode, String message) {
            }

            @Override
            public void onLoadNetError(String message) {
            }
        });
        int from = carInfo.price - 20000 > 0 ? carInfo.price - 20000 : Integer.MIN_VALUE;
        recommendPresenter.loadCarList(CityManager.getInstance().getUserCityCode(), 10, from, carInfo.price + 20000);
    }

    /**
     * The photo viewer over the detail, on the activity's back stack (its back button returns here).
     */
    private void openPhotoViewer(int index) {
        ArrayList<String> urls = new ArrayList<>();
        for (CarImage image : images) {
            urls.add(image.big != null ? image.big : image.small);
        }
        PhotoViewerFragment viewer = PhotoViewerFragment.newInstance(carInfo, urls, Math.max(index, 0));
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, viewer)
                .hide(viewer)
                .show(viewer)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private static String text(String value) {
        return value != null ? value : "";
    }
}
