/*
 * Edits an existing vlog's text and its public or private setting. Until a subclass calls
 * initModifyView with loaded data, a loading spinner shows and back press goes straight to
 * onCancel. Loading joins title and description, appends tags, and keeps the original model and
 * public flag, so that cancelling can detect unsaved edits. On confirm, the field text becomes the
 * new title, the description is emptied and tags are re-extracted from the text. A copy of the
 * model, its JSON and the switch state then go to onRequest.
 */
package com.navercorp.vlogviewer.modify

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.data.VlogJsonUnknownDataConverter
import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogcommon.dialog.VlogMessageDialog
import com.navercorp.vlogcommon.extension.addBackPressCallback
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogcommon.toast.VlogToast
import com.navercorp.vlogcommon.util.VlogHashTagUtils
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerFragmentModifyBinding
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks
import com.navercorp.vlogviewer.ui.util.isSingleClipModel

abstract class VlogModifyBaseFragment : Fragment(R.layout.vlogviewer_fragment_modify) {
    val binding: VlogviewerFragmentModifyBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set only in initViewData; the back-press handler checks isInitialized to tell whether data
     * has arrived yet.
     */
    private lateinit var originVlogDataModel: VlogDataModel
    private var originPublicState = false

    /**
     * Called only from modifyVlog, after the text passes isUserInputValid; modelString is the JSON
     * of that same edited copy.
     */
    abstract fun onRequest(model: VlogDataModel, modelString: String, isOpen: Boolean)
    abstract fun onCancel()

    /**
     * Listeners are installed before the data is set. The text watcher therefore refreshes the
     * confirm button's state when initViewData calls setText. Setting the switch also fires its
     * listener, which logs a click, if the value differs from the switch's current state.
     */
    fun initModifyView(data: VlogDataModel, publicState: Boolean) {
        initViews()
        initViewData(data, publicState)
        binding.loadingProgress.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no data loaded there is nothing to compare against, so cancelling skips the
        // unsaved-changes check.
        addBackPressCallback {
            VlogViewerNClicks.send("pbledt.cancel")
            if (::originVlogDataModel.isInitialized) cancelModify() else onCancel()
        }

        binding.loadingProgress.isVisible = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
    }

    private fun initViewData(data: VlogDataModel, publicState: Boolean) {
        originPublicState = publicState
        originVlogDataModel = data

        // Example: title "Trip" and description "Day one" give "Trip Day one"; a blank description
        // leaves just "Trip".
        val originDescription = if (data.description.isBlank().not()) {
            "${data.title} ${data.description}"
        } else {
            data.title
        }

        val result = VlogHashTagUtils.getTagAppendedDescription(
            originDescription,
            data.tags,
        )
        // The first value of the utility's result is cast to Spannable for display; the second is
        // a flag that triggers the 300-character toast below.
        val descWithTag = result.first as Spannable

        binding.infoLayout.publishInfoInputDesc.setText(descWithTag)

        if (result.second) {
            VlogToast.show(
                requireContext(),
                R.string.vlogcommon_publish_modify_desc_max300,
                topMargin = VlogToast.DEFAULT_TOP_MARGIN,
            )
        }

        binding.infoLayout.openTypeSwitch.isChecked = publicState
        setOpenTypeDescription(publicState)
    }

    private fun initOpenTypeSwitchView() {
        binding.infoLayout.openTypeSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                VlogViewerNClicks.send("pbledt.pubsetpublic")
            } else {
                VlogViewerNClicks.send("pbledt.pubsetprivate")
            }
            setOpenTypeDescription(isChecked)
        }
    }


    /**
     * Rebuilds the original text exactly as initViewData did and compares plain strings, so
     * differences only in spans do not count as edits.
     */
    private fun cancelModify() {
        val originDescription = if (originVlogDataModel.description.isBlank().not()) {
            "${originVlogDataModel.title} ${originVlogDataModel.description}"
        } else {
            originVlogDataModel.title
        }

        val originDescWithTag =
            VlogHashTagUtils.getTagAppendedDescription(originDescription, originVlogDataModel.tags)

        // A change to either the switch or the text asks for confirmation; otherwise the screen
        // leaves at once.
        if (originPublicState != binding.infoLayout.openTypeSwitch.isChecked
            || originDescWithTag.first.toString() != binding.infoLayout.publishInfoInputDesc.text?.toString()
        ) {
            VlogMessageDialog.create(
                R.string.vlogviewer_modify_back_alert,
                Gravity.CENTER,
                true,
            ) {
                // True confirms discarding the edits and leaving; false keeps the user on the
                // screen with the edits intact.
                if (it) {
                    VlogViewerNClicks.send("pbledt.canceledtconfirm")
                    onCancel()
                } else {
                    VlogViewerNClicks.send("pbledt.canceledtcancel")
                }
            }.show(childFragmentManager, "back_modify")
        } else {
            onCancel()
        }
    }

    /**
     * Hides the soft keyboard for this fragment's window; used on destroy, on confirm and when the
     * field loses focus.
     */
    fun hideKeyboard() {
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun initViews() {
        initInfoInputView()
        initGnbView()
        initAddTagView()
        initOpenTypeSwitchView()
    }

    private fun initInfoInputView() {
        with(binding.infoLayout) {
            // Gaining focus rewrites the field as a plain string, dropping hashtag spans while
            // editing. Losing focus re-applies tag spans and hides the keyboard.
            publishInfoInputDesc.onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    // text at the moment the field gained focus
                    var originText: String? = null

                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (hasFocus) {
                            val desc = publishInfoInputDesc.text?.toString()
                            originText = desc
                            publishInfoInputDesc.setText(desc ?: "")
                            VlogViewerNClicks.send("pbledt.description")
                        } else {
                            val desc = publishInfoInputDesc.text?.toString()
                            // Logs an input event only if the text differs from what it was when
                            // focus was gained.
                            if (desc != originText) {
                                VlogViewerNClicks.send("pbledt.descriptioninput")
                            }

                            val descWithTag = VlogHashTagUtils.getTagSpannableString(
                                desc ?: "",
                            )
                            publishInfoInputDesc.setText(descWithTag)
                            hideKeyboard()
                        }
                    }
                }

            publishInfoInputDesc.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // The 301-character filter lets exactly one character past the limit in, and
                    // this removes the character before the cursor. Example: typing at position
                    // 301 deletes range 300..301. The deletion re-enters this watcher with length
                    // 300, so no second toast appears.
                    if (s.toString().length > 300) {
                        VlogToast.show(
                            requireContext(),
                            R.string.vlogcommon_publish_modify_desc_max300,
                            topMargin = VlogToast.DEFAULT_TOP_MARGIN,
                        )
                        publishInfoInputDesc.selectionStart.also {
                            if (it > 0) {
                                s.delete(it - 1, it)
                            }
                        }
                    }

                    // Recomputed on every change, so the confirm button's activated look always
                    // matches the current text.
                    binding.vlogModifyRegi.isActivated = isUserInputValid()
                }
            })
            publishInfoInputDesc.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(301))

            // Clearing focus runs the focus-loss path above, which restores tag spans and hides
            // the keyboard.
            publishInfoInputDesc.backPressedListener {
                it.clearFocus()
            }
        }
    }

    private fun initGnbView() {
        with(binding) {
            vlogModifyCancel.setOnClickListenerWithBlocking {
                VlogViewerNClicks.send("pbledt.cancel")
                view?.clearFocus()
                cancelModify()
            }
            // Evaluated before any text is loaded; the text watcher keeps it current afterwards.
            vlogModifyRegi.isActivated = isUserInputValid()
            vlogModifyRegi.setOnClickListenerWithBlocking {
                VlogViewerNClicks.send("pbledt.confirm")
                hideKeyboard()
                modifyVlog()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initAddTagView() {
        with(binding.infoLayout) {
            this.addTag.setOnClickListener {
                VlogViewerNClicks.send("pbledt.tagadd")
                val desc = publishInfoInputDesc.text ?: ""
                // Adding one "#" would push the text past 300 characters, so the click only shows
                // the toast.
                if (desc.length + 1 > 300) {
                    VlogToast.show(
                        requireContext(),
                        R.string.vlogcommon_publish_modify_desc_max300,
                        topMargin = VlogToast.DEFAULT_TOP_MARGIN,
                    )
                    return@setOnClickListener
                }
                // Empty text becomes "#" with the cursor at 1. Focused text gets "#" inserted at
                // the cursor: "ab cd" with the cursor at 2 becomes "ab# cd", cursor 3. Unfocused
                // text gets "#" appended. Building a string interpolation drops existing spans.
                val cursorPos = if (desc.isEmpty()) {
                    publishInfoInputDesc.setText("#")
                    1
                } else {
                    if (publishInfoInputDesc.hasFocus()) {
                        val selectionStart = publishInfoInputDesc.selectionStart
                        publishInfoInputDesc.setText("${desc.subSequence(0, selectionStart)}#${
                            desc.subSequence(
                                selectionStart,
                                desc.length,
                            )
                        }")
                        selectionStart + 1
                    } else {
                        publishInfoInputDesc.setText("${desc}#")
                        desc.length + 1
                    }
                }
                // If the field was unfocused, requestFocus runs the focus listener, whose setText
                // can reset the cursor. That is why setSelection comes after it.
                publishInfoInputDesc.requestFocus()
                publishInfoInputDesc.setSelection(cursorPos)
                showKeyboard(publishInfoInputDesc)

                // Runs after pending work on the view's queue and re-applies the cursor if
                // something moved it.
                publishInfoInputDesc.post {
                    if (publishInfoInputDesc.selectionStart != cursorPos) {
                        // cursor 위치 이동 안됐을 때는 한번 더 선언
                        publishInfoInputDesc.setSelection(cursorPos)
                    }
                }
            }
        }
    }

    private fun isUserInputValid(): Boolean {
        val description = binding.infoLayout.publishInfoInputDesc.text.toString()

        // Needs at least 10 characters, not all of them whitespace; ten spaces fail.
        return description.length >= 10 && !description.isBlank()
    }

    private fun modifyVlog() {
        if (isUserInputValid().not()) {
            VlogToast.show(
                requireContext(),
                R.string.vlogcommon_publish_modify_desc_min10,
                topMargin = VlogToast.DEFAULT_TOP_MARGIN,
            )
        } else {
            val copiedVlogDataModel = originVlogDataModel.copy()

            // Assigned explicitly so the copy keeps the original's unknownField for serialization
            // below.
            copiedVlogDataModel.unknownField =
                originVlogDataModel.unknownField

            // For a single-clip vlog, the clip's title is taken from the first index's title, or
            // set empty if there is none.
            if (originVlogDataModel.isSingleClipModel()) {
                copiedVlogDataModel.clips[0].title = originVlogDataModel.indexes?.firstOrNull()?.title ?: ""
            }

            val inputDesc = binding.infoLayout.publishInfoInputDesc.text.toString()
            copiedVlogDataModel.apply {
                // The whole field, hashtags included, becomes the title and the description is
                // emptied. This is why loading joins title and description back together.
                title = inputDesc
                description = ""
                tags = VlogHashTagUtils.extractHashTags(inputDesc)
            }
            val copiedVlogDataModelJson = VlogJsonUnknownDataConverter.toJson(copiedVlogDataModel)
            val openState = binding.infoLayout.openTypeSwitch.isChecked
            onRequest(copiedVlogDataModel, copiedVlogDataModelJson, openState)
        }
    }

    private fun showKeyboard(view: View) {
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    /**
     * Updates the explanatory text under the switch; called on load and on every toggle.
     */
    private fun setOpenTypeDescription(isPublic: Boolean) {
        binding.infoLayout.openTypeDesc.setText(
            if (isPublic) R.string.vlogcommon_publish_modify_open_type_public_desc
            else R.string.vlogcommon_publish_modify_open_type_private_desc,
        )
    }
}
