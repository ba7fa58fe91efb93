/* Stand-in for xUtils' HttpUtils (com.lidroid.xutils, not served here): send and download over
 * HttpURLConnection on a background thread, with the callbacks delivered on the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    /** Responses are never cached here, so the expiry has nothing to act on. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        return start(method, url, params, null, callBack);
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return start(HttpRequest.HttpMethod.GET, url, null, new File(target), callBack);
    }

    @SuppressWarnings("unchecked")
    private <T> HttpHandler<T> start(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                     final File target, final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        callBack.onStart();
        // Each request starts its own new thread in this stub, while xUtils runs requests on a
        // small shared thread pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = execute(method, url, params, target, handler, callBack);
                    deliver(handler, new Runnable() {
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) result));
                        }
                    });
                } catch (final Exception e) {
                    deliver(handler, new Runnable() {
                        public void run() {
                            HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                            callBack.onFailure(error, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "HttpUtils").start();
        return handler;
    }

    private Object execute(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
                           HttpHandler<?> handler, final RequestCallBack<?> callBack) throws Exception {
        String body = params == null ? "" : params.encodeBody();
        if (method == HttpRequest.HttpMethod.GET && body.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + body;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method.name());
        if (method != HttpRequest.HttpMethod.GET) {
            byte[] bytes = body.getBytes("UTF-8");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
        }
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code, conn.getResponseMessage());
        }
        final long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out;
        if (target != null) {
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            out = new FileOutputStream(target);
        } else {
            out = new ByteArrayOutputStream();
        }
        byte[] buf = new byte[8192];
        long current = 0;
        for (int n; (n = in.read(buf)) > 0; ) {
            if (handler.isCancelled()) break;
            out.write(buf, 0, n);
            current += n;
            if (target != null) {
                final long done = current;
                deliver(handler, new Runnable() {
                    public void run() {
                        callBack.onLoading(total, done, false);
                    }
                });
            }
        }
        in.close();
        out.close();
        conn.disconnect();
        return target != null ? target : ((ByteArrayOutputStream) out).toString("UTF-8");
    }

    private static void deliver(final HttpHandler<?> handler, final Runnable call) {
        MAIN.post(new Runnable() {
            public void run() {
                if (!handler.isCancelled()) call.run();
            }
        });
    }
}
