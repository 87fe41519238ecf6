package cn.callalin.android.select.car.library;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;

import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarResult;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

/**
 * Opens the car picker (the car-price picker, SelectCarHelper) for a result and reads what was
 * picked as an AscSelectCarResult.
 */
public class AscSelectCarLauncher {

    public static void start(Activity activity, AscSelectCarParam param, int requestCode) {
        SelectCarHelper.selectCar(activity, toSelectCarParam(param), requestCode);
    }

    public static void start(Fragment fragment, AscSelectCarParam param, int requestCode) {
        SelectCarHelper.selectCar(fragment, toSelectCarParam(param), requestCode);
    }

    public static boolean hasResultExtra(Intent data) {
        return SelectCarHelper.hasResultExtra(data);
    }

    public static AscSelectCarResult parseResult(Intent data) {
        SelectCarResult picked = SelectCarHelper.parseResult(data);
        if (picked == null) {
            return null;
        }
        AscSelectCarResult result = new AscSelectCarResult();
        BrandEntity brand = picked.getBrandEntity();
        if (brand != null) {
            AscBrandEntity entity = new AscBrandEntity();
            entity.setId(brand.getId());
            entity.setName(brand.getName());
            entity.setLogoUrl(brand.getLogoUrl());
            result.setBrandEntity(entity);
        }
        SerialEntity serial = picked.getSerialEntity();
        if (serial != null) {
            AscSerialEntity entity = new AscSerialEntity();
            entity.setId(serial.getId());
            entity.setName(serial.getName());
            entity.setNameAbbr(serial.getName());
            entity.setMinPrice(serial.getMinPrice());
            result.setSerialEntity(entity);
        }
        CarEntity car = picked.getCarEntity();
        if (car != null) {
            AscCarEntity entity = new AscCarEntity();
            entity.setId(car.getId());
            entity.setName(car.getName());
            entity.setYear(car.getYear());
            entity.setPrice(car.getPrice());
            result.setCarEntity(entity);
        }
        return result;
    }

    private static SelectCarParam toSelectCarParam(AscSelectCarParam param) {
        SelectCarParam selectCarParam = param.level == AscSelectCarParam.LEVEL_BRAND ? SelectCarParam.selectBrand()
                : param.level == AscSelectCarParam.LEVEL_SERIAL ? SelectCarParam.selectSerial() : SelectCarParam.selectCar();
        return selectCarParam.brandId(param.brandId)
                .serialId(param.serialId)
                .canSelectAllBrand(param.option("showAllBrand") || param.option("showAll"))
                .canSelectAllSerial(param.option("showAllSerial") || param.option("showAll"))
                .canSelectAllCar(param.option("showAllModel") || param.option("showAll"))
                .showHistory(param.option("showHistory"));
    }
}
