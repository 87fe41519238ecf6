/*
 * Shows a paged list of cars ranked in the same city as a given car id. A CityRankingPresenter
 * loads the first page in initData and later pages when the scroll listener fires. Results arrive
 * through the CityRankingView callbacks and fill a MultiTypeAdapter. Car rows are kept ahead of
 * one shared LoadMoreItem footer, whose state the callbacks update and then redraw by locating it
 * in the adapter's items.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.detail.presenter.CityRankingPresenter;
import cn.callalin.drunkremind.android.lib.homepage.CarInfoBinder;
import cn.callalin.drunkremind.android.model.CarInfo;
import contract.CityRankingView;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;
import loadmore.LoadMoreScrollListener;
import repository.CityRankingRepository;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import cn.callalin.android.core.widget.StateLayout;

/**
 * 车源城市排名
 */
public class CarCityRankingActivity extends BaseActivity implements CityRankingView {

	public static final String CAR_ID_KEY = "car_id";

	/**
	 * Refuses a null context or an empty id, so the activity is only started with an id to rank
	 * against.
	 */
	public static void launch(Context context, String carId) {
		if (context == null || StringUtils.isEmpty(carId)) {
			return;
		}
		Intent intent = new Intent(context, CarCityRankingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(CAR_ID_KEY, carId);
		intent.putExtras(bundle);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private RecyclerView rankingList;
	private MultiTypeAdapter adapter;
	private CityRankingPresenter cityRankingPresenter;

	/**
	 * A single footer instance shared by every page; callbacks find its row with indexOf on this
	 * same object.
	 */
	private LoadMoreItem loadMoreItem = new LoadMoreItem();

	private String carId;

	@Override
	protected int initContentView() {
		return R.layout.optimus__car_city_ranking_list_activity;
	}

	@Override
	protected void initVariables(Bundle bundle) {
		if (bundle != null && bundle.containsKey(CAR_ID_KEY)) {
			carId = bundle.getString(CAR_ID_KEY);
		}
	}

	@Override
	protected void initViews(Bundle bundle) {
		setTitle("同城排名");
		rankingList = findViewById(R.id.rv_city_ranking);
		rankingList.setLayoutManager(new LinearLayoutManager(this));
		adapter = new MultiTypeAdapter(new Items());
		registerItemTypes();
		rankingList.setAdapter(adapter);
		cityRankingPresenter = new CityRankingPresenter(new CityRankingRepository());
		cityRankingPresenter.attachView(this);
		// Asks for the next page only when the footer allows more, switching the footer to loading
		// and redrawing its row before the request.
		rankingList.addOnScrollListener(new LoadMoreScrollListener(5) {
			@Override
			public void onLoadMore() {
				if (loadMoreItem.canLoadMore()) {
					loadMoreItem.setState(StateLayout.STATE_LOADING);
					// The row is looked up each time, because inserted pages move the footer; a
					// negative index means it is not in the list, so no row is notified.
					int index = adapter.getItems().indexOf(loadMoreItem);
					if (index >= 0) {
						adapter.notifyItemChanged(index);
					}
					cityRankingPresenter.loadNextPage(carId);
				}
			}
		});
	}

	private void registerItemTypes() {
		// Rows here show the ranking but not distance, labels or dividers.
		CarInfoBinder carInfoBinder = new CarInfoBinder(this, false, "同城排名页面-同城车源详情");
		carInfoBinder.setShowRanking(true);
		carInfoBinder.setShowDistance(false);
		carInfoBinder.setShowLabels(false);
		carInfoBinder.setShowDivider(false);
		adapter.register(CarInfo.class, carInfoBinder);
		adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
	}

	@Override
	protected void initData() {
		cityRankingPresenter.loadFirstPage(carId);
	}

	@Override
	protected boolean shouldShowLoadView() {
		return true;
	}

	@Override
	protected void onLoadViewRefresh() {
		showLoadView();
		initData();
	}

	@Override
	public String getStatName() {
		return "同城排名页面";
	}

	@Override
	public void hasMorePage(boolean hasMore) {
		// Updates only the footer's flag and redraws its row; the car rows stay as they are.
		loadMoreItem.setHasMore(hasMore);
		int index = adapter.getItems().indexOf(loadMoreItem);
		if (index >= 0) {
			adapter.notifyItemChanged(index);
		}
	}

	@Override
	public void onGetCityRanking(int nextPage, int totalPage, List<CarInfo> carSourceList) {
		// Each first-page result rebuilds the whole list with the footer last, e.g. 20 cars give
		// 21 items with the footer at index 20.
		showContent();
		Items items = new Items();
		items.addAll(carSourceList);
		items.add(loadMoreItem);
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGetCityRankingError(int errorCode, String msg) {
		showError();
	}

	@Override
	public void onGetCityRankingNetError(String msg) {
		showNetError();
	}

	@Override
	public void onLoadMoreCityRanking(List<CarInfo> carInfos) {
		// A null or empty page changes nothing; otherwise the cars go just before the footer, e.g.
		// with 20 cars and the footer at 20, ten more fill indexes 20 to 29 and push the footer to
		// 30.
		if (CollectionUtils.isNotEmpty(carInfos)) {
			List items = adapter.getItems();
			int index = items.indexOf(loadMoreItem);
			if (index >= 0) {
				items.addAll(index, carInfos);
			} else {
				// With no footer in the list, the page is appended at the end.
				items.addAll(carInfos);
			}
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMoreCityRankingError(int errorCode, String msg) {
		// Marking the footer as failed redraws just that row, leaving the loaded cars in place.
		loadMoreItem.setState(StateLayout.STATE_ERROR);
		int index = adapter.getItems().indexOf(loadMoreItem);
		if (index >= 0) {
			adapter.notifyItemChanged(index);
		}
	}

	@Override
	public void onLoadMoreCityRankingNetError(String msg) {
		loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
		int index = adapter.getItems().indexOf(loadMoreItem);
		if (index >= 0) {
			adapter.notifyItemChanged(index);
		}
	}

}
