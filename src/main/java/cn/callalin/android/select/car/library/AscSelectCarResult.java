package cn.callalin.android.select.car.library;

import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;

import java.io.Serializable;

/**
 * What the car picker returned: the brand, and the serial and car when picked that far.
 */
public class AscSelectCarResult implements Serializable {
    private AscBrandEntity brandEntity;
    private AscSerialEntity serialEntity;
    private AscCarEntity carEntity;

    public AscBrandEntity getBrandEntity() {
        return brandEntity;
    }

    public void setBrandEntity(AscBrandEntity brandEntity) {
        this.brandEntity = brandEntity;
    }

    public AscSerialEntity getSerialEntity() {
        return serialEntity;
    }

    public void setSerialEntity(AscSerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public AscCarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(AscCarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public long getBrandId() {
        return brandEntity != null ? brandEntity.getId() : 0;
    }

    public String getBrandName() {
        return brandEntity != null ? brandEntity.getName() : null;
    }

    public long getSerialId() {
        return serialEntity != null ? serialEntity.getId() : 0;
    }

    public String getSerialNameAbbr() {
        return serialEntity != null ? serialEntity.getNameAbbr() : null;
    }

    public long getCarId() {
        return carEntity != null ? carEntity.getId() : 0;
    }
}
