/*
 * Two String-to-String transforms, named ecryption and decryption.
 */
package mn.dreampositive.connection;

public interface IEncrypt {

    String ecryption(String in);
    String decryption(String in);
}
