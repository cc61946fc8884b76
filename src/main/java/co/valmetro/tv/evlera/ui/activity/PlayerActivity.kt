/*
 * Hosts video playback and routes data through two view models. On creation it reads the launching
 * intent into PlayerViewModel and asks CommunityViewModel for media info. LiveData observers carry
 * the flow onward: a media-info response stores the media and requests a cookie, and the cookie's
 * arrival places a PlayVideoFragment built from both. Error codes from the media request lead to
 * dialogs or to login and join screens, whose results come back through onActivityResult and
 * repeat the request. Key presses are routed by the play fragment's state, and EventBus events
 * stop the player.
 */
package co.valmetro.tv.evlera.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.local.model.EventBusDuplicatePlay
import co.valmetro.tv.evlera.data.datasource.local.model.EventBusMaintenance
import co.valmetro.tv.evlera.data.datasource.remote.model.Cookie
import co.valmetro.tv.evlera.data.datasource.remote.model.ErrorResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.Media
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.vo.ArtistVO
import co.valmetro.tv.evlera.manager.ArtistManager
import co.valmetro.tv.evlera.manager.UserInfoManager
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerViewModel
import co.valmetro.tv.evlera.ui.dialog.DefaultDialog
import co.valmetro.tv.evlera.ui.dialog.MembershipPurchaseDialog
import co.valmetro.tv.evlera.ui.fragment.NextVideoFragment
import co.valmetro.tv.evlera.ui.fragment.PlayVideoFragment
import co.valmetro.tv.evlera.ui.listener.OnBackListener
import co.valmetro.tv.evlera.ui.listener.OnRefreshListener
import co.valmetro.tv.evlera.utility.showDuplicateLoginDialog

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerActivity : BaseActivity() {

    private val playerViewModel: PlayerViewModel by viewModel()
    private val communityViewModel: CommunityViewModel by viewModel()
    /**
     * Holds the fragment last created by getVideoPlayFragment or changeNextVideoFragment. It stays
     * uninitialized until the first cookie arrives, so onKeyDown, back and releasePlayer check
     * isInitialized before reading it.
     */
    private lateinit var currentFragment: Fragment

    /**
     * Built on first use. Back closes the activity. Refresh re-requests the artist list, and the
     * callBackArtistList observer then requests the current media info again.
     */
    private val membershipPurchaseDialog: MembershipPurchaseDialog by lazy {
        MembershipPurchaseDialog.Builder(this)
            .setOnBackListener(object : OnBackListener {
                override fun onClickBack() {
                    finish()
                }
            }).setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    communityViewModel.requestArtistList()
                }
            })
            .create()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMaintenance(error: EventBusMaintenance) {
        releasePlayer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDuplicatePlay(error: EventBusDuplicatePlay) {
        releasePlayer()
        showDuplicatePlayDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_player)

        // Runs after setContentView so that frame_container already exists when the cookie
        // observer places a fragment in it.
        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (::currentFragment.isInitialized) {
            if (currentFragment is PlayVideoFragment) {
                val fragment = currentFragment as PlayVideoFragment
                // The play/pause key does not return here. It still reaches the else branch below,
                // so in state 0 it also switches to state 2.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    fragment.selectBtnPlayPause()
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // states 2 and 3 go back to state 0, any other state leaves the player
                    when (fragment.getCurrentState()) {
                        2 -> {
                            fragment.changeState(0)
                        }
                        3 -> {
                            fragment.changeState(0)
                        }
                        else -> back()
                    }
                    return true
                } else {
                    // any other key in state 0 switches to state 2
                    if (fragment.getCurrentState() == 0) {
                        fragment.changeState(2)
                        return true
                    }
                }
            }
        }
        // Reached when no PlayVideoFragment is current, or for a non-back key in a state other
        // than 0. False is returned even after back() has run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
        }
        return false
    }

    /**
     * finish activity
     */
    private fun back() {
        // The result intent is set before any exit path, so the caller receives the current media
        // whether the activity closes here or closing is left to PlayVideoFragment.finishPlayer.
        val intent = Intent()
        intent.putExtra("media", playerViewModel.media as Serializable?)
        setResult(Activity.RESULT_OK, intent)


        if (!::currentFragment.isInitialized) {
            finish()
            return
        }

        if (currentFragment is PlayVideoFragment) {
            (currentFragment as PlayVideoFragment).finishPlayer()
        } else {
            finish()
        }
    }

    private fun init() {
        val intent = getIntent() as Intent
        // Must run first because the community and media ids used by the first request come from
        // the intent.
        playerViewModel.initIntent(intent)
        requestNextMediaInfo(
            playerViewModel.currentCommunityId,
            playerViewModel.currentMediaId
        )

        callBackNextMediaInfo()
        callBackPreMediaInfo()
        callBackMediaInfoError()
        callBackArtistList()
        callBackCookie()
    }

    private fun pushHistoryMedia(media: Media) {
        playerViewModel.saveHistoryMedia(media)
    }

    fun preHistoryMedia(): Media? {
        return playerViewModel.preHistoryMedia()
    }

    /**
     * The answer comes back through the liveNextMediaInfo observer, not as a return value.
     */
    fun requestNextMediaInfo(communityId: Int, mediaId: Int) {
        communityViewModel.requestNextMediaInfo(communityId, mediaId)
    }

    /**
     * The answer comes back through the livePreMediaInfo observer.
     */
    fun requestPreMediaInfo(communityId: Int, mediaId: Int) {
        communityViewModel.requestPreMediaInfo(communityId, mediaId)
    }

    private fun initMediaInfo(mediaInfo: MediaInfo) {
        communityViewModel.mediaInfo = mediaInfo

        // Falls back to 0 when the media or its id is null. In that case a later refresh from the
        // artist list or onActivityResult requests media id 0.
        val mediaId: Int =
            if (mediaInfo.media != null) {
                if (mediaInfo.media!!.id != null) {
                    mediaInfo.media!!.id!!
                } else {
                    0
                }
            } else {
                0
            }
        playerViewModel.currentMediaId = mediaId

        val media = mediaInfo.media
        // With no media, no cookie is requested, so the player fragment is not replaced.
        if (media != null) {
            playerViewModel.media = media!!
            val video = media.video
            playerViewModel.initMedias(
                mediaInfo.packageMedias,
                mediaInfo.recommendedMedias
            )
            // Requires the video, its communityId and its id to be non-null. A null throws
            // NullPointerException. The cookie observer then shows the player.
            communityViewModel.requestCookie(video?.communityId!!, video.id!!)
        }
    }

    /**
     * Handles next-media responses. It closes the purchase dialog if it is open, stops with an
     * error dialog when a non-empty continuityEmail differs from the logged-in user's email, saves
     * the media to history and then loads it.
     */
    private fun callBackNextMediaInfo() {
        communityViewModel.liveNextMediaInfo.observe(this, object : Observer<MediaInfo> {
            override fun onChanged(mediaInfo: MediaInfo) {
                // membership 구매 완료 후 불렸을 경우
                if (membershipPurchaseDialog.isDialogActivated) {
                    membershipPurchaseDialog.dismiss()
                }

                if (playerViewModel.continuityEmail != "") {
                    if (playerViewModel.continuityEmail != UserInfoManager.getUserInfo().email) {
                        showContinuityLoginErrorDialog()
                        return
                    }
                }

                val media = mediaInfo?.media
                if (media != null) {
                    playerViewModel.saveHistoryMedia(media)
                }

                initMediaInfo(mediaInfo!!)
            }
        })
    }

    private fun callBackPreMediaInfo() {
        // Calls removeHistoryMedia instead of saving, the reverse of the next-media handler,
        // before loading the media the same way.
        communityViewModel.livePreMediaInfo.observe(this, object : Observer<MediaInfo> {
            override fun onChanged(mediaInfo: MediaInfo) {
                playerViewModel.removeHistoryMedia()
                initMediaInfo(mediaInfo!!)
            }
        })
    }

    private fun callBackMediaInfoError() {
        // Codes not listed here are ignored. Login uses request code 2000 and the join screen
        // 4001; onActivityResult handles both.
        communityViewModel.liveItemError.observe(this, object : Observer<ErrorResponse> {
            override fun onChanged(errorResponse: ErrorResponse) {
                val artistId = playerViewModel.currentCommunityId

                when (errorResponse?.code) {
                    -40005 -> {
                        showDeleteContentsDialog()
                    }
                    -20017 -> {
                        this@PlayerActivity.showDuplicateLoginDialog(
                        )
                    }
                    -40012 -> {
                        startActivityLoginIntro()
                    }
                    -40008 -> {
                        startActivityEvleraJoin(artistId, 4001)
                    }
                    -40010 -> {
                        // A repeated -40010 while the dialog is open closes the dialog and the
                        // activity.
                        showMembershipPurchaseDialog()
                    }
                }
            }
        })
    }

    /**
     * artist 목록이 업데이트 될 경우 callback
     */
    private fun callBackArtistList() {
        // Fires after the purchase dialog's refresh. The Boolean value is ignored, and the current
        // ids are always requested again.
        communityViewModel.liveIsArtistList.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                requestNextMediaInfo(
                    playerViewModel.currentCommunityId,
                    playerViewModel.currentMediaId
                ) // 현재 media의 member/non-member 정보 다시 볼러오기
            }
        })
    }

    private fun callBackCookie() {
        communityViewModel.liveCookie.observe(this, object : Observer<Cookie> {
            override fun onChanged(cookie: Cookie) {
                // Stored before getVideoPlayFragment, which reads it from communityViewModel. Each
                // new cookie replaces the shown fragment with a fresh PlayVideoFragment.
                communityViewModel.cookie = cookie!!
                replaceFragment(getVideoPlayFragment())
            }
        })
    }

    private fun showContinuityLoginErrorDialog() {
        DefaultDialog.Builder(this)
            .setTitle(getString(R.string.default_dialog_title_error))
            .setDesc(getString(R.string.common_text_continuty_login_error_message))
            .setBtnText(getString(R.string.default_dialog_text_ok))
            .setOnBackListener(object : OnBackListener {
                override fun onClickBack() {
                    finish()
                }
            }).setBtnOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }).show()
    }

    private fun showDeleteContentsDialog() {
        DefaultDialog.Builder(this)
            .setTitle(getString(R.string.default_dialog_title_error))
            .setDesc(getString(R.string.common_delete_contents_message))
            .setBtnText(getString(R.string.common_ok))
            .setOnBackListener(object : OnBackListener {
                override fun onClickBack() {
                    finish()
                }
            }).setBtnOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }).show()
    }

    private fun startActivityLoginIntro() {
        val intent = Intent(this, LoginIntroActivity::class.java)
        // Its result is handled in onActivityResult under code 2000.
        startActivityForResult(intent, 2000)
    }

    /**
     * 'Artist evlera 회원가입' 화면
     */
    private fun startActivityEvleraJoin(artistId: Int, requestCode: Int) {
        // If ArtistManager returns null, a null extra is sent under "ArtistVO".
        val artist: ArtistVO? = ArtistManager.getArtist(artistId)

        val intent = Intent(this, EvleraJoinActivity::class.java)
        intent.putExtra("ArtistVO", artist as Serializable?)
        startActivityForResult(intent, requestCode)
    }

    private fun showMembershipPurchaseDialog() {
        // Works as a toggle: the first call shows the dialog, and a second call while it is shown
        // dismisses it and finishes.
        if (!membershipPurchaseDialog.isDialogActivated) {
            membershipPurchaseDialog.show()
        } else {
            membershipPurchaseDialog.dismiss()
            finish()
        }
    }

    /**
     * Assigns currentFragment as a side effect, so key handling and releasePlayer act on the new
     * player. mediaInfo is cast to a non-null Serializable.
     */
    private fun getVideoPlayFragment(): Fragment {
        val fragment = PlayVideoFragment()
        val bundle = Bundle()
        bundle.putSerializable("mediaInfo", communityViewModel.mediaInfo as Serializable)
        bundle.putSerializable("cookie", communityViewModel.cookie as Serializable?)
        fragment.arguments = bundle
        currentFragment = fragment
        return fragment
    }

    fun getNextMedia(mediaInfo: MediaInfo): Media? {
        // A media's position is its tvodIndex, or its svodIndex when tvodIndex is 0. The next
        // position is that plus 1, with null counted as 0. Example: tvodIndex 0 and svodIndex 3
        // give nextIndex 4.
        val currentTvodIndex: Int? =
            if (mediaInfo.media?.tvodIndex == 0) {
                mediaInfo.media?.svodIndex
            } else {
                mediaInfo.media?.tvodIndex
            }
        val nextIndex = 1 + (currentTvodIndex ?: 0)

        val packageMedias = mediaInfo.packageMedias
        val recommendedMedias = mediaInfo.recommendedMedias
        var nextMedia: Media? = null

        // Every package item is checked and the last match wins. The recommended list is used only
        // when the package list is null, so an empty package list yields null.
        if (packageMedias != null) {
            for (media in packageMedias) {
                val tvodIndex =
                    if (media.tvodIndex == 0) {
                        media.svodIndex
                    } else {
                        media.tvodIndex
                    }

                if (tvodIndex != null) {
                    if (nextIndex == tvodIndex) {
                        nextMedia = media
                    }
                }
            }
        } else if (recommendedMedias != null) {
            nextMedia = playerViewModel.nextRecommendedMedia(recommendedMedias)
        }

        return nextMedia
    }

    fun changeNextVideoFragment() {
        val mediaInfo = communityViewModel.mediaInfo
        // The current media goes into history and becomes the activity's result media before the
        // next one is chosen.
        mediaInfo.media?.let { pushHistoryMedia(it) }
        val nextMedia = getNextMedia(mediaInfo)
        playerViewModel.media = mediaInfo.media
        if (nextMedia == null) {
            finish()
        }
        currentFragment = NextVideoFragment()
        val bundle = Bundle()
        bundle.putSerializable("nextMedia", nextMedia as Serializable?)
        currentFragment.setArguments(bundle)
        // Added on top of the current fragment, not in place of it, so the player fragment stays
        // in the container.
        addFragment(currentFragment)
    }

    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Replace removes whatever the container held, including a NextVideoFragment added
        // earlier.
        transaction.replace(R.id.frame_container, fragment)
        transaction.commit()
    }

    private fun addFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.frame_container, fragment)
        transaction.commit()
    }

    private fun showDuplicatePlayDialog() {
        DefaultDialog.Builder(this)
            .setTitle(getString(R.string.default_dialog_title_stop_playing))
            .setDesc(getString(R.string.default_dialog_text_stop_playing_message))
            .setBtnText(getString(R.string.default_dialog_text_ok))
            .setOnBackListener(object : OnBackListener {
                override fun onClickBack() {
                    finish()
                }
            }).setBtnOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }).show()
    }

    private fun releasePlayer() {
        // Acts only when a PlayVideoFragment is current; with a NextVideoFragment or no fragment
        // it does nothing.
        if (::currentFragment.isInitialized && currentFragment is PlayVideoFragment) {
            (currentFragment as PlayVideoFragment).releasePlayer()
        }
    }

    /**
     * 'Artist member 회원가입'(startActivityEvleraJoin) -> 활동 종료 결과 callback
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Covers the login screen (2000) as well as the join screen (4001). Any result other than
        // RESULT_OK closes the player. On success the current media is requested again, and the
        // response passes through the normal next-media path. Other request codes are ignored.
        if (requestCode == 2000 || requestCode == 4001) {
            if (resultCode != Activity.RESULT_OK) {
                finish()
            } else {
                requestNextMediaInfo(
                    playerViewModel.currentCommunityId,
                    playerViewModel.currentMediaId
                )
            }
        }
    }
}
