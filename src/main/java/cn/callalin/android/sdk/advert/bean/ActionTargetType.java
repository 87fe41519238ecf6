package cn.callalin.android.sdk.advert.bean;

public enum ActionTargetType {
    _self, _blank
}
