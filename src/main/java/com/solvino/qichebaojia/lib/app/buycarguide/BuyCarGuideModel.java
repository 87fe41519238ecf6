/*
 * Process-wide singleton holding the buy-car guide's progress: the price range, choices from the
 * early steps and several lists of car ids. It is persisted as one JSON string in private shared
 * preferences. get() restores it on first use or falls back to constructor defaults. The list
 * mutators move ids to the front and cap lists at 25 entries, and most of them end in save(),
 * which rewrites the whole object. The plain setters do not save, so a caller using them must call
 * save() itself.
 */
package com.solvino.qichebaojia.lib.app.buycarguide;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.BuyCarPurposeEntity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BuyCarGuideModel implements Serializable {
    /**
     * SHARE_NAME names the preferences file, and SHARE_KEY is the key under which the whole
     * model's JSON is stored.
     */
    private static final String SHARE_KEY = "buy_car_guide";
    private static final String SHARE_NAME = "buy_car_guide";

    /*
    主要参数
     */
    private int maxStep;//一条车的引导走到哪一步了

    private long minPrice;//选择的价格区间 - 最小值
    private long maxPrice;//           - 最大值
    private int groupNumberInOne;//  第一步中选中了第几组
    private BuyCarPurposeEntity recommendInOne;//  推荐的车系
    private LinkedList<BuyCarPurposeEntity> purposeInOne;//  购买目的列表
    private boolean isRecommendEmptyInTwo;//第二步推荐项是否无数据
    private List<Long> seriesIdInTwo;//  选中的车系 id
    private List<Long> carIdInThree;//    推荐车的 id
    private List<Long> selectedCarIdInThree;// 选中的应该被引导的车 id
    private List<Long> totalSelectedCarIdInGuide;// 可以被引导的车 id
    private List<Long> carIdInFour;//应该被引导的车的 id
    private List<Long> carIdInFive;

    /**
     * Volatile so the double-checked locking in get() never hands another thread a partly
     * constructed instance.
     */
    private volatile static BuyCarGuideModel INSTANCE;


    /**
     * Defaults before any choice is made: step 0, -1 for prices and group, and empty, non-null
     * lists.
     */
    private BuyCarGuideModel() {
        maxStep = 0;
        minPrice = -1;
        maxPrice = -1;
        groupNumberInOne = -1;

        purposeInOne = new LinkedList<>();

        isRecommendEmptyInTwo = true;
        seriesIdInTwo = new LinkedList<>();
        carIdInThree = new LinkedList<>();
        selectedCarIdInThree = new LinkedList<>();
        totalSelectedCarIdInGuide = new LinkedList<>();
        carIdInFour = new LinkedList<>();
        carIdInFive = new LinkedList<>();
    }

    public static BuyCarGuideModel get() {
        if (INSTANCE == null) {
            synchronized (BuyCarGuideModel.class) {
                if (INSTANCE == null) {
                    try {
                        // If nothing is stored or parsing throws, INSTANCE is still null
                        // afterwards, and the check below creates a default instance.
                        INSTANCE = JSON.parseObject(
                                CallalinConfig.getContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
                                        .getString(SHARE_KEY, null),
                                BuyCarGuideModel.class
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (INSTANCE == null) {
                        INSTANCE = new BuyCarGuideModel();
                    }
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Moves the given ids to the front in their given order, drops their earlier copies, and then
     * keeps at most 25 entries. For example, list [3,4,5] with insert [5,1] becomes [3,4] after
     * removeAll and then [5,1,3,4]. A null argument does nothing, and duplicates inside insert
     * itself are kept.
     */
    private void insertInFront(List<Long> insert, List<Long> list) {
        if (insert == null || list == null) {
            return;
        }
        list.removeAll(insert);
        list.addAll(0, insert);
        if (list.size() > 25) {
            // Removes from the end backwards so the indices still to visit do not shift. With 27
            // entries, index 26 and then index 25 are removed.
            for (int i = list.size() - 1; i >= 25; i--) {
                list.remove(i);
            }
        }
    }

    /**
     * Drops selected ids that are no longer in carIdInThree, so the selection stays a subset of
     * the recommended list. The loop runs backwards to keep indices valid, and the HashSet keeps
     * each membership check cheap.
     */
    private void adjustSelectedCarIdInThree() {
        if (selectedCarIdInThree != null) {
            if (carIdInThree == null) {
                carIdInThree = new LinkedList<>();
            }
            Set<Long> set = new HashSet<>(carIdInThree);
            for (int i = selectedCarIdInThree.size() - 1; i >= 0; i--) {
                if (!set.contains(selectedCarIdInThree.get(i))) {
                    selectedCarIdInThree.remove(i);
                }
            }
        }
    }

    /**
     * 添加一个推荐的车的 id，为了避免添加重复车 id，会遍历一个操作，可以对这种操作进行优化
     *
     * @param ids 车id，往前插
     */
    public void addCarIdInThree(Long... ids) {
        addCarIdInThree(Arrays.asList(ids));
    }

    /**
     * The selection is pruned afterwards because the 25-entry cap may have pushed previously
     * recommended ids out of carIdInThree.
     */
    public void addCarIdInThree(List<Long> list) {
        if (carIdInThree == null) {
            carIdInThree = new LinkedList<>();
        }
        insertInFront(list, carIdInThree);
        adjustSelectedCarIdInThree();
        save();
    }

    /**
     * 删除一个推荐的车, 有引用这个车 id 的地方需要手动清除
     *
     * @param ids 要删除的车 id
     */
    public void removeCarIdInThree(Long... ids) {
        if (carIdInThree == null) {
            carIdInThree = new LinkedList<>();
        }
        carIdInThree.removeAll(Arrays.asList(ids));

        // Removing the ids from the selection too keeps it a subset. That call also performs the
        // save.
        removeSelectedCarIdInThree(ids);
    }

    /**
     * 清除上一次推荐的车，给一个新的集合过来
     *
     * @param list 新的推荐的车 id 集合
     */
    public void replaceCarIdInThree(List<Long> list) {
        if (carIdInThree == null) {
            carIdInThree = new LinkedList<>();
        }
        carIdInThree.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            // Only the first 25 ids are kept, matching the cap in insertInFront. A 30-id list
            // keeps indices 0 to 24.
            carIdInThree.addAll(list.size() > 25 ? list.subList(0, 25) : list);
        }
        adjustSelectedCarIdInThree();
        save();
    }

    /**
     * 替换一个被推荐的车, 有引用这个车 id 的地方需要手动清除
     *
     * @param oldId 要删除的车 id
     * @param newId 要加入的车 id
     */
    public void replaceCarIdInThree(Long oldId, Long newId) {
        if (carIdInThree == null) {
            carIdInThree = new LinkedList<>();
        }
        // newId takes oldId's position. Nothing changes or is saved unless oldId is found, and the
        // save happens inside removeSelectedCarIdInThree.
        int index = carIdInThree.indexOf(oldId);
        if (index >= 0) {
            carIdInThree.set(index, newId);
            removeSelectedCarIdInThree(oldId);
        }
    }

    /**
     * 添加一个选中的车的 id，为了避免添加重复车 id，会遍历一个操作，可以对这种操作进行优化
     *
     * @param ids 车id
     */
    public void addSelectedCarIdInThree(Long... ids) {
        if (selectedCarIdInThree == null) {
            selectedCarIdInThree = new LinkedList<>();
        }
        // The ids are not checked against carIdInThree here. Only later calls that run
        // adjustSelectedCarIdInThree prune them.
        insertInFront(Arrays.asList(ids), selectedCarIdInThree);
        save();
    }

    /**
     * 删除选中的车id
     */
    public void removeSelectedCarIdInThree(Long... ids) {
        if (selectedCarIdInThree == null) {
            selectedCarIdInThree = new LinkedList<>();
        }
        selectedCarIdInThree.removeAll(Arrays.asList(ids));
        save();
    }

    /**
     * 添加一个被引导的车的 id，为了避免添加重复车 id，会遍历一个操作，可以对这种操作进行优化
     *
     * @param list 车id
     */
    public void addCarIdInFour(List<Long> list) {
        if (carIdInFour == null) {
            carIdInFour = new LinkedList<>();
        }
        insertInFront(list, carIdInFour);
        save();
    }

    /**
     * 清除上一次选中的车，给一个新的集合过来
     *
     * @param list 新的推荐的车 ids
     */
    public void replaceCarIdInFour(List<Long> list) {
        if (carIdInFour == null) {
            carIdInFour = new LinkedList<>();
        }
        carIdInFour.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            // Applies the same 25-entry cap as replaceCarIdInThree.
            carIdInFour.addAll(list.size() > 25 ? list.subList(0, 25) : list);
        }
        save();
    }

    public void removeCarIdInTotal(long id) {
        if (totalSelectedCarIdInGuide.contains(id)) {
            // Long.valueOf selects remove(Object), which removes by value. A plain long argument
            // would call remove(int) and remove by index.
            totalSelectedCarIdInGuide.remove(Long.valueOf(id));
            save();
        }
    }

    /**
     * Moves id to the front of the list. If the list still holds 25 entries after any old copy is
     * removed, the last entry is dropped first, so the list never exceeds 25.
     */
    public void addCarIdToTotal(long id) {
        if (totalSelectedCarIdInGuide.contains(id)) {
            totalSelectedCarIdInGuide.remove(Long.valueOf(id));
        }
        if (totalSelectedCarIdInGuide.size() >= 25) {
            // This remove(int) call removes by index on purpose: it drops the oldest entry.
            totalSelectedCarIdInGuide.remove(totalSelectedCarIdInGuide.size() - 1);
        }
        totalSelectedCarIdInGuide.add(0, id);
        save();
    }

    public void replaceCarIdInTotal(long oldId, long newId) {
        // The long is boxed, so indexOf compares by value. The list is saved only when oldId is
        // present.
        int index = totalSelectedCarIdInGuide.indexOf(oldId);
        if (index >= 0) {
            totalSelectedCarIdInGuide.set(index, newId);
            save();
        }
    }

    public int getMaxStep() {
        return maxStep;
    }

    public void setMaxStep(int maxStep) {
        // maxStep only grows. At 3, setMaxStep(2) leaves it at 3. The change is not saved here.
        if (maxStep > this.maxStep) {
            this.maxStep = maxStep;
        }
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getGroupNumberInOne() {
        return groupNumberInOne;
    }

    public void setGroupNumberInOne(int groupNumberInOne) {
        this.groupNumberInOne = groupNumberInOne;
    }

    public BuyCarPurposeEntity getRecommendInOne() {
        return recommendInOne;
    }

    public void setRecommendInOne(BuyCarPurposeEntity recommendInOne) {
        this.recommendInOne = recommendInOne;
    }

    public LinkedList<BuyCarPurposeEntity> getPurposeInOne() {
        return purposeInOne;
    }

    public void setPurposeInOne(LinkedList<BuyCarPurposeEntity> purposeInOne) {
        this.purposeInOne = purposeInOne;
    }

    /**
     * Returns the live list, so changes made through it bypass the cap and are not saved.
     */
    public List<Long> getTotalSelectedCarIdInGuide() {
        return totalSelectedCarIdInGuide;
    }

    public boolean isRecommendEmptyInTwo() {
        return isRecommendEmptyInTwo;
    }

    public void setRecommendEmptyInTwo(boolean recommendEmptyInTwo) {
        isRecommendEmptyInTwo = recommendEmptyInTwo;
    }

    public List<Long> getSeriesIdInTwo() {
        return seriesIdInTwo;
    }

    public void setSeriesIdInTwo(List<Long> seriesIdInTwo) {
        this.seriesIdInTwo = seriesIdInTwo;
    }

    public List<Long> getCarIdInThree() {
        return carIdInThree;
    }

    public void setCarIdInThree(List<Long> carIdInThree) {
        this.carIdInThree = carIdInThree;
    }

    public List<Long> getSelectedCarIdInThree() {
        return selectedCarIdInThree;
    }

    public void setSelectedCarIdInThree(List<Long> selectedCarIdInThree) {
        this.selectedCarIdInThree = selectedCarIdInThree;
    }

    public List<Long> getCarIdInFour() {
        return carIdInFour;
    }

    public void setCarIdInFour(List<Long> carIdInFour) {
        this.carIdInFour = carIdInFour;
    }

    public List<Long> getCarIdInFive() {
        return carIdInFive;
    }

    public void setCarIdInFive(List<Long> carIdInFive) {
        this.carIdInFive = carIdInFive;
    }

    /**
     * Serializes the whole model with fastjson. apply() writes to preferences asynchronously, and
     * the full JSON is logged at debug level.
     */
    public void save() {
        String json = JSON.toJSONString(this);
        CallalinConfig.getContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(SHARE_KEY, json)
                .apply();
        LogUtils.debug("BuyCarGuideModel", json);
    }
}
