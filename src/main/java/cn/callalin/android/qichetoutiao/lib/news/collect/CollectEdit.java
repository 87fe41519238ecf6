package cn.callalin.android.qichetoutiao.lib.news.collect;

/**
 * 收藏页的编辑模式: 页面 (Editable) 进入或退出编辑时告知宿主 (Listener)
 */
public interface CollectEdit {

    interface Listener extends QuestionDbVersion.CallbackA, QuestionDbVersion.EditModeListener {
    }

    interface Editable {
        boolean isEditMode();

        void exitEditMode();
    }
}
