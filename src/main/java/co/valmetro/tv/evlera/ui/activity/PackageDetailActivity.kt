/*
 * Shows one package's detail screen and drives its three stacked pages. onCreate wires a chain of
 * observers: a tvod or svod id from packageDetailViewModel makes communityViewModel request the
 * package. The media info that comes back seeds packageDetailViewModel and the two row fragments,
 * while liveVodInfo fills the title, the text and the purchase button. initIntent is called last,
 * once every observer is registered. currentPage and animKeyBlock are the shared page state:
 * moveTo changes both, and the public methods expose them together with the row titles and
 * counters.
 */
package co.valmetro.tv.evlera.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.datasource.remote.model.MediaInfo
import co.valmetro.tv.evlera.data.vo.ClipVideoVO
import co.valmetro.tv.evlera.data.vo.PackageVideoVO
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.PackageDetailViewModel
import co.valmetro.tv.evlera.ui.dialog.DefaultPurchaseDialog
import co.valmetro.tv.evlera.ui.dialog.PackageInfoDialog
import co.valmetro.tv.evlera.ui.fragment.ClipVideoRowFragment
import co.valmetro.tv.evlera.ui.fragment.PackageVideoRowFragment

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A package (the intent's communityId with a tvodId or an svodId): its info on top, then a row
 * of the package's videos and a row of its clips. The D-pad moves between these three pages
 * (Config.PackageDetailViewType); keys are blocked while a move animates.
 */
class PackageDetailActivity : BaseActivity() {
    private val packageDetailViewModel: PackageDetailViewModel by viewModel()
    private val communityViewModel: CommunityViewModel by viewModel()

    private var currentPage = Config.PackageDetailViewType.PACKAGE_INFO
    private var animKeyBlock = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_detail)

        // Every tvod id, including a repeated one, triggers a new tvod info request for the
        // current communityId.
        packageDetailViewModel.liveTvodId.observe(this, Observer {
            communityViewModel.requestTvodInfo(packageDetailViewModel.communityId, it)
        })
        // isSvodGroup is read when the id arrives and decides whether the svod id is requested as
        // groups or as single info.
        packageDetailViewModel.liveSvodId.observe(this, Observer {
            if (packageDetailViewModel.isSvodGroup) {
                communityViewModel.requestSvodGroups(packageDetailViewModel.communityId, it)
            } else {
                communityViewModel.requestSvodInfo(packageDetailViewModel.communityId, it)
            }
        })
        // Each media info result seeds the view model and rebuilds both rows; replace swaps out
        // the old fragments instead of adding more.
        communityViewModel.liveVodMediaInfo.observe(this, Observer {
            packageDetailViewModel.initArguments(it)
            addRowFragments(it)
        })
        // A null vodInfo clears both texts and shows the purchase button, because only isPurchased
        // == true hides it.
        packageDetailViewModel.liveVodInfo.observe(this, Observer { vodInfo ->
            findViewById<TextView>(R.id.textTitle).text = vodInfo?.title
            findViewById<TextView>(R.id.textDesc).text = vodInfo?.body
            findViewById<Button>(R.id.btnPurchase).visibility =
                if (vodInfo?.isPurchased == true) View.GONE else View.VISIBLE
        })

        // Without vodInfo the dialog still opens, with an empty description and the info list.
        findViewById<Button>(R.id.btnInfo).setOnClickListener {
            PackageInfoDialog.Builder(this)
                .setDesc(packageDetailViewModel.vodInfo?.body ?: "")
                .setInfoList(packageDetailViewModel.getInfoList())
                .create()
                .show()
        }
        findViewById<Button>(R.id.btnPurchase).setOnClickListener {
            DefaultPurchaseDialog.Builder(this)
                .setQRCode(packageDetailViewModel.vodInfo?.qrImgUrl)
                .setTvod(packageDetailViewModel.isTvod)
                .show()
        }
        // Focus starts on the info button, which matches the initial PACKAGE_INFO page.
        findViewById<Button>(R.id.btnInfo).requestFocus()

        packageDetailViewModel.initIntent(intent)
    }

    private fun addRowFragments(mediaInfo: MediaInfo) {
        val packageVideoRowFragment = PackageVideoRowFragment().apply {
            arguments = Bundle().apply { putSerializable(Config.Extra.MEDIA_INFO, mediaInfo) }
        }
        val clipVideoRowFragment = ClipVideoRowFragment().apply {
            arguments = Bundle().apply {
                // A null clip list is passed as an empty list, so the clip fragment always finds
                // its argument.
                putSerializable(Config.Extra.CLIP_MEDIA_LIST, (mediaInfo.clipMedias ?: emptyList()) as Serializable)
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.packageVideoContainer, packageVideoRowFragment)
            .replace(R.id.clipVideoContainer, clipVideoRowFragment)
            .commit()
    }

    /**
     * True from the start of a moveTo scroll until its end action runs.
     */
    fun isAnimKeyBlock(): Boolean = animKeyBlock

    fun setAnimKeyBlock(block: Boolean) {
        animKeyBlock = block
    }

    fun getCurrentPage(): Int = currentPage

    fun setPackageInfo(packageVideo: PackageVideoVO) {
        findViewById<TextView>(R.id.textPackageVideoTitle).text = packageVideo.title
    }

    /**
     * position is zero-based: position 0 of 5 items is formatted with 1 and 5.
     */
    fun setPackageVideoCount(position: Int, count: Int) {
        findViewById<TextView>(R.id.textPackageVideoCount).text =
            getString(R.string.package_detail_activity_text_count, position + 1, count)
    }

    fun setClipInfo(clipVideo: ClipVideoVO) {
        findViewById<TextView>(R.id.textClipVideoTitle).text = clipVideo.title
    }

    fun setClipVideoCount(position: Int, count: Int) {
        findViewById<TextView>(R.id.textClipVideoCount).text =
            getString(R.string.package_detail_activity_text_count, position + 1, count)
    }

    fun movePackageInfoToPackageVideo() = moveTo(Config.PackageDetailViewType.PACKAGE_VIDEO)

    fun movePackageVideoToPackageInfo() {
        moveTo(Config.PackageDetailViewType.PACKAGE_INFO)
        // Focus goes back to the info button, which sits on the info page.
        findViewById<Button>(R.id.btnInfo).requestFocus()
    }

    fun movePackageVideoToClipVideo() = moveTo(Config.PackageDetailViewType.PACKAGE_CLIP_VIDEO)

    fun moveClipVideoToPackageVideo() = moveTo(Config.PackageDetailViewType.PACKAGE_VIDEO)

    /**
     * Scrolls the pages so that the given one is on top; keys are blocked until the scroll ends.
     */
    private fun moveTo(page: Int) {
        // Moving to the page already shown returns early, so no animation runs and keys stay
        // unblocked.
        if (page == currentPage) return
        currentPage = page
        val pages = findViewById<LinearLayout>(R.id.layoutPages)
        animKeyBlock = true
        // The page value is used as a child index of layoutPages, so the page constants must
        // follow the order of its children. If that child's top is 600 px, the pages shift up by
        // 600 px over 300 ms.
        pages.animate()
            .translationY(-pages.getChildAt(page).top.toFloat())
            .setDuration(300)
            .withEndAction { animKeyBlock = false }
            .start()
    }

    fun startActivityPlayer(mediaId: Int, communityId: Int) {
        val intent = Intent(this, PlayerActivity::class.java)
        intent.putExtra(Config.Extra.MEDIA_ID, mediaId)
        intent.putExtra(Config.Extra.COMMUNITY_ID, communityId)
        // Started for a result under Config.RequestCode.PLAYER, with the media and community ids
        // as extras.
        startActivityForResult(intent, Config.RequestCode.PLAYER)
    }
}
