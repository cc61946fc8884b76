/*
 * Reads the whole body as a JSON object, takes its "playInfo" object and passes that object's text
 * to PlayInfo.from to get the list; a missing key throws JSONException.
 */
package converter

import com.naver.prismplayer.api.playinfo.PlayInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter

object PlayInfoConverter : Converter<ResponseBody, List<PlayInfo>> {
    override fun convert(responseBody: ResponseBody): List<PlayInfo> =
        JSONObject(responseBody.string()).let {
            PlayInfo.from(it.getJSONObject("playInfo").toString())
        }
}
