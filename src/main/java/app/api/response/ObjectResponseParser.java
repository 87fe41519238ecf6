/*
 * Turns an ApiResponse into a single object by asking the response for its data mapped to the
 * class given at construction.
 */
package app.api.response;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.InternalException;

public class ObjectResponseParser implements ResponseParser {

    private Class dataClass;

    public ObjectResponseParser(Class dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public Object parse(ApiResponse apiResponse) throws InternalException {
        return apiResponse.getData(dataClass);
    }

}
