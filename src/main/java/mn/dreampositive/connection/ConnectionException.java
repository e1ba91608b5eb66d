package mn.dreampositive.connection;

/**
 * Failure handed to OnConnectionLoad.onFailure. message holds the text to show.
 */
public class ConnectionException extends Exception {
    public String message;

    @Override
    public String getMessage() {
        return message;
    }
}
