package co.valmetro.evlera.ui.picker.grid

/**
 * The photo a fan letter takes from the picker once the image check passed: the local image,
 * its uploaded url and the size of the checked frame.
 */
data class FanLetterPickerResult(
    val localPath: String,
    val remoteUrl: String,
    val width: Int,
    val height: Int
)
