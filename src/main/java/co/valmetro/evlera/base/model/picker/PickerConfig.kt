/*
 * PickerConfig holds the settings that configure a media picker and carries them between Android
 * components as a Parcelable. writeToParcel writes every field in a fixed order, and the nested
 * Creator, exposed through CREATOR, reads the fields back in that same order to rebuild an equal
 * config. The companion factories return preset configs for each screen that uses the picker. Each
 * factory sets only the fields that matter for its screen. The rest keep the constructor defaults,
 * where -1 means no limit and requestCode falls back to PickerRequestCode.NOT_USED.
 */
package co.valmetro.evlera.base.model.picker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.photoinfra.UploadType

@Keep
data class PickerConfig (
    val pickerType: PickerType = PickerType.IMAGE_AND_VIDEO,
    val supportDetailScreen: Boolean = false, // 선택 후 상세 화면을 보여줄지 (필터, 옵션 등)
    val singleChoiceMode: Boolean = false, // 단일 선택 or 다중 선택
    val enableGif: Boolean = true,
    val darkMode: Boolean = false, // 다크모드 사용 여부
    val maxImageSelectCount: Int = -1, // N장까지 사진 선택 가능, pickerType == IMAGE_AND_VIDEO or IMAGE 인 경우에 적용
    val maxVideoSelectCount: Int = -1, // N개까지 동영상 선택 가능, pickerType == IMAGE_AND_VIDEO or VIDEO 인 경우에 적용
    val maxSelectCount: Int = -1, // N개까지 선택 가능, 모먼트 템플릿용. 따로 처리하기 보다는 이미지나 비디오의 total 개수를 전달하는 것이 좋을 듯.
    val maxImageSelectAlertMessage: String = "",
    val maxVideoSelectAlertMessage: String = "",
    val requestCode: Int = PickerRequestCode.NOT_USED.code, // 리스너에 전달할 때 어떤 피커에 대한 callback인지 식별할 수 있도록 그리드 카운트 탭 액션 시 전달
    val gridItemCheckType: GridItemSelectType = GridItemSelectType.COUNT,
    // gif 용량 제한 적용. 이미지가 용량을 초과하는 경우 gif로 표시하지 않고 이미지로 처리. -1이면 제한 없음
    val maxGifSize: Long = -1,
    val maxGifSelectAlertMessage: String = ""
) : Parcelable {

    /**
     * 0 signals that none of the written values is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * The write order here is the parcel format. Adding, removing or reordering a line without
     * making the same change in createFromParcel shifts every later read onto the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are written by name and restored with valueOf, which throws
        // IllegalArgumentException if the name does not match a current constant.
        out.writeString(pickerType.name)
        // Each boolean is stored as an Int, 1 or 0, and the reader treats any nonzero value as
        // true.
        out.writeInt(if (supportDetailScreen) 1 else 0)
        out.writeInt(if (singleChoiceMode) 1 else 0)
        out.writeInt(if (enableGif) 1 else 0)
        out.writeInt(if (darkMode) 1 else 0)
        out.writeInt(maxImageSelectCount)
        out.writeInt(maxVideoSelectCount)
        out.writeInt(maxSelectCount)
        // The reader applies !! to these strings, so a null read here ends in a
        // NullPointerException rather than a null field.
        out.writeString(maxImageSelectAlertMessage)
        out.writeString(maxVideoSelectAlertMessage)
        out.writeInt(requestCode)
        out.writeString(gridItemCheckType.name)
        // The only Long field, so it must be read back with readLong at this same position.
        out.writeLong(maxGifSize)
        out.writeString(maxGifSelectAlertMessage)
    }

    /**
     * Mirrors writeToParcel field for field, using named arguments so each read lands on the
     * intended property.
     */
    class Creator : Parcelable.Creator<PickerConfig> {
        override fun createFromParcel(parcel: Parcel): PickerConfig = PickerConfig(
            pickerType = PickerType.valueOf(parcel.readString()!!),
            supportDetailScreen = parcel.readInt() != 0,
            singleChoiceMode = parcel.readInt() != 0,
            enableGif = parcel.readInt() != 0,
            darkMode = parcel.readInt() != 0,
            maxImageSelectCount = parcel.readInt(),
            maxVideoSelectCount = parcel.readInt(),
            maxSelectCount = parcel.readInt(),
            maxImageSelectAlertMessage = parcel.readString()!!,
            maxVideoSelectAlertMessage = parcel.readString()!!,
            requestCode = parcel.readInt(),
            gridItemCheckType = GridItemSelectType.valueOf(parcel.readString()!!),
            maxGifSize = parcel.readLong(),
            maxGifSelectAlertMessage = parcel.readString()!!,
        )
        /**
         * Returns an array of nulls that the parcel framework fills in when it reads arrays of
         * configs.
         */
        override fun newArray(size: Int)= arrayOfNulls<PickerConfig>(size)
    }

    companion object {
        const val NOT_USED = -1
        /**
         * This is the code of PickerRequestCode.NOT_USED, so a config built without a requestCode
         * carries -1.
         */
        const val REQUEST_CODE_EMPTY = -1 // REQUEST CODE를 사용하지 않는 경우

        @JvmField
        val CREATOR: Parcelable.Creator<PickerConfig> = Creator()

        /**
         * The config allows a single choice of one image and no video, shows a check mark, and
         * disables gifs. maxSelectCount and maxGifSize keep -1, meaning no limit.
         */
        fun createProfileTemplateConfig(pickerRequestCode: PickerRequestCode)
        = PickerConfig(
            pickerType = PickerType.PROFILE_TEMPLATE,
            supportDetailScreen = false,
            singleChoiceMode = true,
            enableGif = false,
            darkMode = false,
            maxImageSelectCount = 1,
            maxVideoSelectCount = 0,
            maxImageSelectAlertMessage = "",
            maxVideoSelectAlertMessage = "",
            requestCode = pickerRequestCode.code,
            gridItemCheckType = GridItemSelectType.CHECK
        )

        /**
         * Only maxSelectCount is limited here. maxImageSelectCount and maxVideoSelectCount stay
         * -1, so a call with 5 caps the total at 5 picks shown with order numbers.
         */
        fun createMomentTemplateConfig(pickerRequestCode: PickerRequestCode, maxSelectCount: Int)
        = PickerConfig(
            pickerType = PickerType.MOMENT_TEMPLATE,
            singleChoiceMode = false,
            maxSelectCount = maxSelectCount,
            requestCode = pickerRequestCode.code,
            enableGif = true,
            gridItemCheckType = GridItemSelectType.COUNT
        )

        /**
         * The values match createBroadcastCoverConfig field for field, apart from the caller's
         * request code. Unlike createProfileTemplateConfig, it uses PickerType.IMAGE.
         */
        fun createProfileImageConfig(pickerRequestCode: PickerRequestCode)
        = PickerConfig(
            pickerType = PickerType.IMAGE,
            supportDetailScreen = false,
            singleChoiceMode = true,
            enableGif = false,
            darkMode = false,
            maxImageSelectCount = 1,
            maxVideoSelectCount = 0,
            maxImageSelectAlertMessage = "",
            maxVideoSelectAlertMessage = "",
            requestCode = pickerRequestCode.code,
            gridItemCheckType = GridItemSelectType.CHECK
        )

        /* 방송 대표 이미지용 Picker config */
        fun createBroadcastCoverConfig(pickerRequestCode: PickerRequestCode)
        = PickerConfig(
            pickerType = PickerType.IMAGE,
            supportDetailScreen = false,
            singleChoiceMode = true,
            enableGif = false,
            darkMode = false,
            maxImageSelectCount = 1,
            maxVideoSelectCount = 0,
            maxImageSelectAlertMessage = "",
            maxVideoSelectAlertMessage = "",
            requestCode = pickerRequestCode.code,
            gridItemCheckType = GridItemSelectType.CHECK
        )

        /**
         * 포스트 등록용 picker config
         */
        fun createPostAttachmentConfig(
            maxImageSelectCount: Int,
            maxVideoSelectCount: Int,
            maxImageSelectAlertMessage: String,
            maxVideoSelectAlertMessage: String
        ) = PickerConfig(
            pickerType = PickerType.IMAGE_AND_VIDEO,
            supportDetailScreen = true,
            singleChoiceMode = false,
            enableGif = true,
            maxImageSelectCount = maxImageSelectCount,
            maxVideoSelectCount = maxVideoSelectCount,
            maxImageSelectAlertMessage = maxImageSelectAlertMessage,
            maxVideoSelectAlertMessage = maxVideoSelectAlertMessage
        )

        /**
         * The method starts from the post attachment preset and then uses copy to override three
         * fields. requestCode is always DM_ARTIST_MEDIA, whatever the caller wants. maxGifSize
         * takes UploadType.DM.maxSize, so a gif above that size is treated as a still image and
         * maxGifSelectAlertMessage is available to explain it.
         */
        fun createDmAttachmentConfig(
            maxImageSelectCount: Int,
            maxVideoSelectCount: Int,
            maxImageSelectAlertMessage: String,
            maxVideoSelectAlertMessage: String,
            maxGifSelectAlertMessage: String,
        ) = createPostAttachmentConfig(
            maxImageSelectCount = maxImageSelectCount,
            maxVideoSelectCount = maxVideoSelectCount,
            maxImageSelectAlertMessage = maxImageSelectAlertMessage,
            maxVideoSelectAlertMessage = maxVideoSelectAlertMessage
        ).copy(
            requestCode = PickerRequestCode.DM_ARTIST_MEDIA.code,
            maxGifSize = UploadType.DM.maxSize,
            maxGifSelectAlertMessage = maxGifSelectAlertMessage
        )

        /**
         * This is the only preset with darkMode true and GridItemSelectType.NONE, so the single
         * picked image gets no badge. Gifs stay allowed.
         */
        fun createFanLetterPickerConfig(pickerRequestCode: PickerRequestCode)
        = PickerConfig(
            pickerType = PickerType.FAN_LETTER,
            supportDetailScreen = false,
            singleChoiceMode = true,
            enableGif = true,
            darkMode = true,
            maxImageSelectCount = 1,
            maxVideoSelectCount = 0,
            maxImageSelectAlertMessage = "",
            maxVideoSelectAlertMessage = "",
            requestCode = pickerRequestCode.code,
            gridItemCheckType = GridItemSelectType.NONE
        )
    }
}
