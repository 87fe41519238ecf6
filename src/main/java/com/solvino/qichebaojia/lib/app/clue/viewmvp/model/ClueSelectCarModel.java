package com.solvino.qichebaojia.lib.app.clue.viewmvp.model;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

public class ClueSelectCarModel {
    private SerialEntity serial;
    private CarEntity model;
    private boolean allowChange = true;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public boolean isAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allowChange) {
        this.allowChange = allowChange;
    }
}
