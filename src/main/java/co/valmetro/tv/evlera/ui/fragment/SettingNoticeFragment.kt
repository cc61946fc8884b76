/*
 * Shows the program notice list on the settings screen and opens the chosen notice in
 * NoticeDetailActivity. The notices come from a SettingViewModel scoped to the parent
 * SettingFragment, and its submitNoticeList hands each LiveData update to the adapter. Adapter
 * callbacks center the focused row, open a notice, or store the row position and return focus to
 * the parent's menu. As on the other settings pages, this fragment registers itself as the
 * parent's right-key listener so it can restore focus to the stored row.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.presentation.adapter.SettingNoticeListAdapter
import co.valmetro.tv.evlera.presentation.viewmodel.SettingViewModel
import co.valmetro.tv.evlera.ui.activity.NoticeDetailActivity
import co.valmetro.tv.evlera.utility.verticalScrollToCenter

/**
 * SettingNoticeFragment
 *
 * - 설정 > 프로그램 공지사항 페이지
 */
class SettingNoticeFragment : Fragment() {

    private val settingFragment: SettingFragment by lazy { parentFragment as SettingFragment }

    /**
     * The owner is the parent fragment, so this view model instance and its savedNoticePosition
     * are shared by every child of the same SettingFragment that requests it the same way.
     */
    private val settingViewModel: SettingViewModel by viewModels({ requireParentFragment() })

    private val noticeListAdapter: SettingNoticeListAdapter by lazy { SettingNoticeListAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting_notice, container, false)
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
        // observe LiveData
        settingViewModel.liveNoticeList.observe(viewLifecycleOwner, Observer {
            // The adapter is passed into the view model, which decides how the new list is applied
            // to it.
            settingViewModel.submitNoticeList(noticeListAdapter, it)
        })
    }

    /**
     * InitLayout
     */
    private fun initLayout() {
        requireView().findViewById<RecyclerView>(R.id.recyclerNotice).apply {
            layoutManager = LinearLayoutManager(context)
            noticeListAdapter.apply {
                onFocusListener = object : SettingNoticeListAdapter.OnFocusListener {
                    // The row is centered whenever its focus changes, whatever the value of
                    // hasFocus.
                    override fun onFocusItem(view: View, hasFocus: Boolean) {
                        val recyclerChannel = requireView().findViewById<RecyclerView>(R.id.recyclerNotice)
                        verticalScrollToCenter(view, recyclerChannel, requireView().findViewById<RecyclerView>(R.id.recyclerNotice).layoutManager as LinearLayoutManager)
                    }
                }
                onKeyListener = object : SettingNoticeListAdapter.OnKeyListener {
                    override fun onSelectItem(item: Notice) {
                        val intent = Intent(activity, NoticeDetailActivity::class.java)
                        // The whole Notice is sent as the NOTICE extra, so the detail screen must
                        // read it back under the same key.
                        intent.putExtra("NOTICE", item)
                        startActivity(intent)
                    }

                    override fun onLeftKeyEvent(position: Int) {
                        // Stored in the parent-scoped view model, so the position survives while
                        // the parent's menu has focus.
                        settingViewModel.savedNoticePosition = position
                        settingFragment.requestFocusMenu()
                    }
                }
            }
            adapter = noticeListAdapter
        }

        initItemFocus()
    }

    /**
     * Moves focus back to the saved list item when the right key is pressed in the setting menu
     */
    private fun initItemFocus() {
        // This replaces the parent's single listener and is set again each time the page is shown.
        settingFragment.onKeyEventListener = object : SettingFragment.OnKeyEventListener {
            override fun onRightKeyEvent() {
                val focusPosition = settingViewModel.savedNoticePosition
                // Nothing is focused if the stored row is not currently laid out.
                requireView().findViewById<RecyclerView>(R.id.recyclerNotice)
                        .findViewHolderForAdapterPosition(focusPosition)?.itemView?.requestFocus()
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
            // On hide the list scrolls to the top and the stored position becomes 0, so the next
            // visit starts at the first notice.
            requireView().findViewById<RecyclerView>(R.id.recyclerNotice).smoothScrollToPosition(0)
            settingViewModel.savedNoticePosition = 0
        } else {
            initItemFocus()
        }
    }
}
