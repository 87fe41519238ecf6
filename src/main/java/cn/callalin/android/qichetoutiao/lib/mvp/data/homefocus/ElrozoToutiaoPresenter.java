package cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import navigation.UrlRouter;

/**
 * Fills the news card with the articles' titles; a title opens its article.
 */
public class ElrozoToutiaoPresenter {
    private final ElrozoToutiaoView view;

    public ElrozoToutiaoPresenter(ElrozoToutiaoView view) {
        this.view = view;
    }

    public void showData(ElrozoToutiaoHomeData data) {
        view.removeAllViews();
        if (data == null || data.itemList == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        for (final ArticleListEntity article : data.itemList) {
            TextView title = new TextView(view.getContext());
            title.setText(article.getTitle());
            title.setPadding(32, 16, 32, 16);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(article.navProtocol)) {
                        UrlRouter.openUrl(v.getContext(), article.navProtocol);
                    }
                }
            });
            view.addView(title);
        }
    }
}
