package co.valmetro.evlera.base.model.response;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention makes this a lint-only check, so any int compiles and passes at runtime
 * unchecked. Several numbers reappear in CommentCode and StoreCode under other names. For example,
 * 3002 is NO_FANSHIP_PERMISSION here but NOT_LOGIN in CommentCode, so read a code only against the
 * annotation it was declared with.
 */
@IntDef(value = {
        ResponseCode.SUCCESS,
        ResponseCode.INVALID_PARAM,
        ResponseCode.INVALID_PARAM_MISSING,
        ResponseCode.JOIN_ERROR_USERINFO_BY_ID_NO,
        ResponseCode.JOIN_ERROR_FORCED_LOGOUT,
        ResponseCode.JOIN_ERROR_RETRY_LOGIN_AFTER_JOIN_BY_SNS,
        ResponseCode.JOIN_ERROR_NOT_JOINED_USER,
        ResponseCode.NO_PERMISSION,
        ResponseCode.LOGIN_REQUIRED,
        ResponseCode.NO_FANSHIP_PERMISSION,
        ResponseCode.BOOKMARK_MAX,
        ResponseCode.INVALID_CHANNEL_SEQ,
        ResponseCode.PUBLISH_POINT_ASSIGN_FAIL,
        ResponseCode.REGISTER_LIVE_SCHEDULE_FAIL,
        ResponseCode.START_RECORDING_FAIL,
        ResponseCode.RESTRICTED_COUNTRY, // country register
        ResponseCode.RESTRICTED_VIDEO, // country register
        ResponseCode.INVALID_VIDEO_SEQ,
        ResponseCode.UPCOMING_VIDEO,
        ResponseCode.NO_RIGHT,
        ResponseCode.EXCEED_LIMITED_DEVICES, // max device
        ResponseCode.NOT_REGISTERED_DEVICE, // check device
        ResponseCode.EXCEED_LIVE_LIMITED_DEVICES, //check live max count
        ResponseCode.NO_DATA_FOUND,
        ResponseCode.NO_FOLLOWSHIP,
        ResponseCode.BLACKLISTED_USER,
        ResponseCode.INTERNAL_ERROR,
        ResponseCode.DUPLICATED_UNIQUE_FIELD,
        ResponseCode.UNDEFINED_CODE
})
@Retention(RetentionPolicy.SOURCE)
public @interface ResponseCode {
    //No permission
    int NO_PERMISSION = 3000;
    //Login required
    int LOGIN_REQUIRED = 3001;
    //The user who has the fan ship of the artist is allowed.
    int NO_FANSHIP_PERMISSION = 3002;
    // 1000 means success here and in CommentCode, while StoreCode uses 2000 and gives 1000 no
    // meaning.
    int SUCCESS = 1000;
    //Invalid param
    int INVALID_PARAM = 2001;
    //Missing parameter(Invalid param)
    int INVALID_PARAM_MISSING = 2002;
    //This error might occur when the user info by a different ID is already signed up with the given CI or DI.
    int JOIN_ERROR_USERINFO_BY_ID_NO = 3100;
    //This error might occur when the user must log in again due to the membership withdrawal.
    int JOIN_ERROR_FORCED_LOGOUT = 3101;
    //Try to log in again after signup is completed.
    int JOIN_ERROR_RETRY_LOGIN_AFTER_JOIN_BY_SNS = 3102;
    //Signup required
    int JOIN_ERROR_NOT_JOINED_USER = 3103;
    //Maximum apply exceed.
    int BOOKMARK_MAX = 5001;
    //Invalid channel_seq
    int INVALID_CHANNEL_SEQ = 9101;
    //Error while assigning publishPoint.
    int PUBLISH_POINT_ASSIGN_FAIL = 9100;
    //Error while registering live schedule.
    int REGISTER_LIVE_SCHEDULE_FAIL = 9102;
    //Error while start recording.
    int START_RECORDING_FAIL = 9103;
    //Country in restricted list.
    int RESTRICTED_COUNTRY = 9113;
    //Video in restricted list.
    int RESTRICTED_VIDEO = 9114;
    //Invalid video_seq
    int INVALID_VIDEO_SEQ = 9115;
    //The video is upcoming
    int UPCOMING_VIDEO = 9116;
    //Error no rights
    int NO_RIGHT = 9117;
    //Error device reset
    int EXCEED_LIMITED_DEVICES = 9118;
    //Error not registered device
    int NOT_REGISTERED_DEVICE = 9119;
    //Error exceed max device reset
    int EXCEED_LIVE_LIMITED_DEVICES = 9121;
    //No data found
    int NO_DATA_FOUND = 9201;
    //No follow ship
    int NO_FOLLOWSHIP = 9202;
    //Blacklist user
    int BLACKLISTED_USER = 9305;
    //Unsupported API
    int UNSUPPORTED_API = 9000;
    //Internal error
    int INTERNAL_ERROR = 9999;
    //duplication unique field
    int DUPLICATED_UNIQUE_FIELD = 2021;
    // Integer.MAX_VALUE lies above every code listed, so it matches none of them.
    int UNDEFINED_CODE = Integer.MAX_VALUE;
}
