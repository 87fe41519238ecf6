// Stand-in for the Baidu map SDK's SearchResult: the error code of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NETWORK_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, NETWORK_ERROR, NETWORK_TIME_OUT, PERMISSION_UNFINISHED
    }
}
