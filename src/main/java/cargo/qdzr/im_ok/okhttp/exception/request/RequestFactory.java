/*
 * Turns a base URL and an optional parameter map into an OkHttp GET Request.
 */
package cargo.qdzr.im_ok.okhttp.exception.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 构造 OkHttp 请求
 */
public class RequestFactory {

    /**
     * GET 请求，params（可为 null）加到查询参数中
     */
    public static Request buildGetRequest(String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException when url is not a valid http or https URL.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each pair is percent-encoded and appended in the map's iteration order.
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get().build();
    }
}
