/*
 * Tests SynchronizedLazy, Pair2 and Result.
 */
package app.util;

import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.*;

public class UtilTest {

	@Test
	public void lazyValueIsComputedOnceAndKept() {
		int[] calls = {0};
		// The initializer returns null on its first call and "again" on later calls. The test
		// expects null twice from a single call, so a computed null must count as initialized.
		SynchronizedLazy<String> lazy = new SynchronizedLazy<>(() -> ++calls[0] == 1 ? null : "again", null);
		assertFalse(lazy.isInitialized());
		assertNull(lazy.getValue());
		assertNull(lazy.getValue());
		assertTrue(lazy.isInitialized());
		assertEquals(1, calls[0]);
		// A null initializer is rejected when the object is built.
		assertThrows(NullPointerException.class, () -> new SynchronizedLazy<String>(null, null));
	}

	@Test
	public void equalPairsHashAlike() {
		// Pairs holding null must be equal and hash alike.
		assertEquals(new Pair2<>("a", null), new Pair2<>("a", null));
		assertEquals(new Pair2<>("a", null).hashCode(), new Pair2<>("a", null).hashCode());
		assertEquals(new Pair2<>(1, "b").hashCode(), new Pair2<>(1, "b").hashCode());
		// Order matters: swapping the elements makes the pairs unequal.
		assertNotEquals(new Pair2<>("a", "b"), new Pair2<>("b", "a"));
	}

	@Test
	public void failureReadsAsFailureWithItsException() {
		IOException error = new IOException("x");
		Object failure = new Result.Failure(error);
		assertTrue(Result.isFailure(failure));
		assertSame(error, Result.exceptionOrNull(failure));
		// A null value still counts as a success, while a Failure needs a non-null exception.
		assertTrue(Result.isSuccess(Result.create(null)));
		assertNull(Result.exceptionOrNull("value"));
		assertThrows(NullPointerException.class, () -> new Result.Failure(null));
	}
}
