package livechat.wrapper

import auth.AccessTokenProvider
import com.naver.chatting.library.model.AccessToken
import com.naver.chatting.library.model.UserKey
import kx.i0_2

internal class AccessTokenHolder : AccessTokenProvider {
    private var accessToken: String = ""

    /**
     * Serves the most recently set token; nothing is fetched, so set it beforehand.
     */
    override fun fetchAccessToken(userKey: UserKey): i0_2<AccessToken> =
        i0_2.r0(AccessToken(accessToken = accessToken))

    fun setAccessToken(accessToken: String) {
        this.accessToken = accessToken
    }
}
