/*
 * Holds a chat message that Moshi can map from JSON, using the constructor defaults for absent
 * fields. It is also written to and read from a Parcel by hand. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order, with the same
 * presence flags. Changing one side alone misreads every later field.
 */
package co.valmetro.evlera.base.model.chat

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChatMessageCompat(
  val channelId: String? = "",
  val content: String? = "",
  val messageTime: Long = 0L,
  val extras: ChatMessageExtra? = null,
  val profile: ChatMessageProfile? = null,
  val userId: String = "",
  val messageStatusType: MessageStatusType = MessageStatusType.UNKNOWN
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(channelId)
    out.writeString(content)
    out.writeLong(messageTime)
    // Nullable parcelables are preceded by a presence flag
    if (extras == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      extras.writeToParcel(out, flags)
    }
    if (profile == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      profile.writeToParcel(out, flags)
    }
    out.writeString(userId)
    // The status is stored by enum name, so renaming a MessageStatusType constant makes valueOf
    // throw for parcels written earlier.
    out.writeString(messageStatusType.name)
  }

  class Creator : Parcelable.Creator<ChatMessageCompat> {
    override fun createFromParcel(parcel: Parcel): ChatMessageCompat = ChatMessageCompat(
        channelId = parcel.readString(),
        content = parcel.readString(),
        messageTime = parcel.readLong(),
        extras = if (parcel.readInt() == 0) null else parcelableCreator<ChatMessageExtra>().createFromParcel(parcel),
        profile = if (parcel.readInt() != 0) parcelableCreator<ChatMessageProfile>().createFromParcel(parcel) else null,
        userId = parcel.readString()!!,
        messageStatusType = MessageStatusType.valueOf(parcel.readString()!!)
    )

    override fun newArray(size: Int): Array<ChatMessageCompat?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ChatMessageCompat> = Creator()
  }
}
