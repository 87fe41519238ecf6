/*
 * Loads training subjects from the train_items.json asset with fastjson into a static list, then
 * answers lookups by subject code and by item code. The list is filled in the constructor, and
 * getInstance reuses one instance. If parsing fails, the error is only logged and the list keeps
 * its previous value, null at first, so lookups then find nothing.
 */
package app.train.data;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.core.manager.vo.TrainItem;
import cn.callalin.android.mars.core.manager.vo.TrainSubject;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class TrainRepository {

    private static TrainRepository instance;

    private static List<TrainSubject> subjects;

    public static TrainRepository getInstance() {
        if (instance == null) {
            instance = new TrainRepository();
        }
        return instance;
    }

    /**
     * The constructor is public, so each new instance reparses the asset and replaces the list
     * that every instance shares.
     */
    public TrainRepository() {
        try {
            subjects = JSON.parseArray(CloseUtils.readAsset("train_items.json"), TrainSubject.class);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
    }

    /**
     * The first subject with a matching code wins; returns null on no match or when the list is
     * null or empty.
     */
    public TrainSubject findSubject(int code) {
        if (CollectionUtils.isNotEmpty(subjects)) {
            for (TrainSubject subject : subjects) {
                if (subject.getCode() == code) {
                    return subject;
                }
            }
        }
        return null;
    }

    public TrainSubject getSubjectTwo() {
        return findSubject(2);
    }

    public TrainSubject getSubjectThree() {
        return findSubject(3);
    }

    public TrainItem findItem(int subjectCode, int trainItemCode) {
        TrainSubject subject = findSubject(subjectCode);
        if (subject != null) {
            // Items are scanned in order and the first matching code is returned.
            for (TrainItem item : subject.getItems()) {
                if (item.getCode() == trainItemCode) {
                    return item;
                }
            }
        }
        return null;
    }

    public TrainItem findItemByCode(int trainItemCode) {
        // Subject 2 is searched before subject 3, so an item code present in both resolves to the
        // subject-two item.
        TrainItem trainItem = findItem(2, trainItemCode);
        if (trainItem == null) {
            trainItem = findItem(3, trainItemCode);
        }
        return trainItem;
    }


}
