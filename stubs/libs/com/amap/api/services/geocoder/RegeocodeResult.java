// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeResult. Only the type
// is used (a listener parameter); the GeocodeSearch stand-in does no reverse geocoding.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
