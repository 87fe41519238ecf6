/*
 * Process-wide holder of the user's inquiry status and a cooperation value, both kept in key-value
 * stores, plus source-tag constants. getInstance returns a lazily created singleton whose
 * constructor seeds NONE and 0 when nothing is stored. init registers a login listener: login
 * refreshes the status from the server, and logout resets it to NONE. setStatus stores the value
 * and notifies weakly held listeners on the main thread, dropping any that were already collected.
 * currentSource is an in-memory slot for a source tag.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

import android.support.annotation.NonNull;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;

import app.student.InquiryStatus2;

import login.LoginListenerAdapter;

import request.ApiRequestRunner;
import request.RequestCallback;

import storage.KeyValueStore;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 询价状态管理器
 */
public class InquiryStatusManager {
    /**
     * None of these constants is read inside this class; they are values for callers to pass
     * around, for example through setCurrentSource.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    public static final String NEW_USER_PROCESS = "new-user-process";
    public static final String HOMEPAGE_ENTRANCE = "homepage-entrance";

    public static final String SCHOOL_RANK = "inquire-evtetecRank";

    public static final String SCHOOL_HOMEPAGE_BOTTOM_BUTTON = "school-homepage-bottombutton";
    public static final String SCHOOL_HOMEPAGE_CLASS_BUTTON = "school-homepage-classbutton";
    public static final String SCHOOL_CLASSLIST_BUTTON = "school-classlist-button";

    public static final String COACH_HOMEPAGE_BOTTOM_BUTTON = "coach-homepage-bottombutton";
    public static final String COACH_HOMEPAGE_CLASS_BUTTON = "coach-homepage-classbutton";
    public static final String COACH_CLASSLIST_BUTTON = "coach-classlist-button";
    /**
     * DEFAULT_TYPE has the same value as TYPE_1.
     */
    public static final String DEFAULT_TYPE = "1";


    public static final String OTHERS = "others";

    public static final String XUECHELIUCHENG_BOTTOM = "xuecheliucheng-botton";
    public static final String NEW_USER_WELFARE = "new_user_welfare";
    public static final String YUYUE_KANJIAXIAO = "YUYUE_KANJIAXIAO";
    public static final String SCHOOL_ELDER_SISTER_RECOMMEND = "school_elder_sister_recommend";
    public static final String TEST_SCHOOL_DETAIL = "test_school_detail";
    public static final String SCHOOL_COMPARE = "school_compare";


    public static final String BUSINESS_SCHOOL_DETAILS = "business_school_details";
    public static final String NOT_BUSINESS_SCHOOL_DETAILS = "not_business_school_details";
    public static final String SCHOOL_NOTICE_CLUE = "school_notice_clue";
    public static final String CLUE_REDUCE_BUTTON = "clue_reduce_button";
    public static final String SCHOOL_COMMUNITY_CLUE = "school_community_clue";
    public static final String SCHOOL_DETAIL_TELEPHONE = "school_detail_telephone";
    public static final String B_TYPE_1VN_CLUE = "b_type_1vn_clue";
    public static final String QUESTIONS_ANSWERS_CLUE = "questions_answers_clue";
    public static final String LEARN_BUS_PROCESS_CLUE = "learn_bus_process_clue";
    public static final String CONSULTATION_FROM_CLASS_TYPE = "consultation_from_class_type";
    public static final String CONSULTANT_FROM_SCHOOL_DETAIL = "consultant_from_school_detail";



    public static final String TYPE_6 = "6";
    public static final String TYPE_7 = "7";
    public static final String TYPE_8 = "8";


    public static final String INQUIRE_NBK = "inquire-nbk";
    public static final String INQUIRE_KBH = "inquire-kbh";
    public static final String INQUIRE_JLJ = "inquire-jlj";
    public static final String INQUIRE_GMD = "inquire-gmd";
    public static final String INQUIRE_YJS = "inquire-yjs";

    public static final String COACH_RANK = "inquire-jiaolianRank";
    public static final String MYPAGE_JUMP_CLUE = "mypage-jump-clue";
    public static final String HOMEPAGE_RECOMMEND="homepage-recommend";


    /**
     * Keys inside the two stores; each store holds only this one entry.
     */
    private static final String STATUS_KEY = "status";
    private static final String COOPERATION_KEY = "cooperation";

    public interface InquiryStatusListener {
        void onStatusChanged(@NonNull InquiryStatus status);
    }

    /**
     * WeakReference does not override equals, so the set compares by reference. Adding the same
     * listener twice stores two entries and the listener is notified twice. Cleared entries are
     * removed during notification.
     */
    private final Set<WeakReference<InquiryStatusListener>> listeners = new HashSet<>();

    private final KeyValueStore<InquiryStatus> statusCache =
            new KeyValueStore.Builder<>(InquiryStatus.class).build();

    private final KeyValueStore<Integer> cooperationCache =
            new KeyValueStore.Builder<>(Integer.class).build();

    private InquiryStatusManager() {
        initDefaults();
    }

    public static InquiryStatusManager getInstance() {
        // The holder class is initialized on the first getInstance call, and JVM class
        // initialization makes that creation happen once even across threads.
        return SingletonHolder.INSTANCE;
    }

    // 初始询价状态为：未询价
    private void initDefaults() {
        // Only missing values are filled, so a stored status and cooperation value survive a
        // restart.
        if (statusCache.get(STATUS_KEY) == null)
            statusCache.put(STATUS_KEY, InquiryStatus.NONE);
        if (cooperationCache.get(COOPERATION_KEY) == null)
            cooperationCache.put(COOPERATION_KEY, 0);
    }

    public void init() {
        // Without this call, login does not refresh the status and logout does not reset it.
        AccountManager.getInstance().addLoginListener(loginListener);
    }

    private final LoginListenerAdapter loginListener = new LoginListenerAdapter() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser user) {
            refreshStatus();
        }

        @Override
        public void onLogout(@NonNull AuthUser user) {
            setStatus(InquiryStatus.NONE);
        }
    };

    /**
     * Stores and notifies even when the new status equals the stored one.
     */
    public void setStatus(InquiryStatus status) {
        statusCache.put(STATUS_KEY, status);
        notifyListeners(status);
    }

    public InquiryStatus getStatus() {
        return statusCache.get(STATUS_KEY);
    }

    // 可以询价的两种状态：未询价、已取消，对应为 NONE, CANCEL
    public boolean canInquire() {
        // Example: NONE or CANCEL returns true, and any other status returns false.
        return getStatus() == InquiryStatus.NONE || getStatus() == InquiryStatus.CANCEL;
    }

    public void addListener(InquiryStatusListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * request() calls fetchStatus, and onSuccess passes the result to applyStatus. applyStatus
     * ignores null, so a null response leaves the stored status and the listeners untouched.
     */
    public void refreshStatus() {
        ApiRequestRunner.execute(new RequestCallback() {
            @Override
            public Object request() throws Exception {
                return fetchStatus();
            }

            @Override
            public void onSuccess(Object result) {
                applyStatus((InquiryStatusData) result);
            }

            public InquiryStatusData fetchStatus() throws Exception {
                InquiryStatus2 apiRequest = new InquiryStatus2();
                return apiRequest.getInquiryStatus();
            }

            public void applyStatus(InquiryStatusData statusData) {
                if (statusData != null) {
                    InquiryStatus status = InquiryStatus.parseByInquiryStatusData(statusData);
                    setStatus(status);
                }
            }
        });
    }

    /**
     * Runs while holding the listeners lock. On the main thread listeners are called directly;
     * otherwise each call is posted to the UI thread. Removing cleared references through the
     * iterator is what allows removal during the loop.
     */
    private void notifyListeners(final InquiryStatus status) {
        synchronized (listeners) {
            Iterator<WeakReference<InquiryStatusListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final InquiryStatusListener listener = iterator.next().get();
                if (listener != null) {
                    if (UiThreadUtils.isMainThread())
                        listener.onStatusChanged(status);
                    else
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatusChanged(status);
                            }
                        });
                } else iterator.remove();
            }
        }
    }

    private static final class SingletonHolder {
        private static final InquiryStatusManager INSTANCE = new InquiryStatusManager();
    }

    /**
     * Kept only in memory, so it is null again after a process restart.
     */
    private String currentSource;

    public void setCurrentSource(String currentSource) {
        this.currentSource = currentSource;
    }

    public String getCurrentSource() {
        return currentSource;
    }
}
