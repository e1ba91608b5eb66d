/*
 * Single-method callback, onLoadRetry, taking no arguments and returning nothing.
 */
package mn.dreampositive.connection;

public interface OnRetry {
    void onLoadRetry();
}
