/*
 * Shows PlayerViewModel.livePlayList as a horizontal Leanback row and forwards focus, clicks and
 * back presses to an OnRowListListener. Each non-empty list emission appends a ListRow and then
 * places focus according to the media type. Key and focus listeners attached to every item view
 * drive the parent PlayListFragment, opening or closing its list and moving focus to package info.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter.SelectItemViewHolderTask
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.Observer
import co.valmetro.tv.evlera.data.vo.VideoGeneralVO
import co.valmetro.tv.evlera.presentation.presenter.PlayerListRowPresenter
import co.valmetro.tv.evlera.presentation.presenter.VideoGeneralPresenter
import co.valmetro.tv.evlera.presentation.viewmodel.PlayerViewModel
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator

class PlayerRowListFragment : RowsSupportFragment() {
  /**
   * Activity-scoped, so the playlist and media type are shared with other users of the activity's
   * ViewModel store.
   */
  private val playerViewModel: PlayerViewModel by activityViewModels()
  /**
   * The cast happens on first access, so the fragment must be hosted inside a PlayListFragment.
   */
  private val playListFragment by lazy { parentFragment as PlayListFragment }
  private lateinit var mRowsAdapter: ArrayObjectAdapter

  var onRowListListener: OnRowListListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    init()
    initLayout()
  }

  private fun init() {
  }

  private fun initLayout() {
    buildRowsAdapter()
    setOnItemViewClickedListener(onItemViewClickedListener)
    setOnItemViewSelectedListener(onItemViewSelectedListener)
  }

  private fun buildRowsAdapter() {
    val listPresenter = PlayerListRowPresenter(0)
    // Row-level dimming and shadow are turned off, which leaves the item scale animation as the
    // only focus cue.
    listPresenter.selectEffectEnabled = false
    listPresenter.shadowEnabled = false

    mRowsAdapter = ArrayObjectAdapter(listPresenter)
    // Empty lists are skipped, and each later non-empty list adds another row rather than
    // replacing the existing one.
    playerViewModel.livePlayList.observe(this, Observer {
      if (it.isNotEmpty()) {
        mRowsAdapter.add(createListRow(it))
        initializeItemFocus()
      }
    })

    adapter = mRowsAdapter
  }

  // Media type 0 focuses the playing item, media type 1 the first item
  fun initializeItemFocus() {
    if (playerViewModel.mediaType == 0) {
      // A null list makes both lookups fall back to index 0. For a list of A, B (playing) and C,
      // the index is 1.
      val listPlaying = playerViewModel.livePlayList.value?.filter { it.isPlaying }?.get(0)
      val listPlayingIndex = playerViewModel.livePlayList.value?.indexOf(listPlaying) ?: 0

      val task = SelectItemViewHolderTask(listPlayingIndex)
      task.isSmoothScroll = false

      // Selects row 0 and runs the task to pick the item inside it without animation. Other media
      // types leave the selection unchanged.
      setSelectedPosition(0, false, task)
    }
    else if (playerViewModel.mediaType == 1) {
      val task = SelectItemViewHolderTask(0)
      task.isSmoothScroll = false

      setSelectedPosition(0, false, task)
    }
  }

  private fun createListRow(list: List<VideoGeneralVO>): ListRow {
    val listPresenter = VideoGeneralPresenter(requireContext(), true, onKeyListener, onFocusListener)
    val listRowAdapter = ArrayObjectAdapter(listPresenter)

    list.forEach {
      listRowAdapter.add(it)
    }

    return ListRow(listRowAdapter)
  }

  /**
   * Only ACTION_DOWN is handled; returning true for BACK, UP and DOWN stops Leanback's own focus
   * move, while left and right fall through. DOWN reaches package info only for media type 0.
   */
  private val onKeyListener = View.OnKeyListener { view, keyCode, event ->
    if (event == null) return@OnKeyListener false

    if (event.action == KeyEvent.ACTION_DOWN) {
      when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
          onRowListListener?.onBackPress()
          return@OnKeyListener true
        }
        KeyEvent.KEYCODE_DPAD_UP -> {
          playListFragment.closePlayVideoList()
          return@OnKeyListener true
        }
        KeyEvent.KEYCODE_DPAD_DOWN -> {
          if (playerViewModel.mediaType == 0) {
            playListFragment.requestFocusPackageInfo()
          }
          return@OnKeyListener true
        }
      }
    }
    return@OnKeyListener false
  }

  /**
   * When an item gains focus while the parent list is closed and the player state is non-zero, the
   * list opens and the item scales to 1.06 over 200 ms. When the item loses focus, it scales back
   * to 1.
   */
  private val onFocusListener = View.OnFocusChangeListener { view, isFocused ->
    if (isFocused && !playListFragment.isListOpen() && (playListFragment.getPlayerState() != 0)) {
      playListFragment.openPlayVideoList()
    }

    if (isFocused) {
      ViewPropertyObjectAnimator.animate(view).setDuration(200).scaleX(1.06f).start()
      ViewPropertyObjectAnimator.animate(view).setDuration(200).scaleY(1.06f).start()
    }
    else {
      ViewPropertyObjectAnimator.animate(view).setDuration(200).scaleX(1f).start()
      ViewPropertyObjectAnimator.animate(view).setDuration(200).scaleY(1f).start()
    }
  }

  /**
   * Reports the item's index within its row, for example 2 for the third item. This assumes every
   * row is a ListRow backed by an ArrayObjectAdapter.
   */
  private val onItemViewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
    val rowIdx = mRowsAdapter.indexOf(row)
    val listRow = row as ListRow
    val listRowAdapter = listRow.adapter as ArrayObjectAdapter
    val selectedItemIdx = listRowAdapter.indexOf(item)

    onRowListListener?.onSelectItemFocus(selectedItemIdx)
  }

  /**
   * Clicking the item that is already playing reports onClickPlayingItem. Any other item requests
   * playback, and a null id or community id is sent as 0.
   */
  private val onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
    if (item == null) return@OnItemViewClickedListener

    val item = item as VideoGeneralVO
    if (item.isPlaying == true)
      onRowListListener?.onClickPlayingItem()
    else
      onRowListListener?.onSelectItemPlay(item.id ?: 0, item.communityId ?: 0)
  }

  interface OnRowListListener {
    fun onSelectItemFocus(index: Int)
    fun onSelectItemPlay(id: Int, communityId: Int)
    fun onClickPlayingItem()
    fun onBackPress()
  }
}
