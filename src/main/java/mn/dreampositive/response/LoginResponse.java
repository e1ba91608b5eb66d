/*
 * Login response with a user id, an int tutorial flag, a token and a QR string.
 */
package mn.dreampositive.response;

public class LoginResponse extends BaseResponse {
    public String userId;
    public int tutorial;
    public String token;
    public String qr;
}
