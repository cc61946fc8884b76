/*
 * Limits and identity attached to a token: duration and file size limits, a service id and a user
 * id. All use wrapper types, so an absent value is null rather than 0.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class TokenData {
    private Long durationLimit;
    private Long fileSizeLimit;
    private Integer serviceId;
    private String userId;

    /**
     * Unboxing a null result into long or int throws NullPointerException, so callers must check
     * for null before comparing with a number.
     */
    public Long getDurationLimit() {
        return durationLimit;
    }

    public Long getFileSizeLimit() {
        return fileSizeLimit;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDurationLimit(Long durationLimit) {
        this.durationLimit = durationLimit;
    }

    public void setFileSizeLimit(Long fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
