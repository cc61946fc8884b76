/*
 * Lists the Test, Stage and Real server hosts; toString returns the host string itself.
 */
package co.valmetro.evlera.base.model.video.upload

enum class VideoServer(var serverName : String) {
    Test("203.0.113.13:10041"),
    Stage("preprod.media-server.example"),
    Real("media-server.example");


    override fun toString(): String {
        return serverName
    }
}
