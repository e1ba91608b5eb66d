/*
 * Transfer response with a message text and a balance string.
 */
package mn.dreampositive.response;

public class TranferResponse extends BaseResponse {
    public String MSG_text;
    public String Balance;
}
