package api

/**
 * The app's side of lounge chat: the access token.
 */
interface LoungeHttpApi : AccessTokenProvider
