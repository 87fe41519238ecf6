package cn.callalin.android.qichetoutiao.lib.news.collect;

/**
 * 收藏页编辑模式的宿主和页面 (其余收藏页所用的名字)
 */
public interface QuestionDbVersion {

    interface CallbackA extends CollectEditContract.Listener {
    }

    interface EditModeListener extends CollectEditContract.Listener {
    }

    interface EditModeController {
        void exitEditMode();
    }

    interface EditModeView extends CollectEdit.Editable {
    }
}
