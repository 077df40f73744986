/*
 * Starts a continuation or block and reports start failures to a completion continuation. Each
 * starter turns its input into an e_2 through kotlin.coroutines.intrinsics.a_2, then hands it to
 * j_2 with a success Result holding m_2.a. Any throwable raised while building or starting goes to
 * resumeWithException, which resumes completion with a failure Result and then rethrows the same
 * throwable to the caller, unchecked.
 */
package coroutines;

import kotlin.Result;
import kotlin.coroutines.e_2;
import kotlin.h_2;
import kotlin.m_2;

import kotlinx.coroutines.internal.j_2;

import callbacks.ClickCallback;
import callbacks.OrganizationSelectListener;

public abstract class CoroutineResumeKt {
    /**
     * The throw after resumeWith lands in its own catch and leaves through sneakyThrow, so the
     * original throwable always escapes; if resumeWith itself throws, that throwable escapes
     * instead.
     */
    private static final void resumeWithException(e_2 completion, Throwable throwable) {
        try {
            Result.a_2 companion = Result.Companion;
            completion.resumeWith(Result.constructor_impl(h_2.a(throwable)));
            throw throwable;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void startCoroutine(e_2 continuation, e_2 completion) {
        try {
            e_2 intercepted = kotlin.coroutines.intrinsics.a_2.c(continuation);
            Result.a_2 companion = Result.Companion;
            j_2.c(intercepted, Result.constructor_impl(m_2.a), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final void startLambda(ClickCallback block, e_2 completion) {
        try {
            e_2 intercepted = kotlin.coroutines.intrinsics.a_2.c(kotlin.coroutines.intrinsics.a_2.a(block, completion));
            Result.a_2 companion = Result.Companion;
            j_2.c(intercepted, Result.constructor_impl(m_2.a), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    /**
     * Unlike the other two starters, this one forwards onCancellation to j_2.b.
     */
    public static final void startWithReceiver(OrganizationSelectListener block, Object receiver, e_2 completion, ClickCallback onCancellation) {
        try {
            e_2 intercepted = kotlin.coroutines.intrinsics.a_2.c(kotlin.coroutines.intrinsics.a_2.b(block, receiver, completion));
            Result.a_2 companion = Result.Companion;
            j_2.b(intercepted, Result.constructor_impl(m_2.a), onCancellation);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static void startWithReceiver$default(OrganizationSelectListener block, Object receiver, e_2 completion, ClickCallback onCancellation, int mask, Object marker) {
        // Bit 4 of mask selects the default: mask 4 turns onCancellation into null, mask 0
        // forwards the caller's value.
        startWithReceiver(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
