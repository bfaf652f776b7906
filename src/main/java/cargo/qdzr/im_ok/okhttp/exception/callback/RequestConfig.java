/*
 * Carries per-request options into HttpClientHolder.executeRequest; it holds only the
 * ResultListener that receives the outcome.
 */
package cargo.qdzr.im_ok.okhttp.exception.callback;

/**
 * 单个请求的配置
 */
public class RequestConfig {

    private final ResultListener resultListener;

    public RequestConfig(ResultListener listener) {
        this.resultListener = listener;
    }

    public ResultListener getResultListener() {
        return resultListener;
    }
}
