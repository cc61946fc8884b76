/*
 * A collapsible side navigation bar for D-pad TV input. It builds one MenuView per HeaderVO and
 * attaches focus, key and click handlers to the entries at positions 0 to 3. Position 1 opens a
 * sub-list of artists in recyclerArtist. When focus reaches a menu entry, an animation widens the
 * bar to 240dp; closing or losing focus shrinks it back to 100dp. Selection state lives in the
 * menus' isSelected/isActivated flags and in each ArtistVO.isSelected, while currentHeaderPosition
 * and preSubHeaderPosition record where focus and selection should return. Call init before any
 * input arrives, and assign onHeaderListener first because almost every handler calls it.
 */
package co.valmetro.tv.evlera.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.recyclerview.widget.LinearLayoutManager

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.ArtistVO
import co.valmetro.tv.evlera.data.vo.HeaderVO
import co.valmetro.tv.evlera.manager.UserInfoManager
import co.valmetro.tv.evlera.presentation.adapter.ArtistAdapter
import co.valmetro.tv.evlera.ui.listener.OnArtistFocusListener
import co.valmetro.tv.evlera.ui.listener.OnArtistKeyListener
import co.valmetro.tv.evlera.ui.listener.OnHeaderListener
import co.valmetro.tv.evlera.utility.verticalScrollToCenter
import co.valmetro.tv.evlera.utility.dpToPixel
import co.valmetro.tv.evlera.utility.isVisible
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.custom_layout_header_view.view.*

class HeaderView(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    // Assigned only by init. Any code that reads it before then throws because the property is
    // lateinit.
    private lateinit var headerList: List<HeaderVO>
    // Null until initSubHeaderArtist runs. Its items' isSelected flags mark the chosen artist and
    // are changed in place by this view.
    var artistList: List<ArtistVO>? = null
    lateinit var onHeaderListener: OnHeaderListener

    // Index of the header whose content is shown. Menu clicks set it to 0, 2 or 3, and
    // selectJoinArtist sets it to 1. requestFocusPreHeader and onRightKeyEvent read it to restore
    // focus and selection.
    var currentHeaderPosition: Int = 0

    // Adapter position of the artist row that was focused when focus last left the list through
    // left or right. A value of -1 means no row is saved, and closeArtistMenu resets it to -1.
    private var preSubHeaderPosition = -1
    private var preSubHeaderSelectPosition = -1
    // The artist most recently chosen, set by selectArtist and selectJoinArtist.
    var preSelectArtistVO: ArtistVO? = null

    init {
        // Attaching to this view makes the layout's children its own, so the synthetic view
        // accessors below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.custom_layout_header_view, this, true)
    }

    // The wide state is read from the logo's visibility. The animations toggle that visibility in
    // their start actions, so the flag flips as soon as a transition begins.
    fun isWideGNB() = imgLogo.isVisible()
    private fun isVisibleSubHeader() = layoutSubHeader.isVisible()

    // Rebuilds every menu entry and leaves the bar with titles hidden.
    fun init(headerList: List<HeaderVO>) {
        this.headerList = headerList
        initHeader()
        hideHeaderTitle()
    }

    // When logged in, runs the same selection sequence as the other menu clicks, for position 2.
    // Otherwise it only notifies the listener and leaves the selection unchanged.
    fun selectMyHeader() {
        if (UserInfoManager.getUserInfo().isLogin) {
            unSelectArtist()
            closeHeaderView()
            selectHeader(2)
            currentHeaderPosition = 2
            onHeaderListener.onClickHeader(2)
        } else {
            onHeaderListener.onClickMyNotLogin()
        }
    }

    // Clears every artist flag, removes the bitmap from the artist menu icon, and installs a new
    // adapter so the rows redraw as unselected.
    private fun unSelectArtist() {
        unSelectArtistList()
        val item = layoutHeaderList.getChildAt(1)
        item.findViewById<ImageView>(R.id.imgMenu).setImageBitmap(null)
        artistList?.let { initSubHeaderArtist(it) }
    }

    // Every list entry whose id matches is marked as selected. If iconImgPath is null, the menu
    // icon keeps whatever bitmap it already had.
    private fun changeArtistThumb(artistVO: ArtistVO) {
        unSelectArtistList()
        val item = layoutHeaderList.getChildAt(1)
        artistVO.iconImgPath?.let { setImage(item, it) }
        artistList?.forEach {
            if (it.id == artistVO.id) {
                it.isSelected = true
            }
        }
        artistList?.let { initSubHeaderArtist(it) }
    }

    // Loads thumbPath as a bitmap with the project's radius(20) extension into the imgMenu of the
    // given menu view.
    fun setImage(menuArtist: View, thumbPath: String) {
        Glide.with(context!!)
            .asBitmap()
            .load(thumbPath)
            .radius(20)
            .into(menuArtist.findViewById<ImageView>(R.id.imgMenu))
    }


    // Does nothing if the bar is already wide. Because the logo becomes visible in the start
    // action, repeated focus events during the 150ms animation return early here.
    fun openHeaderView() {
        if (isWideGNB()) return
        ViewPropertyObjectAnimator.animate(layoutHeader)
            .setDuration(150)
            .width(dpToPixel(context, 240f).toInt())
            .withStartAction {
                viewHoveredColor.makeGone()
                imgLogo.makeVisible()
                imgEndShadow.makeVisible()
                showHeaderTitle()
                onHeaderListener.openHeader()
            }
            .start()
    }

    // Unlike focusOutCloseHeaderView, this also moves focus to the layoutHeader container. It runs
    // only when the bar is wide.
    fun closeHeaderView() {
        if (isWideGNB()) {
            ViewPropertyObjectAnimator.animate(layoutHeader)
                .setDuration(150)
                .width(dpToPixel(context, 100f).toInt())
                .withStartAction {
                    viewHoveredColor.makeVisible()
                    imgLogo.makeGone()
                    imgEndShadow.makeGone()
                    closeArtistMenu()
                    hideHeaderTitle()
                    layoutHeader.requestFocus()
                    onHeaderListener.closeHeader()
                }
                .start()
        }
    }

    // Called when a menu loses focus. It skips collapsing whenever some header menu reports focus
    // at the moment of the check, and it does not move focus anywhere itself.
    private fun focusOutCloseHeaderView() {
        if (getFocusHeaderPosition() != -1) return
        ViewPropertyObjectAnimator.animate(layoutHeader)
            .setDuration(150)
            .width(dpToPixel(context, 100f).toInt())
            .withStartAction {
                viewHoveredColor.makeVisible()
                imgLogo.makeGone()
                imgEndShadow.makeGone()
                closeArtistMenu()
                hideHeaderTitle()
                onHeaderListener.closeHeader()
            }
            .start()
    }

    private fun hideHeaderTitle() {
        layoutHeaderList.forEach {
            (it as MenuView).hideMenuTitle()
        }
    }

    private fun showHeaderTitle() {
        layoutHeaderList.forEach {
            (it as MenuView).showMenuTitle()
        }
    }

    // The 30ms delay gives the list time to lay out after it becomes visible. If no view holder is
    // bound at that position, no row receives focus.
    private fun requestFocusArtist(position: Int) {
        recyclerArtist.postDelayed({
            recyclerArtist.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }, 30)
    }

    // Chooses which row gets focus, in order: the saved row, then the selected artist, then row 1.
    // Example: if the saved row is -1 and the selected index is 4, row 4 gets focus; if the saved
    // row is 3, row 3 gets focus whatever is selected. Setting the activated flag first tells the
    // artist menu's focus listener that focus is inside the list.
    private fun requestPreFocusSubHeader() {
        activateHeaderArtist(true)
        val currentHeaderSelectPosition = getSelectSubHeaderPosition()
        if (preSubHeaderPosition == -1 && currentHeaderSelectPosition != -1) {
            requestFocusArtist(currentHeaderSelectPosition)
        } else {
            if (preSubHeaderPosition == -1) {
                requestFocusArtist(1)
            } else {
                requestFocusArtist(preSubHeaderPosition)
            }
        }
    }

    // Marks exactly the menu at position as selected, or none if position is out of range. Any
    // position other than 1 also deactivates the artist menu and hides the sub-list.
    fun selectHeader(position: Int) {
        layoutHeaderList.forEachIndexed { index, view ->
            view.findViewById<ConstraintLayout>(R.id.menu).isSelected = index == position
        }
        if (position != 1) {
            activateHeaderArtist(false)
            closeArtistMenu()
        }
    }

    // position must index an existing child, because the child is dereferenced without a null
    // check.
    fun requestFocusHeader(position: Int) {
        layoutHeaderList.getChildAt(position).findViewById<ConstraintLayout>(R.id.menu).requestFocus()
    }

    // The artist menu's focus listener reads this flag to tell whether focus is coming back from
    // the artist list.
    private fun activateHeaderArtist(isActivated: Boolean) {
        layoutHeaderList.getChildAt(1).findViewById<ConstraintLayout>(R.id.menu).isActivated = isActivated
    }

    fun requestCurrentFocusHeader() {
        requestFocusHeader(currentHeaderPosition)
    }

    // Brings focus back from the content. It widens the bar, then either reopens the artist list
    // at the remembered row or focuses the current menu.
    fun requestFocusPreHeader() {
        openHeaderView()
        if (currentHeaderPosition == 1) {
            openArtistMenu()
            requestPreFocusSubHeader()
        } else {
            layoutHeaderList.getChildAt(currentHeaderPosition).findViewById<ConstraintLayout>(R.id.menu).requestFocus()
        }
    }

    // Returns the first selected menu index, or -1 if no menu is selected.
    private fun getSelectHeaderPosition(): Int {
        layoutHeaderList.forEachIndexed { index, view ->
            if (view.findViewById<ConstraintLayout>(R.id.menu).isSelected) {
                return index
            }
        }
        return -1
    }

    // Returns an index into artistList. This equals the adapter position because the adapter is
    // given the same list.
    private fun getSelectSubHeaderPosition(): Int {
        artistList?.forEachIndexed { index, artistVO ->
            if (artistVO.isSelected) {
                return index
            }
        }
        return -1
    }

    private fun getFocusHeaderPosition(): Int {
        layoutHeaderList.forEachIndexed { index, view ->
            if (view.findViewById<ConstraintLayout>(R.id.menu).isFocused) {
                return index
            }
        }
        return -1
    }

    // Resetting to -1 makes the next entry into the list fall back to the selected artist.
    private fun clearSubHeaderPosition() {
        preSubHeaderPosition = -1
    }

    // Old views are removed so that calling init again does not duplicate entries. The handlers
    // are bound by fixed index, so headerList needs at least four entries, and entries beyond
    // index 3 get no listeners.
    private fun initHeader() {
        if (layoutHeaderList.childCount != 0) {
            layoutHeaderList.removeAllViews()
        }
        headerList.forEach {
            val headerView = MenuView(context as Context)
            headerView.setMenu(it)
            layoutHeaderList.addView(headerView)
        }
        initHeaderHome()
        initHeaderArtist()
        initHeaderMy()
        initHeaderSetting()
    }

    private fun initHeaderHome() {
        val item = layoutHeaderList.getChildAt(0)
        // Home starts out selected, which also deactivates the artist menu and hides its sub-list.
        selectHeader(0)
        item.findViewById<ConstraintLayout>(R.id.menu).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                closeArtistMenu()
                openHeaderView()
            } else {
                focusOutCloseHeaderView()
            }
        }
        item.findViewById<ConstraintLayout>(R.id.menu).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                closeHeaderView()
                onHeaderListener.onRightKeyHeader(0)
                // Returning false lets the default D-pad handling run after the bar collapses and
                // the listener is notified.
                return@setOnKeyListener false
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Consuming the up key keeps focus from leaving the top of the bar.
                return@setOnKeyListener true
            }
            false
        }

        item.findViewById<ConstraintLayout>(R.id.menu).setOnClickListener {
            unSelectArtist()
            closeHeaderView()
            selectHeader(0)
            currentHeaderPosition = 0
            onHeaderListener.onClickHeader(0)
        }
    }

    // Centers the row in the list on every focus change, whether the row gains or loses focus.
    private val onArtistFocusChangeListener: OnArtistFocusListener =
        object : OnArtistFocusListener {
            override fun onFocusItem(view: View, hasFocus: Boolean) {
                verticalScrollToCenter(
                    view,
                    recyclerArtist,
                    recyclerArtist.layoutManager as LinearLayoutManager
                )
            }
        }

    private val onArtistKeyListener: OnArtistKeyListener = object : OnArtistKeyListener {
        override fun onSelectItem(artistVO: ArtistVO) {
            selectArtist(artistVO)
        }

        override fun onLeftKeyEvent(position: Int) {
            // Saves the row so that coming back into the list restores it, then returns focus to
            // the artist menu entry.
            preSubHeaderPosition = position
            layoutHeaderList.getChildAt(1).requestFocus()
        }

        override fun onRightKeyEvent(position: Int) {
            preSubHeaderPosition = position
            // Restores the selection to currentHeaderPosition, so moving through artists does not
            // change the selected header before the bar collapses.
            unActivateMenuArtist()
            selectHeader(currentHeaderPosition)
            closeHeaderView()
            onHeaderListener.onRightKeyHeader(1)
        }
    }

    private fun initHeaderArtist() {
        val layout = layoutHeaderList.getChildAt(1).findViewById<ConstraintLayout>(R.id.menu)
        layout.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                requestPreFocusSubHeader()
                return@setOnKeyListener true
            }
            false
        }
        layout.setOnFocusChangeListener { v, hasFocus ->
            val selectHeaderPosition = getSelectHeaderPosition()
            if (hasFocus) {
                openHeaderView()
                // When the flag is set, focus is returning from the list, so the flag is cleared
                // and openArtistMenu is not called.
                if (layout.isActivated) {
                    layout.isActivated = false
                    layout.layoutHeaderList?.getChildAt(1)?.findViewById<ConstraintLayout>(R.id.menu)?.requestFocus()
                } else {
                    openArtistMenu()
                }
            } else {
                // The position is read before anything changes. If artist was the selected header,
                // selectHeader(1) reapplies it, and that branch leaves the sub-list open.
                if (selectHeaderPosition == 1) {
                    selectHeader(1)
                }
            }
        }
        layout.setOnClickListener {
            // If the sub-list is hidden, a click runs the same code as gaining focus, which opens
            // it. If it is already visible, the click moves into the list.
            if (!isVisibleSubHeader()) {
                layout.onFocusChangeListener.onFocusChange(it, true)
            } else {
                requestPreFocusSubHeader()
            }
        }
    }

    private fun unActivateMenuArtist() {
        layoutHeaderList.getChildAt(1).findViewById<ConstraintLayout>(R.id.menu).isActivated = false
    }

    // The My entry hands its click to selectMyHeader so the login check applies.
    private fun initHeaderMy() {
        val item = layoutHeaderList.getChildAt(2)
        item.findViewById<ConstraintLayout>(R.id.menu).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                closeArtistMenu()
                openHeaderView()
            } else {
                focusOutCloseHeaderView()
            }
        }
        item.findViewById<ConstraintLayout>(R.id.menu).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                closeHeaderView()
                onHeaderListener.onRightKeyHeader(2)
            }
            // Returning false lets default handling continue after the collapse.
            false
        }
        item.findViewById<ConstraintLayout>(R.id.menu).setOnClickListener {
            selectMyHeader()
        }
    }

    private fun initHeaderSetting() {
        val item = layoutHeaderList.getChildAt(3)
        item.findViewById<ConstraintLayout>(R.id.menu).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                closeArtistMenu()
                openHeaderView()
            } else {
                focusOutCloseHeaderView()
            }
        }
        item.findViewById<ConstraintLayout>(R.id.menu).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // The down key is consumed because this is the last entry, so focus stays in the
                // bar.
                return@setOnKeyListener true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                closeHeaderView()
                onHeaderListener.onRightKeyHeader(3)
            }
            false
        }
        item.findViewById<ConstraintLayout>(R.id.menu).setOnClickListener {
            unSelectArtist()
            closeHeaderView()
            selectHeader(3)
            currentHeaderPosition = 3
            onHeaderListener.onClickHeader(3)
        }
    }

    private fun openArtistMenu() {
        // Does nothing when the sub-list is already showing, so the scroll position is kept while
        // focus moves within the bar.
        if (isVisibleSubHeader()) return
        dividerBg.makeVisible()
        divider.makeVisible()
        layoutSubHeader.makeVisible()

        val selectSubHeaderPosition = getSelectSubHeaderPosition()
        if (selectSubHeaderPosition != -1) {
            // The scroll is posted so it runs after the newly visible list is laid out. It centers
            // the selected artist, or the first row if none is selected.
            recyclerArtist.post {
                verticalScrollToCenter(
                    context,
                    selectSubHeaderPosition,
                    recyclerArtist,
                    recyclerArtist.layoutManager as LinearLayoutManager
                )
            }
        } else {
            recyclerArtist.post {
                verticalScrollToCenter(
                    context,
                    0,
                    recyclerArtist,
                    recyclerArtist.layoutManager as LinearLayoutManager
                )
            }
        }
    }

    private fun closeArtistMenu() {
        if (!isVisibleSubHeader()) return
        dividerBg.makeGone()
        divider.makeGone()
        layoutSubHeader.makeGone()
        clearSubHeaderPosition()
    }

    // Leaves the selection flags unchanged and only notifies the listener. selectJoinArtist
    // applies the full artist selection.
    fun selectArtist(artistVO: ArtistVO) {
        preSelectArtistVO = artistVO
        onHeaderListener.onClickSubHeader()
    }

    // Makes artist the current header, shows the artist's thumbnail on the artist menu, and
    // collapses the bar.
    fun selectJoinArtist(artistVO: ArtistVO) {
        unActivateMenuArtist()
        preSelectArtistVO = artistVO
        currentHeaderPosition = 1
        selectHeader(1)
        changeArtistThumb(artistVO)
        closeHeaderView()
    }

    private fun unSelectArtistList() {
        artistList?.forEach {
            it.isSelected = false
        }
        val item = layoutHeaderList.getChildAt(1)
        // Puts the selector background back on the artist menu icon.
        item.findViewById<ImageView>(R.id.imgMenu).setBackgroundResource(R.drawable.selector_artist)
    }

    fun initSubHeaderArtist(artistList: List<ArtistVO>) {
        this.artistList = artistList
        // Each call installs a new adapter and layout manager, so all rows rebind from the list's
        // current isSelected flags.
        val artistAdapter =
            ArtistAdapter(onArtistKeyListener, onArtistFocusChangeListener)
        artistAdapter.submitList(artistList)
        recyclerArtist.adapter = artistAdapter
        recyclerArtist.layoutManager = LinearLayoutManager(recyclerArtist.context)
    }
}
