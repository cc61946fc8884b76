/*
 * Shows the user's purchases in a list nested inside MyFragment, sharing MyViewModel with that
 * parent so the list data and the saved focus position are kept across both. The list observer
 * switches between an empty-state layout and the recycler, and hides a rotating loading image once
 * data arrives. The D-pad moves focus between the parent's menu and the list: the left key saves
 * the row position and hands focus to the menu, and the right key restores focus to that row.
 * Selecting a row derives ids and opens PackageDetailActivity. init must run before initLayout
 * because it assigns myFragment.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.PurchaseType
import co.valmetro.tv.evlera.data.vo.PurchaseVO
import co.valmetro.tv.evlera.presentation.adapter.MyPurchaseListAdapter
import co.valmetro.tv.evlera.presentation.viewmodel.MyViewModel
import co.valmetro.tv.evlera.ui.activity.PackageDetailActivity
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeInvisible
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.verticalScrollToCenter

class MyPurchasesFragment : Fragment() {

    private lateinit var myFragment: MyFragment
    /**
     * Scoping to requireParentFragment gives the same instance that MyFragment uses, so the saved
     * position is shared with the parent.
     */
    private val myViewModel: MyViewModel by viewModels({ requireParentFragment() })

    /**
     * Lazy creation delays construction until init or initRecycler, after OnFocusChangeListener
     * (declared below) has been initialised.
     */
    private val myPurchaseListAdapter: MyPurchaseListAdapter by lazy {
        MyPurchaseListAdapter(OnFocusChangeListener)
    }

    private val OnFocusChangeListener = object : MyPurchaseListAdapter.OnFocusListener {
        override fun onFocusItem(view: View, hasFocus: Boolean) {
            // Runs on both focus gain and focus loss, and scrolls the row toward the centre of the
            // recycler.
            val recycler = requireView().findViewById<RecyclerView>(R.id.recyclePurchase)
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclePurchase)
                .layoutManager as LinearLayoutManager
            verticalScrollToCenter(view, recycler, layoutManager)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_purchases, container, false)
    }

    /**
     * The view already exists here, so every requireView call in init and initLayout succeeds.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        initLayout()
    }

    private fun init() {
        // Both observer branches call hideLoading, so the spinner stays until the first list is
        // emitted.
        showLoading()
        // The cast throws if this fragment is not hosted directly by a MyFragment.
        myFragment = this.parentFragment as MyFragment

        // Using viewLifecycleOwner stops the observer when the view is destroyed.
        myViewModel.livePurchaseList.observe(viewLifecycleOwner, Observer { list ->
            if (list.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.layoutEmpty).makeVisible()
                requireView().findViewById<RecyclerView>(R.id.recyclePurchase).makeInvisible()
                hideLoading()

            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layoutEmpty).makeInvisible()
                requireView().findViewById<RecyclerView>(R.id.recyclePurchase).makeVisible()
                myPurchaseListAdapter.submitList(list)
                hideLoading()
            }
        })
    }

    private fun initLayout() {
        initRecycler()
        initItemFocus()
    }

    private fun initRecycler() {
        myPurchaseListAdapter.onKeyListener = object : MyPurchaseListAdapter.OnKeyListener {
            override fun onSelectItem(item: PurchaseVO) {
                val purchasedType = item.type
                // An unknown type, or a null purchasedItem, gives communityId 0.
                val communityId = when (purchasedType) {
                    PurchaseType.TYPE_OWN -> {
                        item.purchasedItem?.communityId ?: 0
                    }
                    PurchaseType.TYPE_SUBSCRIBE -> {
                        item.purchasedItem?.svodGroupResponse?.communityId ?: 0
                    }
                    else -> 0
                }
                // For example, a contentType of "TVOD" with contentId 42 gives tvodId 42 and
                // svodId 0. At most one of the two ids is non-zero.
                val tvodId = if (item.purchasedItem?.contentType == "TVOD") {
                    item.purchasedItem?.contentId ?: 0
                } else {
                    0
                }
                val svodId = if (item.purchasedItem?.contentType == "SVOD_GROUP") {
                    item.purchasedItem?.contentId ?: 0
                } else {
                    0
                }
                startActivityPackageDetail(item.type, communityId, tvodId, svodId)
            }

            override fun onLeftKeyEvent(position: Int) {
                // The position is kept in the shared view model so that onRightKeyEvent can return
                // focus to this row.
                myViewModel.savedMyPurchasedPosition = position
                myFragment.requestFocusMenu()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclePurchase).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myPurchaseListAdapter
        }

    }

    private fun initItemFocus() {

        // The parent holds a single listener, so onHiddenChanged(false) registers it again each
        // time this fragment is shown.
        myFragment.onKeyEventListener = object : MyFragment.OnKeyEventListener {
            override fun onRightKeyEvent() {
                val position = myViewModel.savedMyPurchasedPosition
                val recycler = requireView().findViewById<RecyclerView>(R.id.recyclePurchase)
                // The call returns null when the row is not laid out, and in that case no focus is
                // requested.
                recycler.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Scrolls back to the top while hidden, so the list starts at its first row when it is
            // shown again.
            requireView().findViewById<RecyclerView>(R.id.recyclePurchase).smoothScrollToPosition(0)
        } else {
            initItemFocus()
        }
    }

    private fun startActivityPackageDetail(
        purchasedType: Int,
        communityId: Int,
        tvodId: Int,
        svodId: Int
    ) {
        // Any type other than TYPE_OWN, including types that fell to the else branch, is sent as
        // an SVOD group.
        val isSvodGroup = purchasedType != PurchaseType.TYPE_OWN
        val intent = Intent(activity, PackageDetailActivity::class.java).apply {
            putExtra("isSvodGroup", isSvodGroup)
            putExtra("communityId", communityId)
            putExtra("tvodId", tvodId)
            putExtra("svodId", svodId)
            // If PackageDetailActivity is already in the task, the activities above it are
            // cleared.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }


    private fun showLoading() {
        val rotateAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
        requireView().findViewById<ImageView>(R.id.imgLoding).apply {
            animation = rotateAnimation
        }
        requireView().findViewById<ImageView>(R.id.imgLoding).makeVisible()
    }

    private fun hideLoading() {
        // Stops the rotation before hiding, so the animation does not keep running on a gone view.
        requireView().findViewById<ImageView>(R.id.imgLoding).apply {
            clearAnimation()
        }
        requireView().findViewById<ImageView>(R.id.imgLoding).makeGone()
    }


}
