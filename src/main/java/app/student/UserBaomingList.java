/*
 * Lists the user's sign-up price entries as PriceModel items from a parameterless GET. The class
 * extends BaseApi instead of BaseRequestApi, so it has no request(); callers use listPrices()
 * directly.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel;

import java.util.List;

public class UserBaomingList extends BaseApi {
    public List<PriceModel> listPrices() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/user-offer/list-user-baoming.htm").getDataArray(PriceModel.class);
    }
}
