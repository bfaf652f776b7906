// Stand-in for the AMap search SDK's com.amap.api.services.core.AMapException: the result codes the
// search stand-ins hand to their listeners (1000 = ok).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The answer was not the expected JSON. */
    public static final int CODE_AMAP_CLIENT_ERROR_PROTOCOL = 1801;
    /** The request could not be sent or got no answer. */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
    /** The server answered status "0" without an infocode. */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
    /** The query was missing. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
