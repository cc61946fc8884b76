/*
 * Lists the integer result codes for comment calls, grouped by thousands: 1000 for success, then
 * the 2000, 3000, 4000, 5000 and 9000 bands. Lint checks that an int annotated with it holds one
 * listed value; the annotation is gone after compiling.
 */
package co.valmetro.evlera.base.model.response;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Each constant must appear both here and below; a code only declared below is rejected by lint.
 */
@IntDef(value = {
        CommentCode.SUCCESS,
        CommentCode.INVALID_PARAMETER,
        CommentCode.GET_PROFILE_FAILED,
        CommentCode.NO_CONTENT,
        CommentCode.NOT_LOGIN,
        CommentCode.BLOCKED_USER,
        CommentCode.BLOCKED_USER_AUTO,
        CommentCode.BLOCKED_IP,
        CommentCode.WRITER_ONLY,
        CommentCode.BLOCKED_USER_FOREVER,
        CommentCode.INVALID_TICKET,
        CommentCode.INVALID_OBJECT_ID,
        CommentCode.INVALID_COMMENT,
        CommentCode.DELETED_COMMENT,
        CommentCode.EXPIRED_ACCESS_TOKEN,
        CommentCode.REPORT_ALREADY,
        CommentCode.REPORT_YOURS,
        CommentCode.REPORT_DELETED,
        CommentCode.PROHIBIT_SCRIBBLES,
        CommentCode.CONTENT_LENGTH_OVERFLOW,
        CommentCode.CONTENT_LENGTH_UNDERFLOW,
        CommentCode.LIMIT_COUNT,
        CommentCode.LIMIT_COUNT_NEW,
        CommentCode.USED_PROHIBIT_WORDS,
        CommentCode.IMPOSSIBLE_TRANSLATE,
        CommentCode.READ_ONLY,
        CommentCode.FAIL_TO_UPLOAD,
        CommentCode.UNKNOWN_ERROR,
        CommentCode.UNDEFINED_CODE
})
@Retention(RetentionPolicy.SOURCE)
public @interface CommentCode {
    int SUCCESS = 1000;
    int INVALID_PARAMETER = 2001;
    int GET_PROFILE_FAILED = 2004;
    int NO_CONTENT = 2003;
    int NOT_LOGIN = 3002;
    int BLOCKED_USER = 3003;
    int BLOCKED_USER_AUTO = 3004;
    int BLOCKED_IP = 3005;
    int WRITER_ONLY = 3007;
    // 3006 is declared after 3007, so the declaration order does not follow the numbers.
    int BLOCKED_USER_FOREVER = 3006;
    int INVALID_TICKET = 4001;
    int INVALID_OBJECT_ID = 4002;
    int INVALID_COMMENT = 4003;
    int DELETED_COMMENT = 4004;
    // 3996 falls in the 3000 band with the sign-in and blocking codes, not after 4004.
    int EXPIRED_ACCESS_TOKEN = 3996;
    int REPORT_ALREADY = 5001;
    int REPORT_YOURS = 5002;
    int REPORT_DELETED = 5003;
    int PROHIBIT_SCRIBBLES = 5010;
    int CONTENT_LENGTH_OVERFLOW = 5014;
    int CONTENT_LENGTH_UNDERFLOW = 5015;
    int LIMIT_COUNT = 5009;
    // 5009 and 5029 are separate values, and lint accepts either.
    int LIMIT_COUNT_NEW = 5029;
    int USED_PROHIBIT_WORDS = 5020;
    int IMPOSSIBLE_TRANSLATE = 5050;
    int READ_ONLY = 9000;
    int FAIL_TO_UPLOAD = 9001;
    int UNKNOWN_ERROR = 9999;
    // Integer.MAX_VALUE lies far above the highest real code, 9999, so it never equals any other
    // code here.
    int UNDEFINED_CODE = Integer.MAX_VALUE;
}
