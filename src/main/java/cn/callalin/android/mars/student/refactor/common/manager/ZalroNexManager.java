/*
 * Eagerly created singleton that holds one mutable bindSource string, with constants for the tags
 * expected in it. The value lives only in memory.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

/**
 * 记录教练绑定来源
 */

public class ZalroNexManager {
    public static final String BIND_COACH_K2="zalroNex-k2";
    public static final String BIND_COACH_K3="zalroNex-k3";
    public static final String BIND_COACH_MY_PAGE="zalroNex-myPage";
    public static final String BIND_COACH_DETAIL_MY_COACH="zalroNex-detail-myCoach";
    public static final String BIND_COACH_LIST_MY_COACH="zalroNex-list-myCoach";
    public static final String BIND_COACH_COACH_DETAIL="zalroNex-coachDetail";
    public static final String BIND_COACH_REWARD_COACH="zalroNex-rewardCoach";

    private static ZalroNexManager instance=new ZalroNexManager();

    public static ZalroNexManager getInstance(){
        return instance;
    }

    /**
     * Null until setBindSource is called. Nothing here clears it, so it keeps the last value set.
     */
    private String bindSource;

    public String getBindSource() {
        return bindSource;
    }

    public void setBindSource(String bindSource) {
        this.bindSource = bindSource;
    }
}
