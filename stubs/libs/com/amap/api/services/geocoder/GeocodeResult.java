// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeResult. Only the type is
// used (a listener parameter; the app reads only the result code).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
