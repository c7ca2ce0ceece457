/*
 * CodedException that always uses code 1022; only the message varies.
 */
package error;

public final class ServerErrorException extends CodedException {
    public ServerErrorException(String str) {
        super(1022L, str);
    }
}
