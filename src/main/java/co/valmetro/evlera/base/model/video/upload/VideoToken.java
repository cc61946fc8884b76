/*
 * Token record holding creation and expiry times, the token string, a type, a version, and a
 * nested TokenData with limits and ids. The times are nullable Longs and nothing here compares
 * them, so the caller must check expiry.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class VideoToken {
    private Long createTime;
    /**
     * May be null, so chained calls such as getData().getUserId() need a null check first.
     */
    private TokenData data;
    private Long expireTime;
    private String token;
    private String type;
    private String version;

    public Long getCreateTime() {
        return createTime;
    }

    public TokenData getData() {
        return data;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
