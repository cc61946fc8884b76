package com.navercorp.vlogcommon.dialog

import androidx.fragment.app.DialogFragment

/**
 * The common base of the vlog dialogs: each subclass inflates its own layout in onCreateView and
 * sizes its window in onStart.
 */
abstract class VlogDialogBase : DialogFragment()
