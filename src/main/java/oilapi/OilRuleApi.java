package oilapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.model.OilRuleItemData;

import java.util.List;

import saturn.api.BaseApi;

/**
 * 加油规则列表
 */
public class OilRuleApi extends BaseApi {

    public List<OilRuleItemData> getOilRules() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/oil/rule-list.htm", OilRuleItemData.class);
    }
}
