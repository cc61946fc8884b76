/*
 * Shows a list of Community items from a view model shared with the parent MyFragment, switching
 * between an empty layout and the RecyclerView depending on whether the list is empty. Key
 * handling links the list with the parent's menu: a left key stores the item position in the view
 * model and moves focus to the menu, and the parent's right key later restores focus to that saved
 * row. Selecting an item passes a converted artist to MainActivity. Setup runs in
 * onActivityCreated because every step reads requireView().
 */
package co.valmetro.tv.evlera.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Community
import co.valmetro.tv.evlera.presentation.adapter.MyEvleraListAdapter
import co.valmetro.tv.evlera.presentation.viewmodel.MyViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.utility.makeInvisible
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.MyEvleraItemDecoration
import co.valmetro.tv.evlera.utility.verticalScrollToCenter
import kotlinx.android.synthetic.main.fragment_my_evlera.view.*

class MyEvleraFragment : Fragment() {

    // Shared with the parent fragment
    private val myViewModel: MyViewModel by viewModels(
        ownerProducer = { requireParentFragment() })

    // Lazy so the adapter is built on first use, after onFocusChangeListener (declared further
    // down) has been initialized during construction.
    private val myEvleraListAdapter : MyEvleraListAdapter by lazy{
        MyEvleraListAdapter(onFocusChangeListener)
    }

    // Throws ClassCastException if the parent fragment is not a MyFragment.
    private val myFragment : MyFragment by lazy {
        parentFragment as MyFragment
    }

    private val mainActivity : MainActivity by lazy {
        myFragment.activity as MainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_evlera, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
        initLayout()
    }

    private fun init() {
        // Tied to viewLifecycleOwner so the observer is dropped when the view is destroyed, while
        // the view model outlives it.
        myViewModel.liveEvleraList.observe(viewLifecycleOwner, Observer {  evleraList ->
            if (evleraList.isEmpty()) {
                requireView().layoutEmpty.makeVisible()
                requireView().recycleEvlera.makeInvisible()
            } else{
                requireView().layoutEmpty.makeInvisible()
                requireView().recycleEvlera.makeVisible()
                // Lists are submitted only when non-empty, so after an empty update the adapter
                // still holds the previous items behind the empty layout.
                myEvleraListAdapter.submitList(evleraList)
            }

        })

    }

    private fun initLayout() {
        initRecycler()
        initItemFocus()
    }

    private fun initRecycler() {
        myEvleraListAdapter.onKeyListener = object : MyEvleraListAdapter.OnKeyListener {
            override fun onSelectItem(item: Community) {
                val artist = item.convertToArtistVO()
                mainActivity.replaceArtistFragment(artist)
                mainActivity.selectJoinArtist(artist)
            }

            override fun onLeftKeyEvent(position: Int) {
                // Stored in the shared view model so onRightKeyEvent can return focus to this row.
                myViewModel.savedMyweversePosition = position
                myFragment.requestFocusMenu()
            }
        }
        requireView().recycleEvlera.run {
            addItemDecoration(MyEvleraItemDecoration())
            layoutManager = LinearLayoutManager(context)
            adapter = myEvleraListAdapter
        }
    }

    private fun initItemFocus() {
        // Replaces whatever listener the parent held, so it is registered again each time this
        // fragment is shown.
        myFragment.onKeyEventListener = object :
            MyFragment.OnKeyEventListener {
            override fun onRightKeyEvent() {
                val saved = myViewModel.savedMyweversePosition
                // Returns null when the saved row has no laid-out view holder, in which case focus
                // stays where it is.
                requireView().recycleEvlera.findViewHolderForAdapterPosition(saved)?.let {
                    it.itemView.requestFocus()
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        when (hidden) {
            true -> {
                // While hidden the list scrolls back to the first item.
                requireView().recycleEvlera.smoothScrollToPosition(0)
            }
            else -> {
                initItemFocus()
            }
        }
    }

    private val onFocusChangeListener =
        object : MyEvleraListAdapter.OnFocusListener {
            override fun onFocusItem(view: View, hasFocus: Boolean) {
                // Runs on every focus change, gained or lost, since hasFocus is not checked.
                val parent = requireView().recycleEvlera
                verticalScrollToCenter(
                    view,
                    parent,
                    requireView().recycleEvlera.layoutManager as LinearLayoutManager
                )
            }
        }

}
