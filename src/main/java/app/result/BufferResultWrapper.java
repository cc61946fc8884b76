/*
 * Presents a result that is both a DataBuffer and a Result2 as a TypedBuffer by forwarding every
 * buffer method, iteration and metadata included, to the object returned by ResultHolder's
 * getResult(). The forwarding methods are final, so subclasses can add type safety but cannot
 * change how reads reach the held result.
 */
package app.result;

import android.os.Bundle;

import java.util.Iterator;

import api.Internal;
import data.DataBuffer;
import data.TypedBuffer;
import annotation.NonNull;
import annotation.Nullable;

/**
 * Generic wrapper for objects that contain both a Result and a DataBuffer.
 *
 * <p>Use a specific instances of this class for a type safe implementation
 *
 */
@Internal
public class BufferResultWrapper<T, R extends DataBuffer<T> & Result2> extends ResultHolder<R>
        implements TypedBuffer<T> {
    /**
     * Leaves the held result null, so setResult must run before any forwarding method. Each of
     * those methods dereferences getResult() and would otherwise throw NullPointerException.
     */
    @Internal
    public BufferResultWrapper() {
        super();
    }

    @Internal
    public BufferResultWrapper(@NonNull R result) {
        super(result);
    }

    @Override
    public final void close() {
        this.getResult().close();
    }

    @Override
    public final boolean isClosed() {
        return this.getResult().isClosed();
    }

    @NonNull
    @Override
    public final T get(int position) {
        return this.getResult().get(position);
    }

    @Override
    public final int getCount() {
        return this.getResult().getCount();
    }

    @Override
    public final void release() {
        this.getResult().release();
    }

    @Nullable
    @Override
    public final Bundle getMetadata() {
        return this.getResult().getMetadata();
    }

    @NonNull
    @Override
    public final Iterator<T> iterator() {
        return this.getResult().iterator();
    }

    @NonNull
    @Override
    public final Iterator<T> secondaryIterator() {
        return this.getResult().secondaryIterator();
    }
}
