// Stand-in for an (obfuscated) immutable one-element list from a bundled collections library
// (not served here).
package y3;

import java.util.AbstractList;

public final class g_2<E> extends AbstractList<E> {
    private final E element;

    private g_2(E element) {
        this.element = element;
    }

    public static <E> g_2<E> m(E e) {
        return new g_2<>(e);
    }

    @Override
    public E get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
