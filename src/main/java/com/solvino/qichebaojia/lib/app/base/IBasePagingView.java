package com.solvino.qichebaojia.lib.app.base;

public interface IBasePagingView extends IBaseView {
    void hasMorePage(boolean hasMorePage);
}
