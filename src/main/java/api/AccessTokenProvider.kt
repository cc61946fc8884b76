package api

import com.naver.chatting.library.model.AccessToken
import com.naver.chatting.library.model.UserKey
import io.reactivex.Single

/**
 * The app's side of the chat session: the access token with which the user opens a session.
 */
interface AccessTokenProvider {
    fun fetchAccessToken(userKey: UserKey): Single<AccessToken>
}
