/*
 * Tests two helpers: ScopedProvider2, which runs a supplier once and keeps its value, and
 * ResultWrapper with FailedResult, which tell a failed result from a plain value and compare and
 * print them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/** Rules of the first commit's plumbing that the jobs rest on: memoized providers and wrapped results. */
public class PlumbingRulesTest {
    @Test
    public void scopedProviderComputesOnceAndRejectsARecursiveDifferentResult() {
        // Counts how many times the supplier runs; the same counter drives the recursive case
        // below.
        AtomicInteger calls = new AtomicInteger();
        ScopedProvider2 once = ScopedProvider2.of(() -> "v" + calls.incrementAndGet());
        assertEquals("v1", once.get());
        assertEquals("v1", once.get());
        assertEquals(1, calls.get());
        // Wrapping a provider that already is a ScopedProvider2 gives back the same instance, not
        // a second layer.
        assertSame(once, ScopedProvider2.of(once));

        ScopedProvider2[] self = new ScopedProvider2[1];
        // Here calls is already 1. The outer get raises it to 2 and calls get again, and that
        // inner run raises it to 3 and returns "inner". The outer run then returns "inner!", a
        // second, different value for the same provider, which must throw.
        self[0] = ScopedProvider2.of(() -> calls.incrementAndGet() == 2 ? self[0].get() + "!" : "inner");
        try {
            self[0].get();
            fail("a recursive call that returns another value must throw");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("circular dependency"));
        }
    }

    @Test
    public void resultWrapperTellsFailuresFromValues() {
        IllegalStateException boom = new IllegalStateException("boom");
        FailedResult failed = new FailedResult(boom);
        assertSame(boom, ResultWrapper.exceptionOrNull(failed));
        assertNull(ResultWrapper.exceptionOrNull("plain value"));
        assertEquals("Success(x)", new ResultWrapper("x").toString());
        // Equality goes by the wrapped values: two FailedResults holding the same exception make
        // equal wrappers.
        assertEquals(new ResultWrapper(failed), new ResultWrapper(new FailedResult(boom)));
        assertEquals(failed.toString(), new ResultWrapper(failed).toString());
    }
}
