package co.valmetro.evlera.base.model.directmessage

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 描述 Dm 全部信息
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Dm(
    val profileName: String = "",//用户名
    val updateDate: Long = 0L,
    val officialImageUrl: String = "",
    val wdmId: String = "",
    val subscriptionCount: Long = 0L,
    val saleStatus: SaleStatus = SaleStatus.SALE,
    val officialName: String = "",
    val isSubscribed: Boolean = false,
    val roomId: Long? = null,
    val wid: String = "",
    val communityAlias: String = "",
    val communityName: String = "",
    val communityId: Long = 0L,
    val profileImageUrl: String = "",
    val createDate: Long = 0L,
    val statusEmoji: String = ""
) : Parcelable
