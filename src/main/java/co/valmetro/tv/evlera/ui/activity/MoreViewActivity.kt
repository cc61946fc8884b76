/*
 * Shows a grid of items for one MoreViewVO passed in the intent. onCreate first picks a skeleton
 * image by the VO's type and starts the shimmer, then hands the intent to MoreViewModel and
 * observes it. Each moreViewVO emission sets the title and swaps in a new MoreViewGridFragment
 * carrying that VO, and each count emission fills the count text. hideSkeleton stops and removes
 * the shimmer layer and is left for other code to call.
 */
package co.valmetro.tv.evlera.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.MoreViewVO
import co.valmetro.tv.evlera.presentation.viewmodel.MoreViewModel
import co.valmetro.tv.evlera.ui.fragment.MoreViewGridFragment
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import kotlinx.android.synthetic.main.activity_more_view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MoreViewActivity : BaseActivity() {

    private val moreViewModel by lazy { getViewModel<MoreViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_view)

        initShimmerLayout()
        init()
    }

    private fun initShimmerLayout() {
        // The "MoreViewVO" extra must be present and of that type, or the cast throws. A type
        // outside 1 to 6 shows no skeleton image but still shimmers.
        val moreViewVO = intent.getSerializableExtra("MoreViewVO") as MoreViewVO
        when (moreViewVO.type) {
            1, 4, 5, 6 -> imgSkeletonAll.makeVisible()
            2, 3 -> imgSkeletonPackage.makeVisible()
            else -> {
            }
        }
        layoutSkeletonMoreView.startShimmer()
    }

    private fun init() {
        moreViewModel.initIntent(intent)
        callBackRowVO()
    }

    private fun replaceFragment(moreViewVO: MoreViewVO) {
        val transaction = supportFragmentManager.beginTransaction()
        val moreViewFragment = MoreViewGridFragment()
        val bundle = Bundle()
        bundle.putSerializable("MoreViewVO", moreViewVO)
        moreViewFragment.arguments = bundle
        transaction.replace(R.id.fragmentMoreView, moreViewFragment)
        transaction.commit()
    }

    private fun callBackRowVO() {

        // Every emission builds a fresh fragment and replaces the one in fragmentMoreView, so the
        // grid follows the latest VO.
        moreViewModel.moreViewVO.observe(this, Observer {
            textTitle.text = it.title
            replaceFragment(it)
        })

        moreViewModel.liveVideoTotalCount.observe(this, Observer {
            var videoCountText: String
            // The wording depends on the current VO: type 2 or 3 with a count of 12 uses the
            // package string, and other types use the video string. A null count shows as 0, and
            // with no VO yet the text is empty but still made visible.
            moreViewModel.moreViewVO.value?.run {
                videoCountText = when (type) {
                    2, 3 -> {
                        getString(R.string.sign_out_dialog_text_package_count, it ?: 0)
                    }
                    else -> {
                        getString(R.string.sign_out_dialog_text_video_count, it ?: 0)
                    }
                }
            } ?: run {
                videoCountText = ""
            }
            videoCountText.run {
                textVideoCount.makeVisible()
                textVideoCount.text = this
            }
        })
    }

    fun hideSkeleton() {
        layoutSkeletonMoreView.hideShimmer()
        layoutSkeletonMoreView.makeGone()
    }
}
