/*
 * Lists the integer error codes a response may carry, so lint can check that an int annotated with
 * it holds one of them; source retention drops the annotation after compiling. HTTP statuses (400,
 * 403, 404, 423, 500) sit beside service codes.
 */
package co.valmetro.evlera.base.model.response;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A new constant must also be added to this list, or lint flags its use.
 */
@IntDef(value = {
        ApiErrorCode.CODE_1000,
        ApiErrorCode.CODE_1001,
        ApiErrorCode.CODE_700,
        ApiErrorCode.CODE_701,
        ApiErrorCode.CODE_702,
        ApiErrorCode.CODE_703,
        ApiErrorCode.CODE_704,
        ApiErrorCode.CODE_6012,
        ApiErrorCode.INTERNAL_ERROR,
        ApiErrorCode.FORBIDDEN,
        ApiErrorCode.BAD_REQUEST,
        ApiErrorCode.NOT_FOUND,
        ApiErrorCode.LOCKED,
        ApiErrorCode.UNKNOWN
})
@Retention(RetentionPolicy.SOURCE)
public @interface ApiErrorCode {
    int CODE_1000 = 1000;
    int CODE_1001 = 1001;
    int CODE_6012 = 6012;
    int CODE_700 = 700;
    int CODE_701 = 701;
    int CODE_702 = 702;
    int CODE_703 = 703;
    int CODE_704 = 704;
    int INTERNAL_ERROR = 500;
    int FORBIDDEN = 403;
    int BAD_REQUEST = 400;
    int NOT_FOUND = 404;
    int LOCKED = 423;
    // -1 lies below every other code here, so it cannot collide with a real one.
    int UNKNOWN = -1;
}
