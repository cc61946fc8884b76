package app.community.action

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide bus of community events: post actions, user (profile) actions and posting progress each
 * go to their own stream; anything else goes to [events]. Emitting suspends until every current
 * collector has the event, and an event nobody collects is dropped.
 */
@Singleton
class GlobalEventBus @Inject constructor() {
    private val postActions = MutableSharedFlow<PostAction>()
    private val userActions = MutableSharedFlow<UserAction>()
    private val postings = MutableSharedFlow<PostingEvent>()
    private val otherEvents = MutableSharedFlow<Any>()

    val postEvents: SharedFlow<PostAction> = postActions.asSharedFlow()
    val userEvents: SharedFlow<UserAction> = userActions.asSharedFlow()
    val postingEvents: SharedFlow<PostingEvent> = postings.asSharedFlow()
    val events: SharedFlow<Any> = otherEvents.asSharedFlow()

    suspend fun emit(event: Any) {
        when (event) {
            is PostAction -> postActions.emit(event)
            is UserAction -> userActions.emit(event)
            is PostingEvent -> postings.emit(event)
            else -> otherEvents.emit(event)
        }
    }

    suspend fun post(event: PostAction) = emit(event)

    suspend fun emitPostEvent(event: PostAction) = emit(event)

    suspend fun emitPostAction(event: PostAction) = emit(event)

    suspend fun emitProfileEvent(event: UserAction) = emit(event)

    suspend fun emitUserAction(event: UserAction) = emit(event)
}
