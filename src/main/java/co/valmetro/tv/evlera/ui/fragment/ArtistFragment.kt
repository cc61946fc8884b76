/*
 * Shows an artist's page, driven by two view models. ArtistViewModel emits the artist data, which
 * fills the name and member-count texts, loads the banner and asks HomeRowViewModel for that
 * artist's community home rows. When that home arrives, the skeleton is hidden and either an empty
 * layout with a download button or an ArtistRowFragment child holding the rows is shown; later
 * refresh emissions are handed to that child. The artistRowFragment field exists only after the
 * first home with more than one row, so callers of the methods that delegate to it depend on that
 * order.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.ArtistVO
import co.valmetro.tv.evlera.data.vo.HomeVO
import co.valmetro.tv.evlera.presentation.viewmodel.ArtistViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.HomeRowViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.ui.dialog.AppDownloadDialog
import co.valmetro.tv.evlera.ui.view.TopCropImageView
import co.valmetro.tv.evlera.utility.convertCommaNumber
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeInvisible
import co.valmetro.tv.evlera.utility.makeVisible

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions

import kotlinx.android.synthetic.main.fragment_artist.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class ArtistFragment : Fragment() {

    private val artistViewModel: ArtistViewModel by viewModel()
    /**
     * Set in onActivityCreated by casting the host activity, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    private lateinit var mainActivity: MainActivity
    /**
     * Assigned only in addFragment; getSelectItem, setSelectedPositionTopRow and the refresh
     * observer read it and throw UninitializedPropertyAccessException if it is not yet set.
     */
    private lateinit var artistRowFragment: ArtistRowFragment
    private val homeRowViewModel: HomeRowViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_artist, container, false)
    }

    /**
     * Runs once the view exists, so requireView and viewLifecycleOwner are usable in initLayout
     * and init.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity = (activity as MainActivity)
        initLayout()
        init()
    }

    /**
     * Re-feeds the same arguments; the observers registered in init react to the new emissions, so
     * nothing is re-registered here.
     */
    fun refreshFragment() {
        artistViewModel.initArguments(arguments)
    }

    private fun initLayout() {
        requireView().findViewById<Button>(R.id.btnMobileDownload).setOnClickListener {
            showAppDownloadDialog()
        }
    }

    private fun init() {
        // Arguments are passed before observing; LiveData still delivers its latest value to an
        // observer added afterwards.
        artistViewModel.initArguments(arguments)
        callBackArtistVO()
        callBackHome()
        callBackRefreshHome()
    }

    fun openHeaderView() {
        mainActivity.openHeaderView()
    }

    fun requestFocusPreHeader() {
        mainActivity.requestFocusPreHeader()
    }

    fun getSelectItem() : Any? {
        return artistRowFragment.getSelectItem()
    }

    fun setSelectedPositionTopRow() {
        artistRowFragment.setSelectedPositionTopRow()
    }

    private fun callBackArtistVO() {
        artistViewModel.liveArtistVO.observe(viewLifecycleOwner, Observer {
            requireView().textWever.run {
                // INVISIBLE rather than GONE keeps the text's space, so the surrounding layout
                // does not shift.
                if (it.showmembercount) {
                    makeVisible()
                } else {
                    makeInvisible()
                }
            }
            requireView().textArtistName.makeVisible()
            val imgBgPath = it.wideHomeBannerImgPath
            // With no banner path the current background is left as it is.
            if (imgBgPath != null) {
                setImage(imgBgPath)
            }
            initArtistData(it)
        })
    }

    private fun callBackHome() {
        homeRowViewModel.liveHome.observe(viewLifecycleOwner, Observer {
            hideSkeleton()
            // Exactly one row shows the empty state and moves focus to the download button; two
            // rows, or a null rowList (null is not 1), take the else branch and build the row
            // fragment.
            if (it.rowList?.size == 1) {
                requireView().findViewById<TopCropImageView>(R.id.imgBg).makeGone()
                requireView().findViewById<ImageView>(R.id.imgShadow).makeGone()
                requireView().findViewById<ConstraintLayout>(R.id.layoutEmpty).makeVisible()
                requireView().findViewById<Button>(R.id.btnMobileDownload).requestFocus()
            } else {
                requireView().findViewById<TopCropImageView>(R.id.imgBg).makeVisible()
                requireView().findViewById<ImageView>(R.id.imgShadow).makeVisible()
                requireView().findViewById<ConstraintLayout>(R.id.layoutEmpty).makeGone()
                addFragment(it)
            }
        })
    }

    private fun callBackRefreshHome() {
        homeRowViewModel.liveRefreshHome.observe(viewLifecycleOwner, Observer {
            // Goes straight to the existing child, so this must not fire before addFragment has
            // run.
            artistRowFragment.refreshRecentlyWatch(it.rowList)
        })
    }

    private fun showAppDownloadDialog() {
        AppDownloadDialog.Builder(requireActivity())
                .create()
                .show()
    }

    private fun initArtistData(artistVO: ArtistVO) {
        // A missing count is shown as 0; otherwise the number is formatted by convertCommaNumber
        // before it goes into the string resource.
        val weverCount = (artistVO.weverCount ?: 0).convertCommaNumber()
        requireView().textArtistName.text = artistVO.artistName
        requireView().textWever.text = getString(R.string.artist_row_fragment_text_wever, weverCount)
        // The home request is sent only when the artist has an id; its result arrives in
        // callBackHome.
        artistVO.id?.run {
            homeRowViewModel.requestCommunitiesHome(this)
        }
    }

    /**
     * On a load failure Glide shows img_main_default; a successful load cross-fades into imgBg.
     */
    fun setImage(thumbPath: String) {
        Glide
            .with(requireContext())
            .asBitmap()
            .error(R.drawable.img_main_default)
            .transition(BitmapTransitionOptions.withCrossFade())
            .load(thumbPath)
            .into(requireView().imgBg)
    }

    /**
     * Fades the background container to alpha 0 over 200 ms; fadeInImgArtistBg reverses it to 1
     * over the same time.
     */
    fun fadeOutImgArtistBg() {
        ViewPropertyObjectAnimator
                .animate(requireView().layoutArtistBg)
                .setDuration(200L)
                .alpha(0f)
                .start()
    }

    fun fadeInImgArtistBg() {
        ViewPropertyObjectAnimator
                .animate(requireView().layoutArtistBg)
                .setDuration(200L)
                .alpha(1f)
                .start()
    }

    private fun addFragment(homeVO: HomeVO) {
        val transaction = childFragmentManager.beginTransaction()
        // Each emission creates a new child fragment that replaces any earlier one in
        // containerArtist. The field always points to the latest one.
        artistRowFragment = ArtistRowFragment()
        val bundle = Bundle()
        // The HomeVO travels to the child as a Serializable under the key "HomeVO".
        bundle.putSerializable("HomeVO", homeVO)
        artistRowFragment.arguments = bundle
        transaction.replace(R.id.containerArtist, artistRowFragment)
        transaction.commit()
    }

    /**
     * Stops the shimmer animation before hiding the skeleton layout.
     */
    fun hideSkeleton() {
        requireView().layoutSkeletonArtist.hideShimmer()
        requireView().layoutSkeletonArtist.makeGone()
    }
}
