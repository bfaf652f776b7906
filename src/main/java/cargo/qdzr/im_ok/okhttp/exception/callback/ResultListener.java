/*
 * Callback contract used by HttpClientHolder, which calls both methods on the main thread.
 */
package cargo.qdzr.im_ok.okhttp.exception.callback;

import org.json.JSONException;

/**
 * 请求结果回调（主线程）：成功时为响应内容，失败时为异常或错误描述
 */
public interface ResultListener {

    /**
     * result is the response body String; a JSONException thrown here is passed to onFailure.
     */
    void onSuccess(Object result) throws JSONException;

    void onFailure(Object error);
}
