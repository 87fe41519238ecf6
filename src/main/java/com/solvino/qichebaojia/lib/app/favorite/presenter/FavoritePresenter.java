/*
 * Loads and deletes the user's favorites for the favorites screens: used cars from
 * FavoriteManager, car series and car models from the local McbdDB, and favorited posts through
 * SaturnManager. Each load reads its data inside a task given to CallalinConfig.execute. It then
 * posts the result with UiThreadUtils.post, hides loading and hands the list only to a view that
 * implements the matching sub-interface. Each of the three delete methods first shows loading. It
 * then removes the entries in one task and calls the matching load method, so that reload delivers
 * the refreshed list and hides the loading indicator.
 */
package com.solvino.qichebaojia.lib.app.favorite.presenter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.ui.FavoriteManager;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteCarView;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoritePostView;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteSerialView;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteUsedCarView;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteView;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.db.Favorite;

import java.util.ArrayList;
import java.util.List;

import saturn.SaturnManager;

public class FavoritePresenter extends BasePresenter<IFavoriteView> {


    /**
     * The single view may implement any mix of the favorite sub-interfaces, so each method below
     * checks its type before delivering data.
     */
    public FavoritePresenter(IFavoriteView view) {
        setView(view);
    }

    /**
     * 获取二手车收藏列表
     */
    public void getUsedCarFavoriteList() {

        // The list is read inside the task given to CallalinConfig.execute, and the view is
        // touched only inside the runnable posted with UiThreadUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {

                final List<CarFavoriteEntity> usedCarFavorites = FavoriteManager.getInstance().listFavorites();

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // hideLoading is called for every view, even one that is not an
                        // IFavoriteUsedCarView and so receives no list.
                        getView().hideLoading();

                        if (getView() instanceof IFavoriteUsedCarView) {
                            ((IFavoriteUsedCarView) getView()).updateUsedCarFavoriteList(usedCarFavorites);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取车系收藏列表
     */
    public void getFavoriteSerialList() {

        CallalinConfig.execute(new Runnable() {

            @Override
            public void run() {

                // The argument selects which kind of favorite rows is read; getFavoriteCarList
                // passes a different value for its own rows.
                final List<Favorite> favoriteList = McbdDB.getInstance().listFavorite(0);

                final List<SerialEntity> serialEntities = new ArrayList<>();
                // Each stored row is converted to a SerialEntity, and rows whose conversion
                // returns null are dropped. The view may therefore get fewer items than were read,
                // or an empty list.
                for (Favorite favorite : favoriteList) {

                    SerialEntity serialEntity = McbdDB.getInstance().Favorite2SerialEntity(favorite);

                    if (serialEntity != null) {
                        serialEntities.add(serialEntity);
                    }
                }

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {

                        getView().hideLoading();

                        if (getView() instanceof IFavoriteSerialView) {
                            ((IFavoriteSerialView) getView()).updateFavoriteSerialList(serialEntities);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取车型收藏列表
     */
    public void getFavoriteCarList() {

        CallalinConfig.execute(new Runnable() {

            @Override
            public void run() {

                // Same pattern as the series list, with a different kind argument and conversion
                // to CarEntity instead of SerialEntity.
                final List<Favorite> favoriteList = McbdDB.getInstance().listFavorite(1);

                final List<CarEntity> carEntities = new ArrayList<>();
                for (Favorite favorite : favoriteList) {

                    CarEntity carEntity = McbdDB.getInstance().Favorite2CarEntity(favorite);

                    if (carEntity != null) {
                        carEntities.add(carEntity);
                    }
                }

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideLoading();

                        if (getView() instanceof IFavoriteCarView) {
                            ((IFavoriteCarView) getView()).updateFavoriteCarList(carEntities);
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除二手车收藏列表
     */
    public void deleteUsedCarFavoriteList(final List<CarFavoriteEntity> list) {
        // showLoading runs on the caller's thread before the task is queued; the reload called at
        // the end of the task is what later hides it.
        getView().showLoading();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Entries are removed one by one; an empty list removes nothing but still triggers
                // the reload below.
                for (CarFavoriteEntity entity : list) {
                    FavoriteManager.getInstance().removeFavorite(entity);
                }
                // Called from inside the task, this queues a second task that re-reads the list
                // and posts it to the view.
                getUsedCarFavoriteList();
            }
        });
    }

    /**
     * 删除车系收藏列表
     */
    public void deleteFavoriteSerialList(final List<SerialEntity> list) {
        getView().showLoading();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                for (SerialEntity entity : list) {
                    // Only the id of each entity is used to find the stored favorite to delete.
                    McbdDB.getInstance().deleteFavoriteBySerialId(entity.getId());
                }
                getFavoriteSerialList();
            }
        });
    }

    /**
     * 删除车型收藏列表
     */
    public void deleteFavoriteCarList(final List<CarEntity> list) {
        getView().showLoading();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                for (CarEntity entity : list) {
                    McbdDB.getInstance().deleteFavoriteByCarId(entity.getId());
                }
                getFavoriteCarList();
            }
        });
    }

    /**
     * 获取收藏的帖子
     */

    public void getFavoritePostList() {
        // A new PageModel in cursor mode is built on every call and never kept, so each call
        // fetches with fresh paging state.
        final PageModel pageModel = new PageModel();
        pageModel.setPageMode(PageModel.PageMode.CURSOR);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // The raw List returned by the favorite API is passed to the view unchanged.
                    final List userTopicList = SaturnManager.getInstance().getFavoriteApi().fetchFavoriteTopics(pageModel);
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideLoading();

                            if (getView() instanceof IFavoritePostView) {
                                ((IFavoritePostView) getView()).updateFavoritePostList(userTopicList);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from the fetch is reported to an IFavoritePostView through
                    // updateFavoritePostListFailed instead of a list.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() instanceof IFavoritePostView) {
                                ((IFavoritePostView) getView()).updateFavoritePostListFailed();
                            }
                        }
                    });
                    e.printStackTrace();

                }
            }
        });

    }

}
