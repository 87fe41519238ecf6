/*
 * Contract for converting an ApiResponse into a result object, possibly throwing
 * InternalException.
 */
package app.api.response;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.InternalException;

public interface ResponseParser {

	public Object parse(ApiResponse apiResponse) throws InternalException;

}
