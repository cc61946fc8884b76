/*
 * Runs a TV settings screen where five menu TextViews each show a matching child panel inside
 * R.id.container. Focus drives everything: key listeners store in the view model's
 * savedSettingPosition the index of the item that focus should reach next, and onFocusMenu
 * switches panels only when the focused item's index equals that value. Otherwise it sends focus
 * back to the item at currentIndex. Clicks set both indices before requesting focus, so they take
 * the same path. showHideFragment then updates currentIndex, swaps panels in one transaction and
 * marks the matching item selected.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.presentation.viewmodel.SettingViewModel
import co.valmetro.tv.evlera.ui.activity.MainActivity
import co.valmetro.tv.evlera.ui.view.HeaderView
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingFragment: Fragment() {

    /**
     * The cast runs on first use and fails if the fragment is attached to any other activity.
     */
    private val mainActivity by lazy { activity as MainActivity }
    /**
     * Koin supplies this view model. savedSettingPosition lives here and is the index the next
     * focused menu item must match.
     */
    private val settingViewModel: SettingViewModel by viewModel()

    /**
     * Receives right-key presses and clicks from the menu items. While it is null, the safe calls
     * skip the callback, and the key presses are still consumed.
     */
    var onKeyEventListener: OnKeyEventListener? = null

    /**
     * Index of the item whose panel is showing. It stays -1 until showHideFragment first runs, and
     * while it is -1, requestFocusMenu does nothing.
     */
    private var currentIndex = -1

    /**
     * Each panel is created once on first use and then reused, so showHideFragment adds each
     * instance to the container at most once and afterwards only shows or hides it.
     */
    private val settingLanguageFragment by lazy { SettingLanguageFragment() }
    private val settingArtistEvleraFragment by lazy { SettingArtistEvleraFragment() }
    private val settingNoticeFragment by lazy { SettingNoticeFragment() }
    private val settingTermsFragment by lazy { SettingTermsFragment() }
    private val settingAppFragment by lazy { SettingAppFragment() }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    /**
     * The layout is inflated by now, so init and initLayout can find the menu items through
     * requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
        initLayout()
    }


    private fun initLayout() {
        initTextLanguage()
        initTextArtistNotice()
        initTextNotice()
        initTextTerms()
        initApp()

        // The click at start runs onClickMenu with index 0, which sets both indices to 0 and
        // requests focus. The focus callback then matches and shows the language panel, so the
        // screen opens on it.
        requireView().findViewById<TextView>(R.id.textLanguage).performClick()
    }

    private fun init() {
        // Asks the view model to load the artist list each time onActivityCreated runs; the result
        // is kept in the view model.
        settingViewModel.requestArtistList()
    }

    /**
     * Wires the top item. UP is consumed so focus cannot leave the top of the list. DOWN stores
     * index 1 and returns false, so the default focus search moves to the next item, whose focus
     * callback then accepts it.
     */
    private fun initTextLanguage() {
        requireView().findViewById<TextView>(R.id.textLanguage).let {

            it.setOnClickListener { _ ->
                onClickMenu(it, INDEX_LANGUAGE)
            }
            it.setOnFocusChangeListener { _, hasFocus ->
                onFocusMenu(hasFocus, INDEX_LANGUAGE)
            }
            // Only ACTION_DOWN is handled. Key-up and other actions reach the final false and are
            // left to the framework, as in all five items.
            it.setOnKeyListener { _, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        return@setOnKeyListener when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> true
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                settingViewModel.savedSettingPosition = INDEX_ARTIST_EVLERA
                                false
                            }
                            // LEFT gives focus to the header and stores this item's own index, so
                            // when focus comes back into the menu, this item is the one that
                            // passes the check in onFocusMenu.
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                mainActivity.findViewById<HeaderView>(R.id.layoutHeaderView)
                                    .requestFocusHeader(3)
                                settingViewModel.savedSettingPosition = INDEX_LANGUAGE
                                true
                            }
                            // RIGHT is consumed and handed to the listener instead of running the
                            // default focus search.
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                onKeyEventListener?.onRightKeyEvent()
                                true
                            }
                            else -> false
                        }
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * Follows the same key pattern as the language item. UP stores 0, DOWN stores 2, and clicking
     * also resets the artist panel's notice state.
     */
    private fun initTextArtistNotice() {
        requireView().findViewById<TextView>(R.id.textArtistNotice).let {
            it.setOnClickListener { _ ->
                onClickMenu(it, INDEX_ARTIST_EVLERA)
                // Runs after onClickMenu has switched to this panel. A visible notice is made gone
                // and a wide notice list is slid right, each only when its flag is set.
                settingArtistEvleraFragment.let { f ->
                    if (f.isNoticeVisible) {
                        f.makeNoticeGone()
                    }
                    if (f.isNoticeWide) {
                        f.slideNoticeListToRight()
                    }
                }
            }
            it.setOnFocusChangeListener { _, hasFocus ->
                onFocusMenu(hasFocus, INDEX_ARTIST_EVLERA)
            }
            it.setOnKeyListener { _, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        return@setOnKeyListener when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                settingViewModel.savedSettingPosition = INDEX_LANGUAGE
                                false
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                settingViewModel.savedSettingPosition = INDEX_NOTICE
                                false
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                mainActivity.findViewById<HeaderView>(R.id.layoutHeaderView)
                                    .requestFocusHeader(3)
                                settingViewModel.savedSettingPosition = INDEX_ARTIST_EVLERA
                                true
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                onKeyEventListener?.onRightKeyEvent()
                                true
                            }
                            else -> false
                        }
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * A middle item: UP stores index 1 and DOWN stores 3, and LEFT and RIGHT behave as in the
     * language item.
     */
    private fun initTextNotice() {
        requireView().findViewById<TextView>(R.id.textNotice).let {
            it.setOnClickListener { _ ->
                onClickMenu(it, INDEX_NOTICE)
            }
            it.setOnFocusChangeListener { _, hasFocus ->
                onFocusMenu(hasFocus, INDEX_NOTICE)
            }
            it.setOnKeyListener { _, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        return@setOnKeyListener when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                settingViewModel.savedSettingPosition = INDEX_ARTIST_EVLERA
                                false
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                settingViewModel.savedSettingPosition = INDEX_TERMS
                                false
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                mainActivity.findViewById<HeaderView>(R.id.layoutHeaderView)
                                    .requestFocusHeader(3)
                                settingViewModel.savedSettingPosition = INDEX_NOTICE
                                true
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                onKeyEventListener?.onRightKeyEvent()
                                true
                            }
                            else -> false
                        }
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * A middle item: UP stores index 2 and DOWN stores 4, and LEFT and RIGHT behave as in the
     * language item.
     */
    private fun initTextTerms() {
        requireView().findViewById<TextView>(R.id.textTerms).let {
            it.setOnClickListener { _ ->
                onClickMenu(it, INDEX_TERMS)
            }
            it.setOnFocusChangeListener { _, hasFocus ->
                onFocusMenu(hasFocus, INDEX_TERMS)
            }
            it.setOnKeyListener { _, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        return@setOnKeyListener when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                settingViewModel.savedSettingPosition = INDEX_NOTICE
                                false
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                settingViewModel.savedSettingPosition = INDEX_APP
                                false
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                mainActivity.findViewById<HeaderView>(R.id.layoutHeaderView)
                                    .requestFocusHeader(3)
                                settingViewModel.savedSettingPosition = INDEX_TERMS
                                true
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                onKeyEventListener?.onRightKeyEvent()
                                true
                            }
                            else -> false
                        }
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * The bottom item: UP stores 3, and DOWN is consumed so focus stays at the end of the list.
     */
    private fun initApp() {
        requireView().findViewById<TextView>(R.id.textApp).let {
            it.setOnClickListener { _ ->
                onClickMenu(it, INDEX_APP)
            }
            it.setOnFocusChangeListener { _, hasFocus ->
                onFocusMenu(hasFocus, INDEX_APP)
            }
            it.setOnKeyListener { _, keyCode, event ->
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        return@setOnKeyListener when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                settingViewModel.savedSettingPosition = INDEX_TERMS
                                false
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> true
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                mainActivity.findViewById<HeaderView>(R.id.layoutHeaderView)
                                    .requestFocusHeader(3)
                                settingViewModel.savedSettingPosition = INDEX_APP
                                true
                            }
                            // RIGHT is consumed here without calling the listener, unlike the
                            // other four items.
                            KeyEvent.KEYCODE_DPAD_RIGHT -> true
                            else -> false
                        }
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * Losing focus is ignored, so panels change only when an item gains focus. Example: with both
     * indices at 0, DOWN on language stores 1, focus lands on item 1, 1 equals 1, and panel 1 is
     * shown. If focus reaches item 3 while the stored value is 1, it is sent back to the item at
     * currentIndex.
     */
    private fun onFocusMenu(hasFocus: Boolean, menuIndex: Int) {
        if (hasFocus) {
            if (settingViewModel.savedSettingPosition == menuIndex) {
                showHideFragment(menuIndex)
            } else {
                requestFocusMenu()
            }
        }
    }

    private fun onClickMenu(view: TextView, menuIndex: Int) {
        // The index fields change before focus is requested, so the focus callback it triggers
        // accepts this item and shows its panel.
        currentIndex = menuIndex
        settingViewModel.savedSettingPosition = menuIndex
        // requestFocusFromTouch lets the item take focus even in touch mode, where a plain
        // requestFocus can fail.
        view.requestFocusFromTouch()
        // For every item except the app item, a click also passes a right-key event to the
        // listener, the same as pressing RIGHT on it.
        if (menuIndex != INDEX_APP) {
            onKeyEventListener?.onRightKeyEvent()
        }
    }

    /**
     * Builds one transaction per call and commits it after the loop. currentIndex is set first so
     * that requestSelected, called inside the loop, marks the new item.
     */
    private fun showHideFragment(index: Int) {
        childFragmentManager.beginTransaction().also {

            currentIndex = index
            // The loop relies on the five constants being contiguous from 0 to 4. A new menu item
            // needs a constant inside this range and a branch in getFragment.
            for (i in INDEX_LANGUAGE..INDEX_APP) {
                val fragment = getFragment(i)
                if (i != index) {
                    // Panels that are already hidden are skipped instead of being hidden again.
                    if (fragment.isHidden) {
                        continue
                    } else {
                        it.hide(fragment)
                    }
                } else {
                    // A panel is added to R.id.container only the first time it is chosen. After
                    // that the same instance is only shown, so it keeps its state between
                    // switches.
                    if (!fragment.isAdded) {
                        it.add(R.id.container, fragment)
                    }
                    it.show(fragment)
                    requestSelected()
                }
            }
        }.commit()
    }

    /**
     * Any index outside 1 to 4, including -1, maps to the language panel.
     */
    private fun getFragment(index: Int): Fragment = when (index) {
        INDEX_ARTIST_EVLERA -> settingArtistEvleraFragment
        INDEX_NOTICE -> settingNoticeFragment
        INDEX_TERMS -> settingTermsFragment
        INDEX_APP -> settingAppFragment
        else -> settingLanguageFragment
    }

    /**
     * Clears the selected state on all five items, then sets it only on the item at currentIndex.
     * At most one item looks selected, and none does for an index outside 0 to 4.
     */
    private fun requestSelected() {
        requireView().findViewById<TextView>(R.id.textLanguage).isSelected = false
        requireView().findViewById<TextView>(R.id.textArtistNotice).isSelected = false
        requireView().findViewById<TextView>(R.id.textNotice).isSelected = false
        requireView().findViewById<TextView>(R.id.textTerms).isSelected = false
        requireView().findViewById<TextView>(R.id.textApp).isSelected = false
        when (currentIndex) {
            INDEX_LANGUAGE -> requireView().findViewById<TextView>(R.id.textLanguage).isSelected = true
            INDEX_ARTIST_EVLERA -> requireView().findViewById<TextView>(R.id.textArtistNotice).isSelected = true
            INDEX_NOTICE -> requireView().findViewById<TextView>(R.id.textNotice).isSelected = true
            INDEX_TERMS -> requireView().findViewById<TextView>(R.id.textTerms).isSelected = true
            INDEX_APP -> requireView().findViewById<TextView>(R.id.textApp).isSelected = true
        }
    }

    /**
     * Moves focus to the item whose panel is showing. onFocusMenu also calls it to redirect stray
     * focus, and it does nothing while currentIndex is -1.
     */
    fun requestFocusMenu() {
        when (currentIndex) {
            INDEX_LANGUAGE -> requireView().findViewById<TextView>(R.id.textLanguage).requestFocus()
            INDEX_ARTIST_EVLERA -> requireView().findViewById<TextView>(R.id.textArtistNotice).requestFocus()
            INDEX_NOTICE -> requireView().findViewById<TextView>(R.id.textNotice).requestFocus()
            INDEX_TERMS -> requireView().findViewById<TextView>(R.id.textTerms).requestFocus()
            INDEX_APP -> requireView().findViewById<TextView>(R.id.textApp).requestFocus()
            else -> {}
        }
    }

    /**
     * Callback type for onKeyEventListener. onRightKeyEvent fires on RIGHT from the first four
     * items and on clicks of those same items.
     */
    interface OnKeyEventListener {
        fun onRightKeyEvent()
    }

    companion object {

        /**
         * The values follow the menu order from top to bottom. They serve as savedSettingPosition
         * values and as the range of the showHideFragment loop.
         */
        private const val INDEX_LANGUAGE = 0
        private const val INDEX_ARTIST_EVLERA = 1
        private const val INDEX_NOTICE = 2
        private const val INDEX_TERMS = 3
        private const val INDEX_APP = 4
    }
}
