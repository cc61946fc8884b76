/*
 * Lets the user choose a nickname and a thumbnail for one artist's community, then joins it and
 * returns that artist to the caller. On start it flips through the thumbnails, and the refresh
 * control moves one step further. The shown index is sent along with the nickname. Pressing
 * complete runs a local length check and then a chain of view-model observers. An available
 * nickname starts the join, and a successful join requests the artist list. When the list arrives,
 * a sticky event is posted and the activity finishes with RESULT_OK. While the keyboard is open,
 * the title and button are hidden.
 */
package co.valmetro.tv.evlera.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.local.model.MessageEvent
import co.valmetro.tv.evlera.manager.ArtistManager
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.EvleraJoinViewModel
import co.valmetro.tv.evlera.ui.listener.IInputFieldKeyboardClickListener
import co.valmetro.tv.evlera.ui.view.InputFieldNickname
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_evlera_join.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvleraJoinActivity : BaseActivity() {

    private val communityViewModel by viewModel<CommunityViewModel>()
    private val evleraJoinViewModel by viewModel<EvleraJoinViewModel>()

    /**
     * Position in thumbnail_array of the image on screen; it is sent as the chosen thumbnail.
     * getNextThumbnail increments before reading, so the first image shown is index 1, not 0.
     */
    private var thumbnailIndex = 0
    /**
     * Recycled in onDestroy, so nothing may read it after that point.
     */
    private val thumbnailList by lazy { resources.obtainTypedArray(R.array.thumbnail_array) }
    private var loopJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_evlera_join)

        initLayout()
        init()
    }

    override fun onDestroy() {
        // Cancelled before recycling so the loop cannot read the recycled array or touch views
        // once destruction begins.
        loopJob?.cancel()
        thumbnailList.recycle()
        super.onDestroy()
    }

    private fun initLayout() {
        initEditText()
        initBtnComplete()

        btnComplete.setOnClickListener {
            selectBtnComplete()
        }

        layoutRefreshArtist.setOnClickListener {
            initThumbnail(getNextThumbnail())
        }
    }

    /**
     * Must run before initTitle and before any request reads artistVO.
     */
    private fun init() {
        evleraJoinViewModel.initIntent(intent)

        initTitle()
        loopThumbnail()
        initObserver()
        initKeyboardVisibilityEvent()
    }

    private fun initThumbnail(thumb: Int) {
        Glide.with(applicationContext)
            .asBitmap()
            .load(thumb)
            .radius(80)
            .into(imgThumb)
    }

    // Cycles quickly through the thumbnails once on start
    private fun loopThumbnail() {
        // Runs on Main because each step loads into a view. There are 20 steps at 100 ms each,
        // about two seconds. Starting from 0, the index ends at 20 % 5 = 0.
        loopJob = CoroutineScope(Dispatchers.Main).launch {
            repeat(20) {
                initThumbnail(getNextThumbnail())
                delay(100)
            }
        }
    }

    private fun selectBtnComplete() {
        // Names longer than 11 characters show the error without sending a request; a 12-character
        // name stops here.
        if (editNickName.length() > 11) {
            imgDuplicatedIcon.makeVisible()
            textDuplicated.text =
                getString(R.string.evlera_join_activity_edit_nickname_length_error_message)
            textDuplicated.makeVisible()
        } else {
            // Uses artist id 0 when artistVO is null.
            communityViewModel.requestValidateNickname(
                evleraJoinViewModel.artistVO?.id ?: 0,
                thumbnailIndex,
                getInputText()
            )
        }
    }

    private fun getInputText() = editNickName.text.toString()

    private fun getNextThumbnail(): Int {
        // Wraps over five entries, so index 4 is followed by 0; getResourceId returns 0 if the
        // entry is not a resource.
        thumbnailIndex = (thumbnailIndex + 1) % 5
        return thumbnailList.getResourceId(thumbnailIndex, 0)
    }

    private fun initTitle() {
        // The title is only filled when the artist id is non-null.
        evleraJoinViewModel.artistVO.id?.let { id ->
            val artistName = ArtistManager.getArtist(id)?.artistName
            textTitle.text = getString(R.string.evlera_join_activity_title, artistName)
        }
    }

    private fun initEditText() {
        editNickName.apply {
            requestFocus()
            initInputFieldType(InputFieldNickname(this@EvleraJoinActivity))
            imeOptions = EditorInfo.IME_ACTION_DONE

            setOutsideKeyboardClickListener(object : IInputFieldKeyboardClickListener {
                override fun onClickNext(view: View) {
                }

                // Done hides the keyboard and moves focus on to the complete button.
                override fun onClickDone(view: View) {
                    closeIME(true)
                }
            })
            setOnClickListener { view ->
                view.requestFocus()
                this.showKeyboard()
            }
        }
    }

    private fun initBtnComplete() {
        // D-pad up returns focus to the nickname field. Returning false for any other key leaves
        // it to default handling.
        btnComplete.setOnKeyListener { _, keyCode, keyEvent ->
            var processed = false
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                // Move focus back to the nickname field
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    editNickName.requestFocus()
                    processed = true
                }
            }
            processed
        }

    }

    private fun initKeyboardVisibilityEvent() {
        KeyboardVisibilityEvent.setEventListener(
            this,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    // Opening the keyboard also clears any earlier error shown under the field.
                    if (isOpen) {
                        textTitle.makeGone()
                        btnComplete.makeGone()

                        imgDuplicatedIcon.makeGone()
                        textDuplicated.makeGone()

                    } else {
                        textTitle.makeVisible()
                        btnComplete.makeVisible()
                    }
                }
            }
        )
    }

    private fun initObserver() {
        // Each observer issues the next request, so a join is only sent after validation reports
        // true.
        communityViewModel.liveIsAvailableNickname.observe(this) { aBoolean ->
            if (aBoolean) {
                communityViewModel.requestJoinCommunity(
                    evleraJoinViewModel.artistVO?.id ?: 0,
                    thumbnailIndex,
                    getInputText()
                )
            }
        }
        // Both the validation and join steps report failures here, and the server message is shown
        // as is.
        communityViewModel.liveItemError.observe(this) { response ->
            imgDuplicatedIcon.makeVisible()
            textDuplicated.text = response.message
            textDuplicated.makeVisible()
        }
        communityViewModel.liveIsSuccessfulJoin.observe(this) { aBoolean ->
            if (aBoolean) {
                communityViewModel.requestArtistList()
            }
        }
        // The payload is ignored; its arrival alone ends the flow. Because the event is sticky,
        // subscribers that register later still receive ARTIST_REFRESH.
        communityViewModel.liveIsArtistList.observe(this) { _ ->
            EventBus.getDefault().postSticky(MessageEvent("ARTIST_REFRESH"))

            val intent = Intent()
            evleraJoinViewModel.artistVO?.let { artistVO ->
                intent.putExtra("ArtistVO", artistVO as Serializable)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun closeIME(moveFocus: Boolean) {
        editNickName.hideKeyboard()

        textTitle.makeVisible()
        btnComplete.makeVisible()

        if (moveFocus) {
            // Posted so the focus request runs after this call returns, once the button made
            // visible above can take focus.
            btnComplete.post { btnComplete.requestFocus() }
        }
    }
}
