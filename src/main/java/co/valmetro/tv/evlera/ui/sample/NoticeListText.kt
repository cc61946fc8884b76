/*
 * Appends only the data field of the notice response wrapper, after prefix and label, yielding a
 * single debug line.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse

suspend fun noticeListText(
    prefix: String,
    result: Result<WResponse<Notice>>,
): String = prefix + " **, getNoticeList: " + result.getOrThrow().data
