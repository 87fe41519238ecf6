/*
 * Turns an ApiResponse into an array-style result by asking the response for its data array typed
 * as the class given at construction.
 */
package app.api.response;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.InternalException;

public class ArrayResponseParser implements ResponseParser {

    Class dataClass;

    public ArrayResponseParser(Class dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public Object parse(ApiResponse apiResponse) throws InternalException {
        return apiResponse.getDataArray(dataClass);
    }

}
