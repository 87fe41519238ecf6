package cn.callalin.android.qichetoutiao.lib.news.collect;

/**
 * 收藏页编辑模式的宿主和页面
 */
public interface CollectEditContract {

    interface Listener {
        void onEnterEditMode();

        void onExitEditMode();
    }

    interface EditView extends CollectEdit.Editable {
    }
}
