/*
 * Sends POST requests with RequestParams through an AsyncHttpClient and turns the JSON replies
 * into objects of type T for an OnConnectionLoad callback. Both constructors run init, which sets
 * fixed headers and a timeout. When a saved token exists, init also adds a JWT Authorization
 * header and a token field. post prefixes the fixed base address and treats a body statusCode of
 * 102 as an expired token, which it reports only through the static onTokenListener. The
 * postDirect overloads take full URLs and skip that check, and every URL passes through server
 * first.
 */
package mn.dreampositive.connection;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

import mn.dreampositive.dr.R;
import mn.dreampositive.response.BaseResponse;
import mn.dreampositive.utils.ConnectionUtils;

public class ConnectionManager<T> {
    private static final String preUrl = "https://www.rewards-api.example/test/";
    private Gson gson;
    private RequestParams request;
    private Context ctx;
    private AsyncHttpClient client;
    private boolean cache;
    private IEncrypt encrypt;

    public void setRequest(RequestParams request) {
        this.request = request;
    }

    public ConnectionManager(Activity ctx, RequestParams request) {
        gson = new Gson();
        init(ctx, request);
    }

    public ConnectionManager(Context ctx) {
        gson = new Gson();
        init(ctx, null);
    }

    public void init(Context ctx, RequestParams request) {
        // The arguments turn fixNoHttpResponseException off and set HTTP port 80 and HTTPS port
        // 443; the 120000 ms timeout below is two minutes.
        client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("Accept", "application/json;q=0.9,*/*;q=0.8");
        client.addHeader("IPTYPE", "JSON");
        client.addHeader("User-Agent", "Android");
        client.setTimeout(120000);
        String token = ConnectionUtils.readToken(ctx);
        if (token.length() != 0) {
            client.addHeader("Authorization", "JWT " + token);
            // The token field needs a params object, so one is created when the caller passed
            // none. Because request is stored afterwards, a later setRequest replaces these params
            // and drops the token field, while the Authorization header stays on the client.
            if (request==null) request = new RequestParams();
            request.add("token",token);
        }
        this.ctx = ctx;
        this.request = request;
    }

    public void post(String url, final Class<T> cType, final OnConnectionLoad<T> load) {
        Log.e("URL", preUrl + url);
        client.post(ctx, server(preUrl + url), request ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String (responseBody);
                Log.e("CONNECTION", body);
                T rObject = null;
                try {
                    // A JsonParseException is only logged, which leaves rObject null so the check
                    // below reports it as a failure.
                    rObject = gson.fromJson(body, cType);
                } catch (JsonParseException e) {
                    Log.e("CONNECTION", "" + e);
                }
                // An empty or malformed body is reported like a failed request.
                if (rObject == null) {
                    onFailure(statusCode, headers, responseBody, null);
                    return;
                }
                // status 102 means the token has expired
                if (((BaseResponse)rObject).statusCode==102) {
                    if (onTokenListener!=null) {
                        onTokenListener.onTokenExpired();
                    }

                } else load.onSuccess(headers, rObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("CONNECTION", "" + error);
                ConnectionException exception = new ConnectionException();
                // Every failure, whether from the network or from an unreadable body, reaches the
                // caller with the same localized connection_error message.
                exception.message = ctx.getString(R.string.connection_error);
                load.onFailure(statusCode, exception);
            }
        });
    }

    /**
     * With the system property dr.server set (e.g. "http://127.0.0.1:8080/"), the url's scheme and
     * host are replaced by it and its path is kept. Unset, the url stays as written. ImageUtils
     * takes the same rewrite for the images it loads.
     */
    public static String server(String url) {
        String server = System.getProperty("dr.server");
        return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
    }

    /**
     * The listener is static and shared by every instance, so the last one assigned receives
     * expiry events from all requests made through post.
     */
    public static OnTokenListener onTokenListener;
    public interface OnTokenListener {
        void onTokenExpired();
    }
    public void postDirect(String url, final Class<T> cType, final OnConnectionLoad<T> load) {
        client.post(ctx, server(url), request ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String (responseBody);
                Log.e("CONNECTION", body);
                try{
                    T  rObject = gson.fromJson(body, cType);
                    // An empty body parses to null and reaches onSuccess as null. The catch also
                    // covers exceptions thrown inside load.onSuccess, which then arrive at
                    // load.onFailure with the exception text as the message.
                    load.onSuccess(headers, rObject);
                } catch (Exception e) {
                    ConnectionException exception = new ConnectionException();
                    exception.message = e.toString();
                    load.onFailure(statusCode, exception);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("CONNECTION", "" + error);
                ConnectionException exception = new ConnectionException();
                exception.message = ctx.getString(R.string.connection_error);
                load.onFailure(statusCode, exception);
            }
        });
    }

    /**
     * Works like the Class overload but takes a Type, so generic targets such as a parameterized
     * list can be parsed.
     */
    public void postDirect(String url, final Type cType, final OnConnectionLoad<T> load) {
        client.post(ctx, server(url), request ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String (responseBody);
                Log.e("CONNECTION", body);
                try{
                    T  rObject = gson.fromJson(body, cType);
                    load.onSuccess(headers, rObject);
                } catch (Exception e) {
                    ConnectionException exception = new ConnectionException();
                    exception.message = e.toString();
                    load.onFailure(statusCode, exception);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("CONNECTION", "" + error);
                ConnectionException exception = new ConnectionException();
                exception.message = ctx.getString(R.string.connection_error);
                load.onFailure(statusCode, exception);
            }
        });
    }
}
