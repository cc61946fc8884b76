/*
 * Holds the arguments a player screen passes in and builds the option lists for its
 * playback-speed, subtitle and quality menus. initArguments reads mediaInfo and cookie from a
 * Bundle. Each get*ValueList method turns a current selection name and some source data into
 * ValueVO entries, marking the entry whose name matches as selected. The menu builders use only
 * their parameters, the injected context and languageManager, so they need no call order. Only
 * mediaInfo and cookie must be set by initArguments before they are read.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context
import android.os.Bundle

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.CaptionS3Path
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.vo.ValueVO
import co.valmetro.tv.evlera.manager.LanguageManager

import com.google.android.exoplayer2.Format

class PlayerVideoViewModel(
    val context: Context,
    private val languageManager: LanguageManager
) : BaseViewModel() {

    /**
     * Both stay uninitialized if initArguments gets a null Bundle, and reading either one then
     * throws.
     */
    lateinit var mediaInfo: MediaInfo
    lateinit var cookie: Cookie

    // mediaInfo , cookie 데이터 설정
    fun initArguments(arguments: Bundle?) {
        arguments?.let {
            // A missing key makes getSerializable return null, and the non-null cast then throws.
            mediaInfo = it.getSerializable("mediaInfo") as MediaInfo
            cookie = it.getSerializable("cookie") as Cookie
        }
    }

    // 재생 속도 (ex. 0.5x, 1x, 1.5x, 2x) 데이터
    fun getPlaySpeedValueList(valueName: String) =
        listOf(
            ValueVO(
                valueName = "0.5x",
                value = 0.5f,
                isSelected = "0.5x" == valueName
            ),
            ValueVO(
                valueName = "1x",
                value = 1f,
                isSelected = "1x" == valueName
            ),
            ValueVO(
                valueName = "1.5x",
                value = 1.5f,
                isSelected = "1.5x" == valueName
            ),
            ValueVO(
                valueName = "2x",
                value = 2f,
                isSelected = "2x" == valueName
            )
        )


    // 자막 리스트 데이터
    fun getSubTitleValueList(valueName: String, captionList: List<CaptionS3Path>) =
        mutableListOf<ValueVO>()
            .apply {
                // The first entry is the no-subtitle option with an empty value. It is selected
                // when valueName equals the player_activity_text_sub_title string, not when it
                // equals this entry's own label.
                add(
                    ValueVO(
                        valueName = context.getString(R.string.player_activity_text_empty_sub_title),
                        value = "",
                        isSelected = valueName == context.getString(R.string.player_activity_text_sub_title)
                    )
                )
                captionList.forEach {
                    // Each caption needs a non-null languageCode, or the !! throws. The localized
                    // label is both the display name and the match key, so a caption is selected
                    // when its label equals valueName.
                    val title = languageManager.getLanguageLabel(context, it.languageCode!!)
                    add(
                        ValueVO(
                            valueName = title,
                            value = it.languageCode,
                            isSelected = title == valueName
                        )
                    )
                }
            }


    // 화질 (ex. Auto, 1080p, 720p, 360p ...) 리스트 데이터
    fun getResolutionValueList(valueName: String, formatList: List<Format>) =
        mutableListOf<ValueVO>()
            .apply {
                // Auto reuses formatList[0] as its value, so formatList must not be empty or this
                // throws. Matching is by substring, so an empty valueName selects Auto and every
                // format.
                add(
                    ValueVO(
                        valueName = "Auto",
                        subValueName = "",
                        value = formatList[0],
                        isSelected = "Auto".contains(valueName)
                    )
                )
                formatList.forEach {
                    add(
                        ValueVO(
                            valueName = "${it.height}p",
                            subValueName = getQualityLabel(it.height),
                            value = it,
                            isSelected = "${it.height}p".contains(valueName)
                        )
                    )
                }
            }


    // 화질별 라벨 값을 반환
    fun getQualityLabel(height: Int): String =
        when (height) {
            // Any other height, such as 480, gets an empty sub-label.
            2160 -> "4k"
            1080 -> "FHD"
            720 -> "HD"
            else -> ""
        }

}
