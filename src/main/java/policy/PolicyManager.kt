package policy

import android.content.Context
import co.valmetro.evlera.base.android.manager.SessionIdHolder
import co.valmetro.evlera.base.android.manager.TokenStore
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.EvleraAppVersion
import co.valmetro.evlera.base.policy.PolicyUrls

/**
 * The client identity the API client, the connection-info manager, analytics and the in-app
 * browser read through PolicyUrls: its callers send getTermsUrl() as the device id
 * (WEV-device-Id, user_device_id) and getPrivacyUrl() as the User-Agent.
 */
class PolicyManager(
    private val context: Context,
    private val appVersion: EvleraAppVersion,
    private val tokenStore: TokenStore,
    private val sessionIdHolder: SessionIdHolder,
) : PolicyUrls {

    /** The device id kept by the token store. */
    override fun getTermsUrl(): String = tokenStore.token

    /** The User-Agent: the app's prefix, package and version. */
    override fun getPrivacyUrl(): String =
        "${AppGlobals.AppConstants.userAgentPrefix}${context.packageName}; ${appVersion.getVersionName()})"

    /** The id of this run of the app. */
    override fun getMarketingUrl(): String = sessionIdHolder.sessionId
}
