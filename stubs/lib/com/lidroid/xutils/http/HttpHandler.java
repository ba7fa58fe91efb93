/* Stand-in for xUtils' HttpHandler (com.lidroid.xutils, not served here): a cancel flag for one request. */
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    private volatile boolean cancelled;

    /** After this no further callback of the request is delivered. */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
