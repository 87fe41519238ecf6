package com.solvino.qichebaojia.lib.app.base;

/**
 * A view that its presenter reports to.
 */
public interface IBaseView {
}
