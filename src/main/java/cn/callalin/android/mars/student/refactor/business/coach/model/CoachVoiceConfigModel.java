package cn.callalin.android.mars.student.refactor.business.coach.model;

import java.util.List;

/**
 * 教练的语音播报设置：有哪些科目的哪些播报类型
 */
public class CoachVoiceConfigModel {
    private int randomType;
    private List<VoiceTypeListModel> voiceTypeList;

    public int getRandomType() {
        return randomType;
    }

    public void setRandomType(int randomType) {
        this.randomType = randomType;
    }

    public List<VoiceTypeListModel> getVoiceTypeList() {
        return voiceTypeList;
    }

    public void setVoiceTypeList(List<VoiceTypeListModel> voiceTypeList) {
        this.voiceTypeList = voiceTypeList;
    }

    public static class VoiceTypeListModel {
        private String subject;
        private int type;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
