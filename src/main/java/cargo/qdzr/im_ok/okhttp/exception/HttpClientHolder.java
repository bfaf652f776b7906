/*
 * Shares one lazily built OkHttpClient and runs requests asynchronously, delivering each outcome
 * to the request's ResultListener on the main thread. executeRequest takes the listener from
 * RequestConfig and enqueues the call. A network error or a non-2xx status posts onFailure with
 * the IOException or an "HTTP <code>" string. Otherwise the body is read on OkHttp's thread and
 * onSuccess is posted with it, and a JSONException thrown there is turned into onFailure. Callers
 * build the Request themselves, for example with RequestFactory.
 */
package cargo.qdzr.im_ok.okhttp.exception;

import android.os.Handler;
import android.os.Looper;

import cargo.qdzr.im_ok.okhttp.exception.callback.RequestConfig;
import cargo.qdzr.im_ok.okhttp.exception.callback.ResultListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 共用的 OkHttpClient；请求异步执行，结果回到主线程
 */
public class HttpClientHolder {

    private static OkHttpClient client;

    /**
     * Synchronized so that two threads asking at the same time cannot each build a client. Both
     * connect and read timeouts are 30 seconds.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void executeRequest(Request request, RequestConfig config) {
        final ResultListener listener = config.getResultListener();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A status outside 200..299 goes to onFailure as a string; for example, a 404
                // gives "HTTP 404". The response is closed first because its body is never read on
                // this path.
                if (!response.isSuccessful()) {
                    response.close();
                    postFailure(listener, "HTTP " + response.code());
                    return;
                }
                // The body is read here on the background thread because string() does blocking
                // I/O and reads the whole body. Only the resulting String crosses to the main
                // thread.
                final String body = response.body().string();
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A JSONException thrown by the listener's parsing is reported back to
                            // the same listener's onFailure, still on the main thread.
                            listener.onSuccess(body);
                        } catch (JSONException e) {
                            listener.onFailure(e);
                        }
                    }
                });
            }
        });
    }

    private static Handler mainHandler() {
        // A Handler bound to the main Looper, so each posted Runnable runs on the UI thread.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * error is either the IOException from OkHttp or a String built in onResponse, so listeners
     * must handle both types.
     */
    private static void postFailure(final ResultListener listener, final Object error) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error);
            }
        });
    }
}
