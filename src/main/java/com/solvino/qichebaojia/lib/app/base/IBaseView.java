package com.solvino.qichebaojia.lib.app.base;

/**
 * A view that a BasePresenter reports to.
 */
public interface IBaseView {
}
