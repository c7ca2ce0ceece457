/*
 * CodedException that always uses code 1001; only the message varies.
 */
package error;

public final class NetworkErrorException extends CodedException {
    public NetworkErrorException(String str) {
        super(1001L, str);
    }
}
