/*
 * Computes a value once, on the first getValue call, and gives that same result to every later
 * caller on any thread. value holds a sentinel until then; a volatile read without the lock
 * answers once it is set, and only a caller that finds it unset runs the initializer under the
 * lock.
 */
package app.util;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    private final Object lock;
    private volatile Object value;

    public SynchronizedLazy(Function0<? extends T> initializer, Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazy(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, the given lock is dropped and the instance locks on itself.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    @Override
    public T getValue() {
        Object value = this.value;
        if (value != UninitializedValue.INSTANCE) {
            return (T) value;
        }
        synchronized (this.lock) {
            value = this.value;
            // Checked again under the lock, because another thread may have set the value after
            // the first read.
            if (value == UninitializedValue.INSTANCE) {
                Function0<? extends T> initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                value = initializer.invoke();
                this.value = value;
                // If invoke throws, value stays unset and the next call runs the initializer
                // again.
                this.initializer = null;
            }
        }
        return (T) value;
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        // isInitialized is checked first, so toString never starts initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
