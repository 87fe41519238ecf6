/*
 * Controls the main screen's title bar. Binding wires click handlers for the message box, city
 * picker, sign-in, daily-card icon and avatar, then refreshes the unread dot, sign-in state and
 * avatar and registers a local broadcast receiver. Tab changes from MainTabFragment2 switch which
 * title parts are visible, and the stored position also decides whether setCityName reveals the
 * city label. A broadcast on showAdAction loads a title-bar ad, then the application's map-ready
 * flag blocks further loads until unbind sets it again. signStatusDirty gates the sign-in query so
 * it runs only after binding or after the user taps sign-in.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.ColorInt;
import android.view.View;

import app.discovery.MainTabFragment2;
import app.promo.ListenerDispatcher;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.jifen.lib.SignInManager;
import cn.callalin.android.jifen.lib.SignInStatusListener;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.activity.MessageGroupActivity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.activity.FakeSelectCity;
import com.zenranix.elrozo.android.main.activity.LotteryActivity;
import com.zenranix.elrozo.android.main.model.TitleViewModel;
import com.zenranix.elrozo.android.main.view.MainTitlePanelView;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.Calendar;
import java.util.List;

import navigation.UrlRouter;
import prefs.SolraTixManager;

public class TitlePanelPresenter extends BasePresenter<MainTitlePanelView, TitleViewModel>
		implements MainTabFragment2.TabSelectListener {
	// 标题栏显示广告的广播Action
	public static String showAdAction = "ACTION_TITLE_BAR_SHOW_AD";

	// 当前位置 主要用于控制City图标的显示
	private int position = -1;
	// 标记签到状态是否需要重新请求(true：重新请求，false：不重新请求)
	private boolean signStatusDirty = true;
	/**
	 * Holds the receiver registered by the latest bind; unbind unregisters this one.
	 */
	private TitleBroadcastReceiver receiver;//主界面头部广告接收者

	public TitlePanelPresenter(MainTitlePanelView view) {
		super(view);
	}

	@Override
	public void bind(final TitleViewModel model) {
		bindTitleModel(model);
	}

	public void bindTitleModel(final TitleViewModel model) {
		//消息盒子
		view.getMainTopMore().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ElrozoUtils.onEvent("消息盒子＋号");
				view.getContext().startActivity(
						new Intent(view.getContext(), MessageGroupActivity.class));
				// Recomputes the dot right after launching the message screen, using the unread
				// count at that moment.
				updateRedDot();
			}
		});
		//城市选择
		view.getCityTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(v.getContext(), FakeSelectCity.class));
			}
		});
		//标题栏点击事件
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListenerDispatcher.getInstance().notifyListeners();
			}
		});
		//签到
		view.getSignView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the status dirty so the next refreshSignStatus call, after returning from
				// the sign-in page, queries again instead of keeping the old state.
				signStatusDirty = true;
				UrlRouter.navigate("http://points.router.example/sign_in");
			}
		});
		//日签日期
		Calendar calendar = Calendar.getInstance();
		// The text icon shows today's day of month, for example 7 on the 7th, taken at bind time
		// and not updated afterwards.
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		view.getTextIcon().setText(day + "");
		view.getTextIcon().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ElrozoUtils.onEvent("驾考首页-日签");
				LotteryActivity.launch(view.getContext());
			}
		});
		view.getAvatarView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlRouter.navigate("http://social.router.example/user/edit");
			}
		});
		updateRedDot();
		refreshSignStatus();
		// Each bind creates and registers a fresh receiver and overwrites the field.
		registerTitleReceiver();
		updateAvatar();
	}

	private void updateAvatar() {
		AuthUser user = AccountManager.getInstance().getCurrentUser();
		if (user != null) {
			view.getAvatarView().displayImage(user.getAvatar(), R.drawable.elrozo_bg_keyi_touxiang);
		} else {
			view.getAvatarView().setImageResource(R.drawable.elrozo_bg_keyi_touxiang);
		}
	}

	private void loadTitleAd() {
		// Only the XIAO_CHE vehicle type requests a title ad; other types leave the date icon in
		// place.
		if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE) {
			AdOptions.AdOptionsBuilder builder = AdOptionsProvider.Companion.getDefault()
					.createDefaultAdOptionsBuilder2(337);
			AdManager.getInstance().loadAd(builder.build(), new AdLoadCallback() {
				@Override
				public void onAdLoaded(List<AdItemHandler> list) {
					if (!CollectionUtils.isEmpty(list)) {
						// Only the first returned item is used, and only if its first image has a
						// non-empty URL.
						final AdItemHandler adItemHandler = list.get(0);
						if (adItemHandler != null && !StringUtils.isEmpty(adItemHandler.getFirstImage().getImage())) {
							LogUtils.error("TitleViewPresenter", "bg=" + adItemHandler.getFirstImage().getImage());
							view.getLeftIcon().setVisibility(View.VISIBLE);
							// The ad icon replaces the date text in the same left slot;
							// onTabChanged later keeps the date hidden while the ad is visible.
							view.getTextIcon().setVisibility(View.GONE);
							view.getAdIcon().setVisibility(View.VISIBLE);
							view.getAdIcon().setOneShoot(true);
							view.getAdIcon().setImageByUrl(adItemHandler.getFirstImage().getImage());
							// Reports the impression once the image is set; clicks on the left
							// slot report a click statistic but open nothing else here.
							adItemHandler.fireViewEvent();
							view.getLeftIcon().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									adItemHandler.fireClickStatistic();
								}
							});
						}
					}
				}

				@Override
				public void onReceiveError(Throwable throwable) {
					LogUtils.error("TitleViewPresenter", "throwable=" + throwable.toString());
				}
			});
		}
	}

	public void refreshMessageBadge() {
		updateRedDot();
	}

	public void setCityName(String cityName) {
		// An empty name hides both city views regardless of the current tab.
		if (StringUtils.isEmpty(cityName)) {
			view.getCityTextView().setVisibility(View.GONE);
			view.getCityArrowImageView().setVisibility(View.GONE);
		} else {
			view.getCityTextView().setText(cityName);
			// A non-empty name is always stored, but the views are made visible only on tab 1; on
			// other tabs their visibility stays as onTabChanged set it.
			if (position == 1) {
				view.getCityTextView().setVisibility(View.VISIBLE);
				view.getCityArrowImageView().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 签到状态的更新
	 */
	public void refreshSignStatus() {
		if (signStatusDirty) {
			// The dirty flag is cleared only once a result is applied, so if the query never calls
			// back, the next refresh queries again.
			if (AccountManager.getInstance().isLogin()) {
				// 已登陆，重新请求状态
				SignInManager.querySignInStatus(new SignInStatusListener() {
					@Override
					public void onQuerySignInStatus(int status) {
						// Status 3 marks the sign view selected; any other value clears the
						// selection.
						boolean signed = status == 3;
						view.getSignView().setSelected(signed);
						signStatusDirty = false;
					}
				});
			} else {
				// 尚未登陆，直接设置为 false
				view.getSignView().setSelected(false);
				signStatusDirty = false;
			}
		}
	}

	/**
	 * 设置标题栏文字和图标的颜色。
	 *
	 * @param textColor 文本颜色
	 * @param iconColor 图标颜色，为0时清除图标的颜色过滤
	 */
	public void applyTitleColors(@ColorInt int textColor, @ColorInt int iconColor) {
		// The text color applies only to the title and the city label; icons are tinted through
		// the color filter below.
		view.getTitleView().setTextColor(textColor);
		view.getCityTextView().setTextColor(textColor);
		if (iconColor == 0) {
			view.getMainTopMore().clearColorFilter();
			view.getCityArrowImageView().clearColorFilter();
			view.getRedDot().clearColorFilter();
		} else {
			view.getMainTopMore().setColorFilter(iconColor);
			view.getCityArrowImageView().setColorFilter(iconColor);
			view.getRedDot().setColorFilter(iconColor);
		}
	}

	synchronized private void updateRedDot() {
		// The dot is shown only for an unread count above 0.
		if (MessageManager.getInstance().getUnreadCount() > 0) {
			view.getRedDot().setVisibility(View.VISIBLE);
		} else {
			view.getRedDot().setVisibility(View.GONE);
		}
	}

	@Override
	public void onTabChanged(int currentPosition) {
		// Repeated calls for the same tab do nothing; the initial -1 makes the first call always
		// apply.
		if (position != currentPosition) {
			position = currentPosition;
			switch (currentPosition) {
				case 0:
					view.setVisibility(View.GONE);
					view.getLeftIcon().setVisibility(View.GONE);
					break;
				case 1:
					view.getLeftIcon().setVisibility(View.VISIBLE);
					// Leaves the date text hidden when a title ad already occupies the slot.
					if (view.getAdIcon().getVisibility() != View.VISIBLE) {
						view.getTextIcon().setVisibility(View.VISIBLE);
					}
					view.getTitleView().setVisibility(View.VISIBLE);
					view.getTitleView().setText("驾考宝典");
					view.setVisibility(View.VISIBLE);
					view.getSignView().setVisibility(View.GONE);
					view.getCityTextView().setVisibility(View.VISIBLE);
					view.getCityArrowImageView().setVisibility(View.VISIBLE);
					break;
				case 2:
					view.setVisibility(View.GONE);
					view.getLeftIcon().setVisibility(View.GONE);
					break;
				case 3:
					view.getLeftIcon().setVisibility(View.GONE);
					view.getTitleView().setVisibility(View.VISIBLE);
					view.getTitleView().setText("买车");
					// Tab 3 sets the title text but hides the whole bar.
					view.setVisibility(View.GONE);
					view.getCityTextView().setVisibility(View.GONE);
					view.getCityArrowImageView().setVisibility(View.GONE);
					break;
				case 4:
					view.getLeftIcon().setVisibility(View.GONE);
					view.setVisibility(View.GONE);
					break;
				// Unknown positions are still stored in position but change no views.
				default:
					break;
			}
		}

	}

	//注册主界面头部广告接收者
	private void registerTitleReceiver() {
		receiver = new TitleBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(showAdAction);
		CallalinConfig.getBroadcastManager().registerReceiver(receiver, intentFilter);
	}

	class TitleBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The map-ready flag limits loading to one ad: it is cleared after loading, and this
			// class sets it true again only in unbind.
			if (MyApplication.getInstance().isMapReady()) {
				loadTitleAd();
				MyApplication.getInstance().setMapReady(false);
			}

		}
	}


	@Override
	public void unbind() {
		// Re-arms the ad load for the next bind before removing the receiver.
		MyApplication.getInstance().setMapReady(true);
		if (receiver != null)
			CallalinConfig.getBroadcastManager().unregisterReceiver(receiver);
	}

}
