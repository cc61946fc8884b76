/*
 * UploadException subtype that carries a required message plus image URL, file name and error code
 * strings.
 */
package co.valmetro.evlera.base.api.upload.exception

class XCamFilteredException(
    override val message: String,
    val imageUrl: String,
    val fileName: String,
    val errorCode: String
): UploadException()
