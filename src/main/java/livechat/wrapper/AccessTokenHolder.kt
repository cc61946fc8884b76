/*
 * Hands the chat engine whatever token string was last stored by setAccessToken, wrapped in a
 * Single. The token is read when fetchAccessToken is called, and the user key is ignored.
 */
package livechat.wrapper

import api.AccessTokenProvider
import com.naver.chatting.library.model.AccessToken
import com.naver.chatting.library.model.UserKey
import io.reactivex.Single
internal class AccessTokenHolder : AccessTokenProvider {
    private var accessToken: String = ""

    override fun fetchAccessToken(userKey: UserKey): Single<AccessToken> =
        Single.just(AccessToken(accessToken = accessToken))

    fun setAccessToken(accessToken: String) {
        this.accessToken = accessToken
    }
}
