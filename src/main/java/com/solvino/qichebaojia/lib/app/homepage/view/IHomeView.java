package com.solvino.qichebaojia.lib.app.homepage.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import java.util.List;

public interface IHomeView extends IBaseView {
    void updateSearchHintText(List<String> searchHintList);
}
