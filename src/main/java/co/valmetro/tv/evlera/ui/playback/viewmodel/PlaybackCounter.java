/*
 * Holds an integer counter that starts at 0 and is exposed read-only as a StateFlow. Writes go
 * through suspend functions that emit into the backing MutableStateFlow. setCounter replaces the
 * value, and decrement emits the current value minus one. Each returns COROUTINE_SUSPENDED if emit
 * suspends, and Unit otherwise.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import javax.inject.Inject;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(
   parameters = 0
)
public final class PlaybackCounter {
   public static final int $stable = 8;
   @NotNull
   public final MutableStateFlow<Integer> _counter = StateFlowKt.MutableStateFlow(0);
   @NotNull
   public final StateFlow<Integer> counter;

   @Inject
   public PlaybackCounter() {
      super();
      // asStateFlow gives callers a read-only view, so holders of counter cannot cast it back to
      // write. Every change has to go through this class's methods.
      this.counter = FlowKt.asStateFlow(this._counter);
   }

   @NotNull
   public final StateFlow<Integer> getCounter() {
      return this.counter;
   }

   @Nullable
   public final Object setCounter(int value, @NotNull Continuation<? super Unit> continuation) {
      Object result = this._counter.emit(Boxing.boxInt(value), continuation);
      // Follows the coroutine calling convention: the suspend marker passes through to the caller,
      // and a completed emit reports Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   // Calls setCounter with the default value 3 when bit 0 of the mask is set.
   public static Object setCounter$default(PlaybackCounter counter, int value, Continuation continuation, int mask, Object marker) {
      // With mask 1, the counter is set to 3 whatever value was passed; with mask 0, the passed
      // value is used. marker is ignored.
      return counter.setCounter((mask & 1) != 0 ? 3 : value, continuation);
   }

   @Nullable
   public final Object decrement(@NotNull Continuation<? super Unit> continuation) {
      MutableStateFlow<Integer> flow = this._counter;
      Object value = flow.getValue();
      // The new value is computed from the read just above; for example 3 becomes 2. There is no
      // lower bound, so decrementing from 0 emits -1.
      Object result = flow.emit(Boxing.boxInt(((Number) value).intValue() - 1), continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
