package co.valmetro.tv.evlera.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Base class for all ViewModels in the WTv app.
 *
 * @param State Type for UI state (extends ViewModelCallback)
 * @param Action Type for UI actions (explicitly extends ViewModelContract)
 */
abstract class WTvBaseViewModel<State : ViewModelCallback, Action : ViewModelContract> : ViewModel() {

    /**
     * Lazy initialization of initial state, created once when ViewModel is initialized
     */
    private val initialStateLazy = lazy { createInitialState() }

    /**
     * Reading this forces the lazy value, so createInitialState() runs at most once per instance.
     */
    val initialState: State get() = initialStateLazy.value

    /**
     * This runs while the base class is constructed, before subclass properties are set, so
     * createInitialState() must not read them.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(initialState)
    /**
     * Immutable state flow that UI components observe for state changes
     */
    val state = _state.asStateFlow()

    /**
     * Shared flow for broadcasting UI actions to be processed
     */
    private val actionChannel = MutableSharedFlow<Action>()
    val actions = actionChannel.asSharedFlow()

    /**
     * Function to handle UI actions
     * Emits actions to the shared flow in the view model scope
     */
    val uiAction: (Action) -> Unit = { action ->
        viewModelScope.launch {
            // With no replay or buffer, emit suspends until every current collector takes the
            // action, and an action sent with no collector is lost.
            actionChannel.emit(action)
        }
    }

    /**
     * Current delayed job for handling time-based actions
     * Used to cancel previous delayed job before starting a new one
     */
    private var delayedJob: Job? = null

    /**
     * Emits an action after the given delay in milliseconds,
     * cancelling any previously delayed action
     */
    val uiActionWithDelay: (Action, Long) -> Unit = { action, delayMillis ->
        delayedJob?.cancel()
        delayedJob = viewModelScope.launch {
            delay(delayMillis)
            // A job cancelled by a newer call stops in delay or here, so a replaced action is
            // never emitted.
            ensureActive()
            actionChannel.emit(action)
        }
    }

    /**
     * Cancels any pending delayed action
     */
    fun cancelDelayedAction() {
        delayedJob?.cancel()
        delayedJob = null
    }

    /**
     * Cleanup resources when ViewModel is cleared (destroyed)
     */
    override fun onCleared() {
        super.onCleared()
        // Drops any pending delayed action.
        cancelDelayedAction()
    }

    /**
     * Creates initial state of the screen
     * Implementation must be provided by subclasses
     */
    abstract fun createInitialState(): State

    /**
     * Current state value
     */
    val currentState: State get() = state.value

    /**
     * Updates the state with a reducer function
     * @param reducer Function that takes current state and returns new state
     */
    fun updateState(reducer: State.() -> State) {
        // StateFlow emits nothing when the reduced state equals the current one.
        _state.value = currentState.reducer()
    }
}
