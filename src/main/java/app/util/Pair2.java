/*
 * Holds two values that cannot be changed and compares pairs by value: equals checks both parts
 * with Intrinsics.areEqual, which treats two nulls as equal. hashCode agrees with equals by
 * computing 31 * hash(first) + hash(second), counting null as 0. component1 and component2 return
 * the same fields as the getters.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair2<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type arguments are not compared, only the stored values.
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 pair2 = (Pair2) other;
        return Intrinsics.areEqual(this.first, pair2.first) && Intrinsics.areEqual(this.second, pair2.second);
    }

    @Override
    public int hashCode() {
        return (this.first == null ? 0 : this.first.hashCode()) * 31
                + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
