package co.valmetro.evlera.base.policy;

import androidx.annotation.NonNull;

/**
 * Policy Url.
 *
 */
public interface PolicyUrls {

    /**
     * Get Terms Url.
     *
     * @return 약관 Url
     */
    @NonNull
    abstract public String getTermsUrl();

    /**
     * Get Privacy Url.
     *
     * @return 개인정보 수집 및 이용동의 Url
     */
    @NonNull
    abstract public String getPrivacyUrl();

    /**
     * Get Marketing Url.
     *
     * @return 마케팅 수정 동의 Url
     */
    @NonNull
    abstract public String getMarketingUrl();
}
