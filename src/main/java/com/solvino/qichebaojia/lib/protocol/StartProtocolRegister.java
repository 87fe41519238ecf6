/*
 * Registers URL handlers with UrlRouter that turn navigation URLs into app screens. Each handler
 * parses the URL's query parameters, builds an entrance-page value with getEntrancePage from
 * BaseEntrancePageStarter, launches an activity and reports success as a boolean. register must
 * run before any of these URLs are routed. It calls StartProtocolOldRegister.register first, then
 * the serial, car and order registers partway through, so the order of all additions is fixed by
 * this one method. Most handlers catch every exception and return false, so a malformed parameter
 * yields "not handled" rather than a crash. getFrom reads a "from" query value and, when it is
 * empty, falls back to a static table keyed by the running package name.
 */
package com.solvino.qichebaojia.lib.protocol;

import navigation.ProtocolHub;
import navigation.UrlRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ParseUtils;

import com.solvino.qichebaojia.lib.app.audio.AudioHomeActivity;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity;
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity;
import com.solvino.qichebaojia.lib.app.calculator.CalculatorIntermediateActivity;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.clue.bargain.BargainActivity;
import com.solvino.qichebaojia.lib.app.common.car.PublishOwnerPriceActivity;
import com.solvino.qichebaojia.lib.app.common.image.PanoramaActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.app.dna.DnaActivity;
import com.solvino.qichebaojia.lib.app.dna.DnaResultActivity;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.func.AllFuncActivity;
import com.solvino.qichebaojia.lib.app.history.HistoryActivity;
import com.solvino.qichebaojia.lib.app.insurance.InputCarInfoActivity;
import com.solvino.qichebaojia.lib.app.main.BuyCarStrategyActivity;
import com.solvino.qichebaojia.lib.app.nearby.NearbyDealerListActivity;
import com.solvino.qichebaojia.lib.app.newcar.NewCarActivity;
import com.solvino.qichebaojia.lib.app.newenergy.BrandNewEnergyActivity;
import com.solvino.qichebaojia.lib.app.newenergy.NewEnergyActivity;
import com.solvino.qichebaojia.lib.app.person.PersonActivity;
import com.solvino.qichebaojia.lib.app.promotion.BuyCarPromotionActivity;
import com.solvino.qichebaojia.lib.app.promotion.CarDealerPriceDetailActivity;
import com.solvino.qichebaojia.lib.app.promotion.PromotionActivity;
import com.solvino.qichebaojia.lib.app.rank.SalesRankingActivity;
import com.solvino.qichebaojia.lib.app.recognitioncarbyimage.TakePictureActivity;
import com.solvino.qichebaojia.lib.app.reputation.PublishReputationStepOneActivity;
import com.solvino.qichebaojia.lib.app.scene.SceneActivity;
import com.solvino.qichebaojia.lib.app.specialrecommendation.SpecialRecommendActivity;
import com.solvino.qichebaojia.lib.app.suv.SUVActivity;
import com.solvino.qichebaojia.lib.app.suv.SUVTopicActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.HashMap;
import java.util.Map;

public class StartProtocolRegister {
    /**
     * Maps a host package name to a short app tag; it is filled once in the static block and only
     * read by getFrom, where an unlisted package gives null from HashMap.get.
     */
    private static Map<String, String> packageAppMapping = new HashMap<>();

    static {
        // The static initializer runs when the class loads, so the table is complete before
        // register or getFrom can touch it.
        packageAppMapping.put("com.zenranix.elrozo.android", "jiakaobaodian");
        packageAppMapping.put("cn.callalin.xiaomi.android.wz", "weizhang");
        packageAppMapping.put("cn.callalin.android.qichetoutiao", "qichetoutiao");
        packageAppMapping.put("cn.callalin.drunkremind.android", "ershouche");
    }

	/**
	 * Adds every route in a fixed order; nothing guards against repeated calls, and each call
	 * creates fresh handler instances for UrlRouter.add.
	 */
	public static void register() {
        // Older registrations are added before any route defined below.
        StartProtocolOldRegister.register();

		// 购车指南
		UrlRouter.add("http://car.nav.callalin.cn/buy-car-guide", new BaseEntrancePageStarter() {
			@Override
			public boolean start(Context context, String url) {
				// The flag stays false until startActivity returns normally, so any exception
				// thrown while building the intent or starting it ends in a false result.
				boolean flgSucceed = false;
				try {
					Intent it = new Intent(context, BuyCarStrategyActivity.class);
					Uri uri = Uri.parse(url);
					// getEntrancePage derives the value from the parsed uri together with this
					// route's Protocol constant, and the result travels to the screen as the
					// "entrance_page_protocol" extra.
					it.putExtra("entrance_page_protocol", getEntrancePage(uri, EntrancePage.Protocol.TO_GCGN));
					// On Android, starting an activity from a non-Activity context such as an
					// application context needs FLAG_ACTIVITY_NEW_TASK; without it startActivity
					// throws, which here would be caught and turn into false.
					if (!(context instanceof Activity)) {
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(it);
					flgSucceed = true;
				} catch (Exception e) {
				}
				return flgSucceed;
			}
		});

		// 周边车商
		UrlRouter.add("http://car.nav.callalin.cn/local-cars", new BaseEntrancePageStarter() {
			@Override
			public boolean start(Context context, String url) {
				boolean flgSucceed = false;
				try {
					Intent it = new Intent(context, NearbyDealerListActivity.class);
					Uri uri = Uri.parse(url);
					it.putExtra("entrance_page_protocol", getEntrancePage(uri, EntrancePage.Protocol.TO_FJKC));
					// Same context check as the buy-car-guide route, so a non-Activity caller
					// still gets a new task.
					if (!(context instanceof Activity)) {
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(it);
					flgSucceed = true;
				} catch (Exception e) {
				}
				return flgSucceed;
			}
		});

        // SUV主页
        UrlRouter.add("http://car.nav.callalin.cn/suv-main", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean flgSucceed = false;
                try {
                    // Any flag handling for the context is left to SUVActivity.launch; this
                    // handler only supplies the entrance page.
                    SUVActivity.launch(context, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_SUV));
                    flgSucceed = true;
                } catch (Exception e) {
                }
                return flgSucceed;
            }
        });

        // 单个SUV主题
        UrlRouter.add("http://car.nav.callalin.cn/suv-theme", new ProtocolHub.ProtocolHandler() {
            // A plain ProtocolHandler is used here, so no entrance page is built for this route.
            @Override
            public boolean start(Context context, String url) {
                try {
                    // The theme id is parsed with -1 as the fallback value.
                    long id = ParseUtils.parseLong(Uri.parse(url).getQueryParameter("themeId"), -1L);
                    // Only a positive id launches. Zero, a negative number or the -1 fallback
                    // skips the launch and the method returns false, for example themeId=0.
                    if (id > 0) {
                        SUVTopicActivity.launch(context, null, null, id);
                        return true;
                    }
                } catch (Exception e) {
                    // Unlike the silent handlers, failures here are printed before returning
                    // false.
                    e.printStackTrace();
                }
                return false;
            }
        });

        // 分类推荐列表
        UrlRouter.add("http://car.nav.callalin.cn/category-recommend-list", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean flgSucceed = false;
                try {
                    // No category and 0 are passed. The personalised-series route below instead
                    // passes the categoryId value and -1 to the same launch method.
                    SpecialRecommendActivity.launch(context, null, 0, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_GXTJ));
                    flgSucceed = true;
                } catch (Exception e) {
                }
                return flgSucceed;
            }
        });

        // 热销榜列表
        UrlRouter.add("http://car.nav.callalin.cn/hot-sale-list", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean flgSucceed = false;
                try {
                    SalesRankingActivity.launch(context, 0, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_RXPH));
                    flgSucceed = true;
                } catch (Exception e) {
                }
                return flgSucceed;
            }
        });

        // 情景选车
        UrlRouter.add("http://car.nav.callalin.cn/scene-select-car", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean flgSucceed = false;
                try {
                    SceneActivity.launch(context, 0, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_QJXC));
                    flgSucceed = true;
                } catch (Exception e) {
                }
                return flgSucceed;
            }
        });

        // 新车列表
        BaseEntrancePageStarter newCarStarter = new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean flgSucceed = false;
                try {
                    NewCarActivity.launch(context, 0, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_SSXC));
                    flgSucceed = true;
                } catch (Exception e) {
                }
                return flgSucceed;
            }
        };
        UrlRouter.add("http://partner.kakamobi.com/simple-mc/newcar.html", newCarStarter);
        UrlRouter.add("http://car.nav.callalin.cn/car/new-arrival", newCarStarter);

		// 销量排行
		ProtocolHub.ProtocolHandler rankStarter = new ProtocolHub.ProtocolHandler() {
			@Override
			public boolean start(Context context, String url) {
				return false;
			}
		};
		UrlRouter.add("http://partner.kakamobi.com/simple-mc/rank.html", rankStarter);
		UrlRouter.add("http://car.nav.callalin.cn/car/rank", rankStarter);

		// 个性车系
		BaseEntrancePageStarter hotCategoryStarter = new BaseEntrancePageStarter() {
			@Override
			public boolean start(Context context, String url) {
				boolean flgSucceed = false;
				try {
					Uri uri = Uri.parse(url);
					// categoryId is null when the parameter is absent, and it is passed to the
					// launch unchanged.
					String cateID = uri.getQueryParameter("categoryId");
					SpecialRecommendActivity.launch(context, cateID, -1, getEntrancePage(uri, EntrancePage.Protocol.TO_GXXC));
					flgSucceed = true;
				} catch (Exception e) {
				}
				return flgSucceed;
			}
		};
		UrlRouter.add("http://partner.kakamobi.com/simple-mc/hotcate.html", hotCategoryStarter);
		UrlRouter.add("http://car.nav.callalin.cn/car/personalize", hotCategoryStarter);

		// 按类型选车
		UrlRouter.add("http://car.nav.callalin.cn/choose-car-by-type", new ProtocolHub.ProtocolHandler() {
			// Reports this route as not handled by returning false without launching.
			@Override
			public boolean start(Context context, String url) {
				return false;
			}
		});

		// 计算器-选车款
		UrlRouter.add("http://car.nav.callalin.cn/calculator", new BaseEntrancePageStarter() {
			@Override
			public boolean start(Context context, String url) {
				boolean flgSucceed = false;
				try {
					Uri uri = Uri.parse(url);
					String from = uri.getQueryParameter("from");
					// The raw "from" value is forwarded as-is, null when absent, alongside the
					// entrance page built from the same uri.
					CalculatorIntermediateActivity.launch(context, from, getEntrancePage(uri, EntrancePage.Protocol.TO_GCJS));
					flgSucceed = true;
				} catch (Exception e) {
				}
				return flgSucceed;
			}
		});

		// 计算器-计算结果
		UrlRouter.add("http://car.nav.callalin.cn/calculator-result", new BaseEntrancePageStarter() {
			@Override
			public boolean start(Context context, String url) {
				boolean flgSucceed = false;
				try {
					Uri uri = Uri.parse(url);
					// Of these parameters only price is required. serialId and carId fall back to
					// 0, and the name and year strings may be null.
					String totalPriceStr = uri.getQueryParameter("price");
					String serialIdStr = uri.getQueryParameter("serialId");
					String serialName = uri.getQueryParameter("serialName");
					String carIdStr = uri.getQueryParameter("carId");
					String carName = uri.getQueryParameter("carName");
					String carYear = uri.getQueryParameter("carYear");
					// Android's getBooleanQueryParameter returns the default when the key is
					// absent and treats "false" or "0" (any case) as false and any other value as
					// true, so isLoan=1 means a loan and isLoan=0 does not.
					boolean isLoan = uri.getBooleanQueryParameter("isLoan", false);

					long serialId = ParseUtils.parseLong(serialIdStr, 0L);
					long carId = ParseUtils.parseLong(carIdStr, 0L);

					// Long.parseLong runs inside the builder chain, so a missing price (null) or a
					// non-integer such as price=15.5 throws NumberFormatException before build.
					// The catch then returns false and nothing opens, while
					// price=150000&serialId=abc still launches with serialId 0.
					CarInfoModel model = new CarInfoModel.Builder()
							.serialId(serialId)
							.serialName(serialName)
							.carTypeId(carId)
							.carTypeName(carName)
							.year(carYear)
							.totalPrice(Long.parseLong(totalPriceStr))
							.build();
					CalculatorActivity.launch(context, model, null, isLoan, getEntrancePage(uri, EntrancePage.Protocol.TO_GCJS_JG));
					flgSucceed = true;
				} catch (Exception e) {
				}
				return flgSucceed;
			}
		});

		// These three registers run between the calculator routes and the review route, so their
		// additions fall at this point in the overall order.
		StartProtocolSerialRegister.register();
		StartProtocolCarRegister.register();
		StartProtocolOrderRegister.register();

		// 发口碑
		BaseEntrancePageStarter postReviewStarter = new BaseEntrancePageStarter() {
			@Override
			public boolean start(Context context, String url) {
				boolean flgSucceed = false;
				try {
					// The entrance page is built first and -1 is passed as the last argument to
					// the launch method.
					PublishReputationStepOneActivity.launch(context, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_FKB), -1);
					flgSucceed = true;
				} catch (Exception e) {
				}
				return flgSucceed;
			}
		};
		UrlRouter.add("http://car.nav.callalin.cn/shaikoubei", postReviewStarter);

        // 降价列表
        UrlRouter.add("http://car.nav.callalin.cn/decline-list", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                // This handler prints the stack trace on failure, unlike the silent catch blocks,
                // and still returns false.
                boolean tmpFlg = false;
                try {
                    PromotionActivity.launch(context, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_JJLB));
                    tmpFlg = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tmpFlg;
            }
        });

		// 汽车APP-首页
		UrlRouter.add("http://car.nav.callalin.cn/lib/homepage", new ProtocolHub.ProtocolHandler() {
			@Override
			public boolean start(Context context, String url) {
				// Reports this route as not handled by returning false without launching.
				return false;
			}
		});

        // 降价详情
        UrlRouter.add("http://car.nav.callalin.cn/dealer/car-decline", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean tmpFlg = false;
                try {
                    Uri uri = Uri.parse(url);
                    // Both ids are required: Long.parseLong throws NumberFormatException on a
                    // missing (null) or non-numeric value, which is printed and gives false.
                    long dealerId = Long.parseLong(uri.getQueryParameter("dealerId"));
                    long carId = Long.parseLong(uri.getQueryParameter("carId"));
                    CarDealerPriceDetailActivity.launch(context, dealerId, carId, getEntrancePage(uri, EntrancePage.Protocol.TO_JJXQ));
                    tmpFlg = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tmpFlg;
            }
        });

        // 经销商详情
        UrlRouter.add("http://car.nav.callalin.cn/dealer/view", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean tmpFlg = false;
                try {
                    Uri uri = Uri.parse(url);
                    long dealerId = Long.parseLong(uri.getQueryParameter("dealerId"));
                    // Only dealerId is needed here, and it goes to the overload of the same launch
                    // method that takes no car id.
                    CarDealerPriceDetailActivity.launch(context, dealerId, getEntrancePage(uri, EntrancePage.Protocol.TO_JXSXQ));
                    tmpFlg = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tmpFlg;
            }
        });

        // 买车优惠
        UrlRouter.add("http://car.nav.callalin.cn/car/coupon", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean tmpFlg = false;
                try {
                    Uri uri = Uri.parse(url);

                    // 先尝试处理serialId
                    long serialId = ParseUtils.parseLong(uri.getQueryParameter("serialId"), -1L);
                    String serialName = uri.getQueryParameter("serialName");
                    if (serialId > 0 && !TextUtils.isEmpty(serialName)) {
                        SerialEntity serialEntity = new SerialEntity();
                        serialEntity.setId(serialId);
                        serialEntity.setName(serialName);
                        BuyCarPromotionActivity.launch(context, serialEntity, null, getEntrancePage(uri, EntrancePage.Protocol.TO_MCYH));
                        tmpFlg = true;
                    } else {
                        // 尝试处理carIdList
                        String carIdList = uri.getQueryParameter("carIdList");
                        if (carIdList != null && carIdList.length() > 0) {
                            // Only the first comma-separated id is used: carIdList=123,456 opens
                            // car 123. With "abc,456" the first item parses to -1 and the method
                            // returns false even though 456 is numeric.
                            String[] items = carIdList.split(",");
                            // This check matters for input such as ",": String.split drops
                            // trailing empty strings, so it returns an empty array and the method
                            // returns false.
                            if (items.length > 0) {
                                long carId = ParseUtils.parseLong(items[0], -1L);
                                if (carId > 0) {
                                    CarEntity carEntity = new CarEntity();
                                    carEntity.setId(carId);
                                    // In this branch the series argument is null and only the car
                                    // entity carries data.
                                    BuyCarPromotionActivity.launch(context, null, carEntity, getEntrancePage(uri, EntrancePage.Protocol.TO_MCYH));
                                    tmpFlg = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return tmpFlg;
            }
        });

        // 条件选车
        UrlRouter.add("http://car.nav.callalin.cn/condition-select-car", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean flgSucceed = false;
                try {
                    Uri uri = Uri.parse(url);
                    // The whole raw query string is forwarded, and Android's getQuery gives null
                    // when the URL has none. The result route below differs only in its Protocol
                    // constant.
                    ConditionSelectCarActivity.launch(context, uri.getQuery(), null, getEntrancePage(uri, EntrancePage.Protocol.TO_TJXC));
                    flgSucceed = true;
                } catch (Exception e) {
                }
                return flgSucceed;
            }
        });

        // 条件选车结果
        UrlRouter.add("http://car.nav.callalin.cn/condition-select-car/result", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean flgSucceed = false;
                try {
                    Uri uri = Uri.parse(url);
                    // Same launch as the plain condition route, tagged TO_TJXC_JG so the screen
                    // can tell the two entries apart.
                    ConditionSelectCarActivity.launch(context, uri.getQuery(), null, getEntrancePage(uri, EntrancePage.Protocol.TO_TJXC_JG));
                    flgSucceed = true;
                } catch (Exception e) {
                }

                return flgSucceed;
            }
        });

        // 砍价
        UrlRouter.add("http://car.nav.callalin.cn/inquiry/bargain", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean flgSucceed = false;
                try {
                    Uri uri = Uri.parse(url);
                    String serialIdStr = uri.getQueryParameter("serialId");
                    String carIdStr = uri.getQueryParameter("carId");

                    // An absent or empty id becomes -1, but a present non-numeric id makes
                    // Long.parseLong throw, so the method returns false.
                    long serialId = StringUtils.isEmpty(serialIdStr) ? -1L : Long.parseLong(serialIdStr);
                    long carId = StringUtils.isEmpty(carIdStr) ? -1L : Long.parseLong(carIdStr);
                    String entrancePage2 = uri.getQueryParameter("entrancePage2");
                    // entrancePage2 is mandatory. Throwing here lands in the empty catch below, so
                    // a missing value silently gives false and the message is never shown.
                    if (StringUtils.isEmpty(entrancePage2)) {
                        throw new IllegalArgumentException("无entrancePage2参数，请联系张三");
                    }
                    // The id is first looked up as an EntrancePage.Second. When that gives null,
                    // EntrancePageBase.fromToEntrancePage2 converts the raw string instead.
                    EntrancePage.Second second = EntrancePage.Second.parseById(entrancePage2);
                    EntrancePageBase from = second == null
                            ? EntrancePageBase.fromToEntrancePage2(entrancePage2)
                            : second.entrancePage;
                    // Two entrance values reach the screen: the "from" value resolved above and
                    // the protocol entrance page built from the uri.
                    BargainActivity.launch(context, serialId, carId, from, getEntrancePage(uri, EntrancePage.Protocol.TO_BNKJ));
                    flgSucceed = true;
                } catch (Exception e) {
                }
                return flgSucceed;
            }
        });

        // 个人页
        UrlRouter.add("http://car.nav.callalin.cn/person", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                // There is no try block, so an exception from startActivity propagates to the
                // router's caller instead of becoming false. NEW_TASK is added whatever the
                // context type.
                final Intent it = new Intent(context, PersonActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("entrance_page_protocol",
                        getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_QCRW));
                context.startActivity(it);
                return true;
            }
        });

        // 新能源
        UrlRouter.add("http://car.nav.callalin.cn/newenergy", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                // There is no try block here, so the handler returns true only when launch
                // returns, and exceptions propagate.
                NewEnergyActivity.launch(context, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_XNY));
                return true;
            }
        });

        // 360全景看车，带品牌id和品牌名称时按品牌打开
        UrlRouter.add("http://car.nav.callalin.cn/car-360-images", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean tmpFlg = false;
                try {
                    Uri uri = Uri.parse(url);
                    String brandIdStr = uri.getQueryParameter("brandId");
                    String brandName = uri.getQueryParameter("brandName");
                    long brandId = ParseUtils.parseLong(brandIdStr, -1L);
                    // Opening by brand needs both a positive brandId and a non-empty brandName.
                    // Otherwise the overload without a brand is used, and either branch counts as
                    // success.
                    if (brandId > 0 && StringUtils.isNotEmpty(brandName)) {
                        BrandEntity brand = new BrandEntity();
                        brand.setId(brandId);
                        brand.setName(brandName);
                        PanoramaActivity.launch(context, getEntrancePage(uri, EntrancePage.Protocol.TO_QJKC), brand);
                    } else {
                        PanoramaActivity.launch(context, getEntrancePage(uri, EntrancePage.Protocol.TO_QJKC));
                    }
                    tmpFlg = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tmpFlg;
            }
        });

        // 拍照识车
        UrlRouter.add("http://car.nav.callalin.cn/recognition-car-by-image", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                // This handler also has no try block, so an exception from launch propagates
                // rather than yielding false.
                TakePictureActivity.launch(context, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_PZSC));
                return true;
            }
        });

        // 用户DNA
        UrlRouter.add("http://car.nav.callalin.cn/user-dna", new BaseEntrancePageStarter() {
            @Override
            public boolean start(Context context, String url) {
                boolean tmpFlg = false;
                try {
                    // UserDnaInfoPrefs.from() is called again for each check. Because ||
                    // short-circuits, evaluation stops at the first empty field: with gender set
                    // and priceRange empty, only two checks run and DnaActivity opens.
                    if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getGender())
                            || StringUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())
                            || StringUtils.isEmpty(UserDnaInfoPrefs.from().getEra())
                            || StringUtils.isEmpty(UserDnaInfoPrefs.from().getPlanMonth())
                            || StringUtils.isEmpty(UserDnaInfoPrefs.from().getUserName())
                            || StringUtils.isEmpty(UserDnaInfoPrefs.from().getMobile())) {
                        // Any missing field sends the user to DnaActivity with false. Only when
                        // all six are filled does the result screen open.
                        DnaActivity.launch(context, false, getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_DNA));
                    } else {
                        DnaResultActivity.launch(context,
                                getEntrancePage(Uri.parse(url), EntrancePage.Protocol.TO_DNA));
                    }
                    tmpFlg = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tmpFlg;
            }
        });

        // 汽车保险_输入车辆信息
        UrlRouter.add("http://car.nav.callalin.cn/car/insurance", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                boolean tmpFlg = false;
                try {
                    Uri uri = Uri.parse(url);
                    // Both ids fall back to -1, and carName is null when absent.
                    long serialId = ParseUtils.parseLong(uri.getQueryParameter("serialId"), -1L);
                    long carId = ParseUtils.parseLong(uri.getQueryParameter("carId"), -1L);
                    String carName = uri.getQueryParameter("carName");

                    // 车系id存在，车型id与车型名称存在，直接显示最终页面
                    if (serialId > 0) {
                        // The car-entity path needs both a positive carId and a non-empty carName.
                        // For example, serialId=10&carId=20 with no carName takes the series-only
                        // launch with 10.
                        if (carId > 0 && StringUtils.isNotEmpty(carName)) {
                            CarEntity carEntity = new CarEntity();
                            carEntity.setSerialId(serialId);
                            carEntity.setId(carId);
                            carEntity.setName(carName);
                            InputCarInfoActivity.launch(context, carEntity);
                        }
                        // 车系Id存在，车型id与车型名称不存在，需要通过车系id去拉取车型数据
                        else {
                            InputCarInfoActivity.launch(context, serialId);
                        }
                    }
                    // 车系id不存在，直接需要去选车系
                    else {
                        // A missing or non-positive serialId uses the no-argument launch, whatever
                        // carId or carName hold.
                        InputCarInfoActivity.launch(context);
                    }
                    tmpFlg = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tmpFlg;
            }
        });

        // 发布车主价格
        UrlRouter.add("http://car.nav.callalin.cn/publish-owner-price", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                boolean tmpFlg = false;
                try {
                    Uri uri = Uri.parse(url);
                    // No validation happens here: -1 fallbacks and null strings are passed
                    // straight to the launch method.
                    long modelId = ParseUtils.parseLong(uri.getQueryParameter("modelId"), -1L);
                    String modelName = uri.getQueryParameter("modelName");
                    long price = ParseUtils.parseLong(uri.getQueryParameter("price"), -1L);
                    String cityCode = uri.getQueryParameter("cityCode");
                    PublishOwnerPriceActivity.launch(context, modelId, modelName, price, cityCode);
                    tmpFlg = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tmpFlg;
            }
        });

        // 音频主页
        UrlRouter.add("http://car.nav.callalin.cn/audio/master-speak", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // The url is ignored, and the handler returns true once launch returns.
                AudioHomeActivity.launch(context);
                return true;
            }
        });

        // 购车五步走
        UrlRouter.add("http://car.nav.callalin.cn/buy-car-5-steps", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // The url is ignored, and a fixed -1 is passed to the launch method.
                BuyCarGuideActivity.launch(context, -1);
                return true;
            }
        });

        // 新能源品牌页
        UrlRouter.add("http://car.nav.callalin.cn/newenergy/brand", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                boolean tmpFlg = false;
                try {
                    Uri uri = Uri.parse(url);
                    // brandId may be the -1 fallback and brandName may be null; both are passed
                    // without checks, unlike the 360-images route.
                    long brandId = ParseUtils.parseLong(uri.getQueryParameter("brandId"), -1L);
                    String brandName = uri.getQueryParameter("brandName");
                    BrandNewEnergyActivity.launch(context, brandId, brandName);
                    tmpFlg = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tmpFlg;
            }
        });

        // 全部功能
        UrlRouter.add("http://car.nav.callalin.cn/toolbox_edit", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // The url is ignored, and no entrance page is built.
                AllFuncActivity.launch(context);
                return true;
            }
        });

        // 浏览历史
        UrlRouter.add("http://car.nav.callalin.cn/myviewdhistory", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // The url is ignored, and a fixed 0 is passed to the launch method.
                HistoryActivity.launch(context, 0);
                return true;
            }
        });
	}

	/**
	 * Package-private helper for the other register classes in this package. It returns the "from"
	 * query value when it is non-empty, otherwise the tag mapped to the package name reported by
	 * the core config, and null when that package is not in the table.
	 */
	static String getFrom(Uri uri) {
        String from = uri.getQueryParameter("from");
        if (StringUtils.isEmpty(from)) {
            from = packageAppMapping.get(CallalinConfig.getPackageName());
        }
        return from;
    }
}
