/*
 * Callback that receives either headers with the parsed object, or a status code with an
 * exception.
 */
package mn.dreampositive.connection;

import cz.msebera.android.httpclient.Header;

public interface OnConnectionLoad<T> {
    void onSuccess(Header[] headers, T rObject);

    void onFailure(int statusCode, Throwable exception);
}
