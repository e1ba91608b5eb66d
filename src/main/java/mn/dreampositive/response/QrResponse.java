/*
 * Response carrying an avatar, a name and a phone number, plus the inherited status fields.
 */
package mn.dreampositive.response;

public class QrResponse extends BaseResponse {
    public String avatar;
    public String name;
    public String tel;
}
