/*
 * Response carrying an account balance as a string, plus the inherited status fields.
 */
package mn.dreampositive.response;

public class BalanceResponse extends BaseResponse{
    public String balance;  // "54500"
}
