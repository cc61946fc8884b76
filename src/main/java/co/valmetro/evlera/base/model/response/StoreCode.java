package co.valmetro.evlera.base.model.response;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention makes this a lint-only check. Values here only partly line up with
 * ResponseCode: some match, and some differ under the same name, so read a value only against this
 * annotation.
 */
@IntDef(value = {
        StoreCode.SUCCESS,

        StoreCode.TICKET_NO_SALE,
        StoreCode.PRODUCT_NO_SALE,
        StoreCode.NOT_FOUND,
        StoreCode.NOT_MATCH_PRICE,
        StoreCode.INVALID_CHARGE_COIN_AMOUNT,
        StoreCode.FAILED_PURCHASABLE,
        StoreCode.RESTRICTED_COUNTRY,
        StoreCode.NOT_ALLOWED_CHANGE,
        StoreCode.RESTRICTED_PLATFORM,
        StoreCode.BUY_CERTIFICATION_UPDATE,
        StoreCode.FAILED_VALIDATION_IAB,
        StoreCode.FAILED_IAB_PUBLISHER,
        StoreCode.FREE_TRIAL,
        StoreCode.ALREADY_SUBSCRIBED,
        StoreCode.REFUNDED,
        StoreCode.DUPLICATED_CHARGE,
        StoreCode.FAILED_BILLING_CHARGE,
        StoreCode.FAILED_BILLING_PAY,
        StoreCode.FAILED_BILLING_RESERVE,
        StoreCode.FAILED_BILLING_CART_RESERVE,
        StoreCode.DUPLICATED_PURCHASE,
        StoreCode.NOT_CONSUMABLE,
        StoreCode.NO_MORE_CONSUME,
        StoreCode.NO_RIGHT_TO_CONSUME,
        StoreCode.NO_RIGHTS,
        StoreCode.EXCEED_DEVICE_LIMIT,
        StoreCode.NOT_REGISTERED,
        StoreCode.EXCEED_DEVICE_RESET,
        StoreCode.FAILED_TO_GET_GIFT,
        StoreCode.NO_GIFT_OR_EXPIRED,
        StoreCode.NO_PRICE_POLICY,
        StoreCode.PARENT_AUTH_NECESSARY,
        StoreCode.FAILED_BILLING_RIGHT,
        StoreCode.NOT_ENOUGH_COIN,

        StoreCode.INVALID_USER_INFO,
        StoreCode.ACCESS_DENIED,
        StoreCode.ACCESS_DENIED_2,
        StoreCode.INVALID_PARAM,
        StoreCode.INVALID_PARAM_MISSING,

        StoreCode.NO_PERMISSION,
        StoreCode.LOGIN_REQUIRED,
        StoreCode.NO_SERVICE_RIGHTS,
        StoreCode.SERVER_ERROR,
        StoreCode.UNSUPPORTED_API,
        StoreCode.PUBLISH_POINT_ASSIGN_FAIL,
        StoreCode.REGISTER_LIVE_SCHEDULE_FAIL,
        StoreCode.START_RECORDING_FAIL,
        StoreCode.INVALID_CHANNEL_SEQ,
        StoreCode.NO_DATA_FOUND,
        StoreCode.NO_FOLLOWSHIP,
        StoreCode.ERROR_DEVICE_RESET,
        StoreCode.BLACKLISTED_USER,
        StoreCode.CRITICAL_ERROR,
        StoreCode.UNDEFINED_CODE
})
@Retention(RetentionPolicy.SOURCE)
public @interface StoreCode {

    int ACCESS_DENIED_2 = 4040;
    int ACCESS_DENIED = 4030;
    // INVALID_PARAM is 4000 here but 2001 in ResponseCode, while INVALID_PARAM_MISSING is 2002 in
    // both.
    int INVALID_PARAM = 4000;
    int INVALID_USER_INFO = 4010;

    // 3000, 3001, 9000, 9100 to 9103, 9201 and 9202 have the same names and values as in
    // ResponseCode.
    int NO_PERMISSION = 3000;
    int LOGIN_REQUIRED = 3001;
    int NO_SERVICE_RIGHTS = 9003;
    // 9999 is INTERNAL_ERROR in ResponseCode and UNKNOWN_ERROR in CommentCode.
    int SERVER_ERROR = 9999;
    int UNSUPPORTED_API = 9000;
    int PUBLISH_POINT_ASSIGN_FAIL = 9100;
    int REGISTER_LIVE_SCHEDULE_FAIL = 9102;
    int START_RECORDING_FAIL = 9103;
    int INVALID_CHANNEL_SEQ = 9101;
    int NO_DATA_FOUND = 9201;
    int NO_FOLLOWSHIP = 9202;
    // 9118 is EXCEED_LIMITED_DEVICES in ResponseCode.
    int ERROR_DEVICE_RESET = 9118;
    // This has the same name as in ResponseCode, but the value is 9401 here against 9305 there.
    int BLACKLISTED_USER = 9401;
    // Success is 2000 in this set, not 1000 as in ResponseCode and CommentCode.
    int SUCCESS = 2000;
    int INVALID_PARAM_MISSING = 2002;
    int CRITICAL_ERROR = 9998;

    //구매 정책 미정의.
    int FAILED_PURCHASABLE = 6013;
    //정상 구매 가능한 티켓 정보가 없음.
    int TICKET_NO_SALE = 6000;
    //정상 구매 가능한 상품 정보가 없음.
    int PRODUCT_NO_SALE = 6001;
    //구글월렛 결제 완료 후 callback response 없음. Instant Apps 사용자 정책으로 구매금지
    int NOT_FOUND = 6002;
    //가격 오류
    int NOT_MATCH_PRICE = 6010;
    //coin 추가/첨감 오류
    int INVALID_CHARGE_COIN_AMOUNT = 6011;
    //판매 상태 변경 금지.
    int NOT_ALLOWED_CHANGE = 6019;
    //결제 국가 제한.
    int RESTRICTED_COUNTRY = 6012;
    //결제 플랫폼 정책 오류.
    int RESTRICTED_PLATFORM = 6018;
    //구매 이력 존재하나 application 측에서 구매결과 미인식 상태(인증 필요).
    int BUY_CERTIFICATION_UPDATE = 4171;
    //App store; 구매 영수증 검증 실패
    int FAILED_VALIDATION_IAB = 6031;
    //App store; 구매 payload 오염 (변조여부 확인 위해)
    int FAILED_VALIDATION_PAYLOAD = 6032;
    //App store; merchantId와 (bundleId, purchaseToken) vendor id 매핑되지 않음.
    int FAILED_IAB_PUBLISHER = 6033;
    //App store; free trial 구매 자격 없음.
    int FREE_TRIAL = 6035;
    //App store; 이미 구독중임.
    int ALREADY_SUBSCRIBED = 6037;
    //App store; 환불 요청 상품.
    int REFUNDED = 6034;
    //week; app store receipt 검증시 중복 application transaction_id 존재하면 error. (cybs 결제 한정)
    int DUPLICATED_CHARGE = 6014;
    //week; 결제 처리 오류.
    int FAILED_BILLING_CHARGE = 6040;
    //week; 결제 처리 오류.
    int FAILED_BILLING_PAY = 6041;
    //week; 결제 처리 오류.
    int FAILED_BILLING_RESERVE = 6042;
    //week; 결제 처리 오류.
    int FAILED_BILLING_CART_RESERVE = 6043;
    //week; 결제 처리 오류.
    int FAILED_BILLING_RIGHT = 6050;
    //week; 중복구매 product 방지용.
    int DUPLICATED_PURCHASE = 6015;


    //No rights to consume
    int NO_RIGHT_TO_CONSUME = 7001;
    //No more to consume
    int NO_MORE_CONSUME = 7002;
    //Not consumable item
    int NOT_CONSUMABLE = 7003;
    //No rights
    int NO_RIGHTS = 7004;

    //authentication: max device registered.
    int EXCEED_DEVICE_LIMIT = 7010;
    //authentication: not registered.
    int NOT_REGISTERED = 7011;
    //authentication: device reset.
    int EXCEED_DEVICE_RESET = 7013;

    //No gift data or expired.
    int NO_GIFT_OR_EXPIRED = 6700;
    //Failed to get gift(fail to consume)
    int FAILED_TO_GET_GIFT = 6701;

    //No price policy applied.(cost, account_type)
    int NO_PRICE_POLICY = 6070;

    //parent auth necessary
    int PARENT_AUTH_NECESSARY = 6024;
    //not enough evleraCoin
    int NOT_ENOUGH_COIN = 6060;

    // Integer.MAX_VALUE matches none of the codes listed.
    int UNDEFINED_CODE = Integer.MAX_VALUE;
}
