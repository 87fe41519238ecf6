package cn.callalin.drunkremind.android.lib.buycar;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * A page of used cars: the cars matching the filter come first, and divide is the index where
 * the similar cars shown after them begin (-1 where there are none).
 */
public class BuyCarListPagingResponse extends PagingResponse<CarInfo> {
    private int divide = -1;

    public int getDivide() {
        return divide;
    }

    public void setDivide(int divide) {
        this.divide = divide;
    }
}
