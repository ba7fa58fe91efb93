/* Stand-in for xUtils' RequestParams (com.lidroid.xutils, not served here): body and query-string
 * parameters, sent form-encoded by the HttpUtils stand-in. */
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** The body as HttpUtilNew's debug log reads it: a list named params. */
    public static class BodyEntity {
        public final List<NameValuePair> params;

        BodyEntity(List<NameValuePair> params) {
            this.params = params;
        }
    }

    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryParams;
    }

    public BodyEntity getEntity() {
        return bodyParams.isEmpty() ? null : new BodyEntity(bodyParams);
    }

    /** Query-string and body parameters, form-encoded; a null value is sent as an empty one. */
    public String encodeBody() {
        StringBuilder sb = new StringBuilder();
        List<NameValuePair> all = new ArrayList<NameValuePair>(queryParams);
        all.addAll(bodyParams);
        try {
            for (NameValuePair p : all) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
