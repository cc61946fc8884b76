/*
 * Opens a DM room from a deep link. The factory parses a wdm id and a latest flag from the uri,
 * and run looks up the numeric room id asynchronously before navigating. A failed lookup or an
 * unknown room shows a toast instead.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import co.valmetro.evlera.base.android.R
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.deeplink.segment1
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WdmRoom(
    private val wdmId: String,
    private val latest: Boolean = false
): WScheme {

    companion object Factory {

        const val LATEST = "latest"

        fun create(uri: String?): WScheme {
            // Only a null or empty uri falls back to home. An empty segment0 still builds a
            // WdmRoom.
            return if (uri.isNullOrEmpty()) {
                HomeScheme()
            } else {
                WdmRoom(
                    wdmId = uri.segment0(),
                    latest = uri.segment1() == LATEST
                )
            }
        }
    }

    override fun run(navigator: Navigator?, activity: Activity) {
        // The process lifecycle scope means the lookup isn't cancelled when this activity is
        // destroyed.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            getRoomIdFromWdmId(activity, wdmId)
                .catch {
                    AppGlobals.instance.toast.show(R.string.dmRoomError)
                }
                .collect {
                    // A roomId of zero or less means no room was found. For example, 0 shows
                    // dmRoomNotFound and opens community media.
                    if (it.roomId > 0) {
                        navigator?.navigateToDmRoom(roomId = it.roomId, showLatest = latest)
                    } else {
                        AppGlobals.instance.toast.show(R.string.dmRoomNotFound)
                        navigator?.navigateToCommunityMedia()
                    }
                }
        }
    }
}
