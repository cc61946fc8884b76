/*
 * Appends the data part of the community notice-list response, after a fixed label, to the given
 * string; the rest of the response is dropped.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse

class WTvSampleViewModelLoadGetApi19 {
    suspend operator fun invoke(
        str: String,
        communityNoticeList: Result<WResponse<Notice>>,
    ): String {
        return str + " **, getCommunityNoticeList: " + communityNoticeList.getOrThrow().data
    }
}
