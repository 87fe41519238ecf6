package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

public class GetCarByImageRsp implements Serializable {
    private List<GetCarByImageItem> itemList;
    private ActivityEntity activityData;

    public List<GetCarByImageItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<GetCarByImageItem> itemList) {
        this.itemList = itemList;
    }

    public ActivityEntity getActivityData() {
        return activityData;
    }

    public void setActivityData(ActivityEntity activityData) {
        this.activityData = activityData;
    }

    /**
     * The campaign shown after a recognition: whether to show its dialog, how many users took it
     * and where it leads.
     */
    public static class ActivityEntity implements Serializable {
        private boolean showDialog;
        private int userCount;
        private String actionUrl;

        public boolean isShowDialog() {
            return showDialog;
        }

        public void setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
