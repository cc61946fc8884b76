/*
 * Shows the language list on the settings screen and lets a selection switch the app language. The
 * list comes from an activity-scoped LanguageViewModel and reaches the adapter through LiveData.
 * Key callbacks from the adapter either apply a new language and recreate MainActivity, or store
 * the row position and pass focus back to the parent SettingFragment's menu. The page registers
 * itself as the parent's right-key listener so it can return focus to the stored row, and it does
 * this again every time it is shown.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.vo.LanguageVO
import co.valmetro.tv.evlera.presentation.adapter.SettingLanguageListAdapter
import co.valmetro.tv.evlera.presentation.viewmodel.LanguageViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * SettingLanguageFragment
 *
 * - 설정 > 언어 선택 페이지
 */
class SettingLanguageFragment : Fragment() {

    companion object {
        private val TAG = SettingLanguageFragment::class.java.simpleName
    }

    /**
     * Scoped to the activity rather than to this fragment, so the list and savedPosition are
     * shared with anything else that asks the same activity for this view model.
     */
    private val languageViewModel: LanguageViewModel by lazy { getSharedViewModel<LanguageViewModel>(owner = {activity as ViewModelStoreOwner })}

    private val languageListAdapter: SettingLanguageListAdapter by lazy { SettingLanguageListAdapter() }

    /**
     * Both casts throw ClassCastException unless this fragment sits inside a SettingFragment whose
     * activity is a MainActivity.
     */
    private val settingFragment: SettingFragment by lazy { parentFragment as SettingFragment }
    private val mainActivity: MainActivity by lazy { settingFragment.activity as MainActivity }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting_language, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        initLayout()
    }

    /**
     * Initialize
     */
    private fun init() {
        // Called before observing so the list request is already under way when the observer
        // attaches.
        languageViewModel.initializeList()

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view gets a fresh observer.
        languageViewModel.liveLanguageList.observe(viewLifecycleOwner, object: Observer<List<LanguageVO>> {
            override fun onChanged(result: List<LanguageVO>) {
                // An empty result is ignored, so the adapter keeps whatever list it showed before.
                if (result.isNotEmpty()) {
                    languageListAdapter.submitList(result)
                }
            }
        })
    }

    /**
     * InitLayout
     */
    private fun initLayout() {
        languageListAdapter.apply {
            onKeyListener = object : SettingLanguageListAdapter.OnKeyListener {
                override fun onSelectItem(item: LanguageVO) {
                    // Choosing the language already in use does nothing; any other choice is
                    // stored and the activity is rebuilt, which also rebuilds this fragment.
                    if (Config.APP_LANGUAGE_CODE != item.languageCode) {
                        languageViewModel.setLanguage(item.languageCode)
                        mainActivity.recreate()
                    }
                }

                override fun onLeftKeyEvent(position: Int) {
                    // The row is remembered before focus leaves the list, so onRightKeyEvent can
                    // later return to it.
                    languageViewModel.savedPosition = position
                    settingFragment.requestFocusMenu()
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerLanguage).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = languageListAdapter
        }

        initItemFocus()
    }

    /**
     * Moves focus back to the saved list item when the right key is pressed in the setting menu
     */
    private fun initItemFocus() {
        // The parent holds only one listener, so this replaces the one set by any other settings
        // page. That is why onHiddenChanged registers it again when this page is shown.
        settingFragment.onKeyEventListener = object : SettingFragment.OnKeyEventListener {
            override fun onRightKeyEvent() {
                val focusPosition = languageViewModel.savedPosition
                // findViewHolderForAdapterPosition returns null when that row is not laid out, for
                // example when it is scrolled off screen; in that case nothing receives focus.
                requireView().findViewById<RecyclerView>(R.id.recyclerLanguage).findViewHolderForAdapterPosition(focusPosition)?.itemView?.requestFocus()
                requireView().findViewById<RecyclerView>(R.id.recyclerLanguage).findViewHolderForAdapterPosition(focusPosition)?.itemView?.requestFocusFromTouch()
            }
        }
    }

    /**
     * CallByFragment.onHiddenChanged
     * 현재 페이지가 아닌 상태가 되었을 때 선택 포지션을 탑으로 초기화한다.
     * @param isHidden true, then the Fragment is hidden; otherwise, it is shown.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        if (isHidden) {
            // On hide the list scrolls to the top and the stored row becomes 0, so the next right
            // key focuses the first item.
            requireView().findViewById<RecyclerView>(R.id.recyclerLanguage).smoothScrollToPosition(0)
            languageViewModel.savedPosition = 0
        } else {
            initItemFocus()
        }
    }

}
