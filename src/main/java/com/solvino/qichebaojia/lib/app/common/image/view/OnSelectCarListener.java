package com.solvino.qichebaojia.lib.app.common.image.view;

import com.solvino.qichebaojia.lib.model.entity.CarImageCountEntity;

/**
 * A model picked in the picture browser's car list.
 */
public interface OnSelectCarListener {
    void onSelectCar(CarImageCountEntity carImageCountEntity);
}
