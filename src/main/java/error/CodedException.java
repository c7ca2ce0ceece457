/*
 * Exception carrying a message plus an ErrorCode built from a long; the transient code is skipped
 * by serialization.
 */
package error;

import status.ErrorCode;

public class CodedException extends Exception {

    public final transient ErrorCode code;

    public CodedException(long j, String str) {
        super(str);
        this.code = new ErrorCode(j);
    }
}
