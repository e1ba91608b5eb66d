/*
 * Response whose only own field is an HTML body for a news detail.
 */
package mn.dreampositive.response;

public class NewsDetailResponse extends BaseResponse {
    public String html;
}
