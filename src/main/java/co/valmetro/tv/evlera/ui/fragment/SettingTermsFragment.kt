/*
 * Shows the terms list inside the settings screen and opens a detail activity for the chosen item.
 * The list comes from TermsViewModel through LiveData into the adapter. Focus moves between this
 * list and the parent SettingFragment's menu. The left key stores the item position in the view
 * model and focuses the menu, and the parent's right-key callback refocuses that stored position.
 * Hiding resets the list to the top, and showing re-registers the right-key callback.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.TermsVO
import co.valmetro.tv.evlera.presentation.adapter.SettingTermsListAdapter
import co.valmetro.tv.evlera.presentation.viewmodel.TermsViewModel
import co.valmetro.tv.evlera.ui.activity.TermsPolicyActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingTermsFragment : Fragment() {

    /**
     * This fragment must be a child of SettingFragment, or the cast throws when first used.
     */
    private val settingFragment by lazy { parentFragment as SettingFragment }
    private val termsViewModel: TermsViewModel by viewModel()
    /**
     * The lazy instance is shared by the LiveData observer and the RecyclerView, so data updates
     * reach the displayed list.
     */
    private val termsListAdapter by lazy { SettingTermsListAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting_terms, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        initLayout()
    }

    private fun init() {
        termsViewModel.apply {
            initializeList()
            liveTermsList.observe(viewLifecycleOwner, Observer {
                // An empty list is ignored, so the adapter keeps whatever it last showed.
                if (it.isNotEmpty()) termsListAdapter.updateTermsList(it)
            })
        }
    }

    private fun initLayout() {
        val recyclerTerms = requireView().findViewById<RecyclerView>(R.id.recyclerTerms)
        recyclerTerms.layoutManager = LinearLayoutManager(recyclerTerms.context)
        termsListAdapter.apply {
            onKeyListener = object : SettingTermsListAdapter.OnKeyListener {
                override fun onSelectItem(item: TermsVO) {
                    val intent = Intent(activity, TermsPolicyActivity::class.java)
                    // The selected item goes to the activity as an extra under the key "TermsVO".
                    intent.putExtra("TermsVO", item)
                    startActivity(intent)
                }

                override fun onLeftKeyEvent(position: Int) {
                    // Storing the position lets onRightKeyEvent return focus to this item.
                    termsViewModel.savedPosition = position
                    settingFragment.requestFocusMenu()
                }
            }
        }
        recyclerTerms.adapter = termsListAdapter
        initItemFocus()
    }

    private fun initItemFocus() {
        settingFragment.onKeyEventListener = object : SettingFragment.OnKeyEventListener {
            override fun onRightKeyEvent() {
                // If the saved position has no laid-out view holder, the lookup yields null and
                // nothing is focused.
                requireView().findViewById<RecyclerView>(R.id.recyclerTerms)
                    .findViewHolderForAdapterPosition(termsViewModel.savedPosition)?.itemView?.requestFocus()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // This scrolls to the top and resets the saved position to 0, so the next right key
            // focuses the first item.
            requireView().findViewById<RecyclerView>(R.id.recyclerTerms).smoothScrollToPosition(0)
            termsViewModel.savedPosition = 0
        } else {
            // The parent keeps a single listener, so registering it again when shown makes this
            // fragment receive right-key events.
            initItemFocus()
        }
    }
}
