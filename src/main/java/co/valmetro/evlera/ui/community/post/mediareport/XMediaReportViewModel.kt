/*
 * Records a successful report of a post or profile and announces it on the shared event bus. The
 * target's URL, id, type and follow state are read once from navigation arguments at construction.
 * handleXMediaReportSuccess then stores the id with a timestamp in the table for that type and
 * emits the matching post or user action.
 */
package co.valmetro.evlera.ui.community.post.mediareport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.valmetro.evlera.base.android.event.ReportListUpdateType
import co.valmetro.evlera.base.android.manager.ConnInfoManager
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.report.XMediaReportContentType
import co.valmetro.evlera.data.database.ReportPostDBHelper
import co.valmetro.evlera.data.database.ReportProfileDBHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import app.community.action.GlobalEventBus
import app.community.action.PostAction
import app.community.action.UserAction
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class XMediaReportViewModel @Inject constructor(
    private val reportPostDBHelper: ReportPostDBHelper,
    private val reportProfileDBHelper: ReportProfileDBHelper,
    private val globalEvent: GlobalEventBus,
    val connInfoManager: ConnInfoManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val contentUrl: String = savedStateHandle.get<String>("xMediaReportContentUrl") ?: ""
    private val contentId: String = savedStateHandle.get<String>("xMediaReportContentId") ?: ""
    /**
     * A missing type argument falls back to POST, so such a report is stored as a post report.
     */
    private val contentType: XMediaReportContentType = savedStateHandle.get<XMediaReportContentType>("xMediaReportContentType") ?: XMediaReportContentType.POST
    private val profileFollowed: Boolean = savedStateHandle.get<Boolean>("xMediaReportProfileFollowed") ?: false

    /**
     * This runs in a new Main-dispatcher scope rather than viewModelScope, so clearing the
     * ViewModel does not cancel it; the launched Job is returned.
     */
    fun handleXMediaReportSuccess() = CoroutineScope(Dispatchers.Main).launch {
        when (contentType) {
            XMediaReportContentType.POST -> {
                reportPostDBHelper.insert(contentId, System.currentTimeMillis())
                // The Post carries only the id, with REMOVE_ITEM as the list update.
                globalEvent.emitPostAction(PostAction.Report(Post(postId = contentId), ReportListUpdateType.REMOVE_ITEM))
            }
            XMediaReportContentType.PROFILE -> {
                reportProfileDBHelper.insert(contentId, System.currentTimeMillis())
                // The follow state from the arguments is passed along with the profile id.
                globalEvent.emitUserAction(UserAction.ReportProfile(contentId, profileFollowed))
            }
            else -> {}
        }
    }
}
