/*
 * Loads and clears two kinds of history records and reports the results to the attached
 * IHistoryView: records listed with type 0 become SerialEntity objects and those with type 1
 * become CarEntity objects. Each public method does its database work inside a Runnable handed to
 * CallalinConfig.execute. When that work is done, it posts a second Runnable through
 * UiThreadUtils.post, and only that posted Runnable calls the view. The two delete methods also
 * send a HistoryCountChangeEvent before the view is handed a null list.
 */
package com.solvino.qichebaojia.lib.app.history.presenter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.history.view.IHistoryView;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.db.History;
import com.solvino.qichebaojia.lib.model.entity.event.HistoryCountChangeEvent;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends BasePresenter<IHistoryView> {
    public HistoryPresenter(IHistoryView view) {
        setView(view);
    }

    /**
     * Converts each type-0 history row with History2SerialEntity and drops rows whose conversion
     * returns null, so the list can be shorter than the history. With no history rows the view
     * gets an empty, non-null list.
     */
    public void getHistorySerialList() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<SerialEntity> serialEntityList = new ArrayList<>();
                List<History> historyList = McbdDB.getInstance().listHistory(0);
                for (History history : historyList) {
                    SerialEntity serialEntity = McbdDB.getInstance().History2SerialEntity(history);
                    if (serialEntity != null) {
                        serialEntityList.add(serialEntity);
                    }
                }
                // getView() is read only when the posted Runnable runs, not when the list was
                // built.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateHistorySerialList(serialEntityList);
                    }
                });
            }
        });
    }

    /**
     * Same flow as getHistorySerialList, but it lists type 1 and converts each row with
     * History2CarEntity; rows that convert to null are skipped.
     */
    public void getHistoryCarList() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<CarEntity> carEntityList = new ArrayList<>();
                List<History> historyList = McbdDB.getInstance().listHistory(1);
                for (History history : historyList) {
                    CarEntity carEntity = McbdDB.getInstance().History2CarEntity(history);
                    if (carEntity != null) {
                        carEntityList.add(carEntity);
                    }
                }
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateHistoryCarList(carEntityList);
                    }
                });
            }
        });
    }

    /**
     * Deletes type-0 rows one at a time by id and then passes null to updateHistorySerialList, so
     * the view has to treat null as the emptied state rather than expect an empty list.
     */
    public void deleteAllHistorySerialList() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<History> historyList = McbdDB.getInstance().listHistory(0);
                for (History history : historyList) {
                    McbdDB.getInstance().deleteHistory(history.getId());
                }
                // Sent only after the whole delete loop has finished, so listeners react once per
                // clear and never to a partly cleared history.
                EventUtils.send(CallalinConfig.getContext(), new HistoryCountChangeEvent(null));
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateHistorySerialList(null);
                    }
                });
            }
        });
    }

    /**
     * Mirror of deleteAllHistorySerialList for type-1 rows; it sends the same event and passes
     * null to updateHistoryCarList.
     */
    public void deleteAllHistoryCarList() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<History> historyList = McbdDB.getInstance().listHistory(1);
                for (History history : historyList) {
                    McbdDB.getInstance().deleteHistory(history.getId());
                }
                EventUtils.send(CallalinConfig.getContext(), new HistoryCountChangeEvent(null));
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateHistoryCarList(null);
                    }
                });
            }
        });
    }
}
