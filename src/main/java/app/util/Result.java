/*
 * An outcome is held as a plain Object, not as an instance of this class: a success is the value
 * itself, and a failure is a Failure that wraps the throwable. create returns its argument
 * unchanged. The static helpers test only whether that Object is a Failure, so a stored value that
 * is itself a Failure reads as a failure.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
    public static final Companion Companion = new Companion(null);

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            // A null throwable is rejected here, so hashCode and toString can use exception
            // without a null check.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            return (other instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static <T> Object create(Object value) {
        return value;
    }

    public static final boolean isSuccess(Object obj) {
        return !(obj instanceof Failure);
    }

    public static final boolean isFailure(Object obj) {
        return obj instanceof Failure;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
