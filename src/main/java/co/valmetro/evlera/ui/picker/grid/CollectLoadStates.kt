package co.valmetro.evlera.ui.picker.grid

import androidx.paging.c0_2
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectLoadStates(fragment: PickerGridFragment) {
    // collectLatest cancels work on a load state once a newer one arrives.
    fragment.adapter.s().collectLatest {
        // The result of this check is never used
        val isFailed = it.e() is c0_2.a_2
    }
}
