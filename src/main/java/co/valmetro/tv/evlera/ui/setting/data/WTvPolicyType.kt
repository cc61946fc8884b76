package co.valmetro.tv.evlera.ui.setting.data

/**
 * Adding a constant makes every exhaustive when over this type handle it.
 */
enum class WTvPolicyType {
    PRIVACY, //개인정보 처리방침
    TERMS_OF_SERVICE, //이용약관
    PAID_SERVICE, //유료 서비스 약관
    SERVICE_OPERATION, //서비스 운영 정책
    OPEN_SOURCE, //오픈소스 라이브러리
    YOUTH_PROTECTION, //청소년 보호정책
}
