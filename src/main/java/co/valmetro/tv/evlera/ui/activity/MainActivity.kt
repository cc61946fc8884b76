/*
 * Hosts one content fragment at a time in fragment_container_view, chosen from the header view,
 * and remembers it in currentFragment. Startup passes the intent to mainViewModel, requests the
 * header list and registers LiveData observers. When the headers arrive, the first fragment is
 * shown and the artist list is loaded. Choosing an artist in the sub-header fetches the user's
 * communities, then opens that artist's fragment, the login screen (2002) or the join screen
 * (4000), and onActivityResult picks the flow up again. Intro video in a HomeFragment is stopped
 * on onPause and openHeader and restarted on onResume and closeHeader.
 */
package co.valmetro.tv.evlera.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.local.model.MessageEvent
import co.valmetro.tv.evlera.data.datasource.model.HomeScreenChannelModel
import co.valmetro.tv.evlera.data.datasource.remote.model.Communities
import co.valmetro.tv.evlera.data.datasource.remote.model.ErrorResponse
import co.valmetro.tv.evlera.data.vo.ArtistVO
import co.valmetro.tv.evlera.data.vo.HeaderVO
import co.valmetro.tv.evlera.data.vo.TopVO
import co.valmetro.tv.evlera.manager.ArtistManager
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.HeaderViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.MainViewModel
import co.valmetro.tv.evlera.ui.fragment.ArtistFragment
import co.valmetro.tv.evlera.ui.fragment.HomeFragment
import co.valmetro.tv.evlera.ui.fragment.MyFragment
import co.valmetro.tv.evlera.ui.fragment.SettingFragment
import co.valmetro.tv.evlera.ui.listener.OnHeaderListener
import co.valmetro.tv.evlera.ui.view.HeaderView
import co.valmetro.tv.evlera.utility.showDuplicateLoginDialog
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    /**
     * Set only by replaceFragment and replaceArtistFragment, which first run once the header list
     * is observed. cancelPlayVideo and playPlayerIntro check isInitialized because onPause and
     * onResume can run earlier; the other readers assume it is already set.
     */
    private lateinit var currentFragment: Fragment

    private val mainViewModel: MainViewModel by viewModel()
    private val headerViewModel: HeaderViewModel by viewModel()
    private val communityViewModel: CommunityViewModel by viewModel()
    private val homeScreenChannelModel: HomeScreenChannelModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initLayout()
        init()
    }

    override fun onPause() {
        super.onPause()
        cancelPlayVideo()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the intro only when the home fragment's selected row index is 0; see
        // playPlayerIntro below.
        playPlayerIntro()
    }

    /**
     * sticky = true means a MessageEvent posted before this subscriber registered is still
     * delivered to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Event names other than these two are ignored, but they are still cleared below.
        when (messageEvent.event) {
            "ARTIST_REFRESH" -> {
                communityViewModel.getArtistList()
            }
            "LOGIN" -> {
                communityViewModel.getArtistList()
                refreshCurrentFragment()
            }
        }
        // Clears every sticky event of any type, so an event handled here is not delivered again
        // on a later registration.
        EventBus.getDefault().removeAllStickyEvents()
    }

    override fun onBackPressed() {
        when {
            // Back finishes only through the dialog while the header is wide; otherwise it opens
            // the header and moves focus to the previous header entry.
            layoutHeaderView.isWideGNB() -> showFinishDialog()
            else -> {
                openHeaderView()
                requestFocusPreHeader()
            }
        }
    }

    private fun initLayout() {
        layoutHeaderView.apply {
            onHeaderListener = this@MainActivity.onHeaderListener
            // Clicking the hover strip toggles the header: it opens and takes focus when narrow,
            // and closes when wide.
            findViewById<View>(R.id.viewHoveredColor).setOnClickListener {
                findViewById<ConstraintLayout>(R.id.layoutHeader).requestFocusFromTouch()

                if (!isWideGNB()) {
                    openHeaderView()
                    requestCurrentFocusHeader()
                } else {
                    closeHeaderView()
                }
            }
        }
    }

    private fun init() {
        // Must run before the header list arrives, because initFragment and callBackHeaderList
        // read mainViewModel.artistVO.
        intent.let { mainViewModel.initIntent(it) }

        // Requested before the observers are attached; this order works because LiveData delivers
        // its latest value to an observer once it becomes active.
        headerViewModel.getHeaderList()

        callBackArtistList()
        callBackMyArtistList()
        callBackCommunitiesMyError()
        callBackHeaderList()
    }

    private fun initFragment() {
        // A null artistVO shows HomeFragment. Otherwise the artist is marked in the header and its
        // ArtistFragment is opened. The Elvis throw lets the code use a property read twice that
        // Kotlin cannot smart-cast.
        when (mainViewModel.artistVO) {
            // Home
            null -> {
                replaceFragment(0)
            }
            // Artist
            else -> {
                layoutHeaderView.apply {
                    selectJoinArtist(mainViewModel.artistVO ?: throw NullPointerException())
                    replaceArtistFragment(
                        mainViewModel.artistVO ?: throw NullPointerException()
                    )
                }
            }
        }
    }

    fun openHeaderView() {
        layoutHeaderView.openHeaderView()
    }

    fun requestFocusPreHeader() {
        layoutHeaderView.requestFocusPreHeader()
    }

    private fun refreshCurrentFragment() {
        when {
            // Only Home and Artist fragments are refreshed; My and Setting fragments are left as
            // they are.
            this.currentFragment is HomeFragment -> {
                (currentFragment as HomeFragment).refreshFragment()
            }
            this.currentFragment is ArtistFragment -> {
                (currentFragment as ArtistFragment).refreshFragment()
            }
        }
    }

    fun startActivityLoginIntro(requestCode: Int) {
        val intent = Intent(this, LoginIntroActivity::class.java)
        startActivityForResult(intent, requestCode)
    }

    private fun startActivityEvleraJoin(artistVO: ArtistVO) {
        val intent = Intent(this, EvleraJoinActivity::class.java)
        intent.putExtra("ArtistVO", artistVO as Serializable)
        // Request code 4000 is handled in onActivityResult.
        startActivityForResult(intent, 4000)
    }

    private fun replaceFragment(headerType: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // A new fragment instance is created on every call, so returning to a tab does not keep
        // the old fragment's state.
        this.currentFragment = getFragment(headerType)
        transaction.replace(R.id.fragment_container_view, currentFragment)
        transaction.commit()
    }

    /**
     * For example, choosing an artist replaces whatever is shown with a new ArtistFragment whose
     * arguments hold that ArtistVO under "ArtistVO".
     */
    fun replaceArtistFragment(artistVO: ArtistVO) {
        val transaction = supportFragmentManager.beginTransaction()
        this.currentFragment = ArtistFragment()
        val args = Bundle()
        // Stored under the same "ArtistVO" key that startActivityEvleraJoin uses for its intent
        // extra.
        args.putSerializable("ArtistVO", artistVO as Serializable)
        this.currentFragment.arguments = args
        transaction.replace(R.id.fragment_container_view, currentFragment)
        transaction.commit()
    }

    fun closeHeaderView() {
        layoutHeaderView.closeHeaderView()
    }

    private fun checkLanguageSetting(data: Intent?) {
        // A missing intent or a missing extra counts as false, so recreate runs only when the
        // returned intent sets the flag to true.
        if (data != null && data.getBooleanExtra("isLanguageMismatch", false)) {
            this.recreate()
        }
    }

    private fun getFragment(headerType: Int): Fragment {
        // 1 gives an ArtistFragment without arguments. Any value outside 0–3, such as 7, falls
        // back to SettingFragment.
        return when(headerType) {
            0 -> HomeFragment()
            1 -> ArtistFragment()
            2 -> MyFragment()
            3 -> SettingFragment()
            else -> SettingFragment()
        }
    }

    /**************** listener ***************/

    private val onHeaderListener = object : OnHeaderListener {
        override fun onRightKeyHeader(position: Int) {
            when {
                this@MainActivity.currentFragment is HomeFragment -> {
                    (this@MainActivity.currentFragment as HomeFragment).apply {
                        // Nothing is reselected unless the fragment's selected item is a TopVO.
                        if (getSelectItem() is TopVO) setSelectedPositionTopRow()
                    }
                }
                this@MainActivity.currentFragment is ArtistFragment -> {
                    (this@MainActivity.currentFragment as ArtistFragment).apply {
                        if (getSelectItem() is TopVO) setSelectedPositionTopRow()
                    }
                }
            }
        }

        override fun onClickHeader(position: Int) {
            // Positions 1 and above 3 do nothing here.
            when (position) {
                0 -> replaceFragment(0)
                2 -> replaceFragment(2)
                3 -> replaceFragment(3)
            }
        }

        override fun onClickMyNotLogin() {
            // On RESULT_OK, request 2001 selects the My header in onActivityResult.
            startActivityLoginIntro(2001)
        }

        override fun onClickSubHeader() {
            // The result comes back through liveCommunitiesMy or liveCommunitiesMyError, observed
            // below.
            communityViewModel.requestCommunitiesMy()
        }

        override fun openHeader() {
            cancelPlayVideo()
        }

        override fun closeHeader() {
            playPlayerIntro()
        }
    }

    /**************** ViewModel callback ***************/

    private fun callBackHeaderList() {
        // Every emission re-initialises the header, replaces the fragment through initFragment and
        // reloads the artist list, so a later emission resets the screen to its starting fragment.
        headerViewModel.liveHeaderVOList.observe(this, Observer<List<HeaderVO>> {
            layoutHeaderView.apply {
                init(it)
                initFragment()

                communityViewModel.getArtistList(mainViewModel.artistVO)
            }
        })
    }

    private fun callBackArtistList() {
        communityViewModel.liveArtistList.observe(this, Observer<List<ArtistVO>> {
            layoutHeaderView.initSubHeaderArtist(it)
        })
    }

    private fun callBackMyArtistList() {
        communityViewModel.liveCommunitiesMy.observe(this, Observer<Communities> {
            // Stored before isJoinArtist runs, so the membership check sees the communities just
            // fetched.
            ArtistManager.myCommunities = it
            layoutHeaderView.apply {
                // If no artist is preselected, or its id is null, the result is only stored.
                preSelectArtistVO?.let { artistVO ->
                    artistVO.id?.let { id ->
                        if (ArtistManager.isJoinArtist(id)) {
                            selectJoinArtist(artistVO)

                            communityViewModel.getArtistList(artistVO)
                            replaceArtistFragment(artistVO)
                        } else {
                            // Not a member: the join screen opens, and request 4000 brings control
                            // back to onActivityResult.
                            startActivityEvleraJoin(artistVO)
                        }
                    }
                }
            }
        })
    }

    private fun callBackCommunitiesMyError() {
        communityViewModel.liveCommunitiesMyError.observe(this, Observer<ErrorResponse> {
            // Codes not listed are ignored.
            when (it.code) {
                -40012 -> {
                    startActivityLoginIntro(2002)
                    // Resets the error LiveData so the same error is not delivered again to a new
                    // observer.
                    communityViewModel.initLiveCommunitiesMyError()
                }
                -20017 -> {
                    // This branch does not reset the error LiveData.
                    showDuplicateLoginDialog()
                }
                -40008 -> {
                    layoutHeaderView.preSelectArtistVO?.let { artistVO ->
                        startActivityEvleraJoin(artistVO)
                    }
                    communityViewModel.initLiveCommunitiesMyError()
                }
            }
        })
    }

    fun cancelPlayVideo() {
        if (this::currentFragment.isInitialized && this.currentFragment is HomeFragment) {
            (this.currentFragment as HomeFragment).apply {
                // Playback is stopped and the background image faded in only while row 0 is
                // selected; other rows are left alone.
                if (getSelectIndexOfRow() == 0) {
                    cancelVideoPlayDelayHandler()
                    releasePlayer()
                    fadeInImgVideoBg()
                }
            }
        }
    }

    fun playPlayerIntro() {
        if (this::currentFragment.isInitialized && this.currentFragment is HomeFragment) {
            (this.currentFragment as HomeFragment).apply {
                if (getSelectIndexOfRow() == 0) playPlayerIntro()
            }
        }
    }

    fun selectJoinArtist(artistVO: ArtistVO) {
        // Marks the artist in the header and shows its fragment.
        layoutHeaderView.selectJoinArtist(artistVO)
        replaceArtistFragment(artistVO)
    }

    /**************** onActivityResult ***************/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than OK, including a cancel, returns before checkLanguageSetting runs.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            2001 -> {
                // Returning from login started by onClickMyNotLogin selects the My header.
                layoutHeaderView.selectMyHeader()
            }
            2002 -> {
                layoutHeaderView.apply {
                    // Returning from the login started on the first error code: the preselected
                    // artist is opened without checking membership again.
                    preSelectArtistVO?.let { artistVO ->
                        selectJoinArtist(artistVO)

                        communityViewModel.getArtistList(artistVO)
                        replaceArtistFragment(artistVO)
                    }
                }
            }
            // Comes back from startActivityEvleraJoin. Membership is fetched again, and
            // callBackMyArtistList then opens the artist or starts the join screen again.
            4000 -> {
                layoutHeaderView.preSelectArtistVO?.let { artistVO ->
                    layoutHeaderView.selectJoinArtist(artistVO)

                    // If no artist is preselected, nothing is fetched again.
                    communityViewModel.requestCommunitiesMy()
                }
            }
        }

        // Runs after every OK result, whatever the request code.
        checkLanguageSetting(data)
    }
}
