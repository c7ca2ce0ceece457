/*
 * Pairs a message with an ErrorCode on base.BaseError; the transient code field is not serialized.
 */
package error;

import status.ErrorCode;

public final class ExtendedCodedException extends base.BaseError {

    public final transient ErrorCode code;

    public ExtendedCodedException(long j, String str) {
        super(str);
        this.code = new ErrorCode(j);
    }
}
