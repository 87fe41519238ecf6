package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class TopicRecommend implements Serializable {
}
