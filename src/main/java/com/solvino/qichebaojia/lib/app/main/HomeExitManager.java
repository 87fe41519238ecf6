/*
 * Decides whether to show an exit prompt from a persisted count of consecutive exits and the time
 * of the last check.
 */
package com.solvino.qichebaojia.lib.app.main;

import com.solvino.qichebaojia.lib.model.entity.HomeExitEntity;

public class HomeExitManager {

    /**
     * 检测是否弹出提示退出的对话框
     * 连续退出次数少于3次且距上次检测超过24小时时弹出
     * @return true:弹出; false:退出
     */
    public static boolean checkShowExitDialog() {
        if (HomeExitEntity.get().getContinueExitTimes() < 3) {
            long currentTime = System.currentTimeMillis();
            // Every check below the limit restamps the time, even when it returns false, so the 24
            // hours run from the latest check; for example, a check 25 h after the previous one
            // returns true.
            boolean result = currentTime - HomeExitEntity.get().getLastExitTime() > 1000 * 60 * 60 * 24 ? true : false;
            HomeExitEntity.get().setLastExitTime(currentTime).save();
            return result;
        } else {
            return false;
        }
    }

    /**
     * 次数记录管理
     * @param isAddTime true:增加次数; false:清空记录
     */
    public static void addOrClearTimesRecord(boolean isAddTime) {
        int exitTimes = HomeExitEntity.get().getContinueExitTimes();
        if (isAddTime) {
            exitTimes = exitTimes + 1;
        } else {
            exitTimes = 0;
        }
        HomeExitEntity.get().setContinueExitTimes(exitTimes).save();
    }
}
