package app.util;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    private final Object lock;
    /**
     * Holds UninitializedValue.INSTANCE until computed, so a null result still counts as
     * initialized.
     */
    private volatile Object value;

    public SynchronizedLazy(Function0<? extends T> initializer, Object obj) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = obj == null ? this : obj;
    }

    public SynchronizedLazy(Function0 initializer, Object obj, int i, DefaultConstructorMarker marker) {
        this(initializer, (i & 2) != 0 ? null : obj);
    }

    @Override
    public T getValue() {
        Object t;
        Object t2 = this.value;
        if (t2 != UninitializedValue.INSTANCE) {
            return (T) t2;
        }
        synchronized (this.lock) {
            t = this.value;
            // Checked again under the lock so only one thread runs the initializer. If it throws,
            // nothing is stored and the next call retries.
            if (t == UninitializedValue.INSTANCE) {
                Function0<? extends T> initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                t = initializer.invoke();
                this.value = t;
                // Dropped after use so whatever it captured can be freed.
                this.initializer = null;
            }
        }
        return (T) t;
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
