/*
 * Status code and error message shared by the response types that extend this class.
 */
package mn.dreampositive.response;

public class BaseResponse {
    public String errorMsg;
    public int statusCode;
}
