// Stand-in for the video ad SDK that the player SDK's ad layer (com.naver.prismplayer.videoadvertise,
// player.AdPlayer/LivePlayer) drives; no registry serves it and ad services are not rebuilt. It
// declares only the types the built code names: the ad player the SDK hands to an ad request, the
// content progress provider and the stream ad session a stream display container holds.
package videoad

/** The player an ad request plays its ads with. */
interface VideoAdPlayer

/** Tells the ad SDK the content's progress, for mid-roll timing. */
interface ContentProgressProvider

/** The ad session of a live stream's server-side ads. */
interface AdSession
