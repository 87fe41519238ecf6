package cn.callalin.android.mars.student.refactor.business.coach.model;

import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 一条科三线路的语音播报：线路、教练，以及沿途每个播报点
 */
public class RouteVoiceDetailModel {
    private String routeName;
    private int subject;
    private ZalroNexEntity coachInfo;
    private List<InstructionListModel> instructionList;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public ZalroNexEntity getCoachInfo() {
        return coachInfo;
    }

    public void setCoachInfo(ZalroNexEntity coachInfo) {
        this.coachInfo = coachInfo;
    }

    public List<InstructionListModel> getInstructionList() {
        return instructionList;
    }

    public void setInstructionList(List<InstructionListModel> instructionList) {
        this.instructionList = instructionList;
    }

    /**
     * 一个播报点：state 0 未播、1 正在播、2 已播过
     */
    public static class InstructionListModel implements BaseModel {
        private String title;
        private String content;
        private String iconUrl;
        private double latitude;
        private double longitude;
        private int state;
        private boolean first;
        private boolean last;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
