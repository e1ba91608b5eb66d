/*
 * Contact response with an integer result list, empty by default, and an invite message.
 */
package mn.dreampositive.response;

import java.util.ArrayList;
import java.util.List;

public class ContactResponse extends BaseResponse {
    public List<Integer> result =  new ArrayList<>();
    public String invite_msg;
}
