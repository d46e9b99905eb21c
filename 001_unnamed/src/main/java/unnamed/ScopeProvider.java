/* Lazy coroutine scopes by kind. Kind 11: the scope V2RayTestService runs its delay tests in, on a
 * pool of ten threads so that several servers are measured at once. */
package unnamed;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.ExecutorsKt;

public final class ScopeProvider implements Function0<Object> {
    public final byte kind;

    public ScopeProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 11) {
            return CoroutineScopeUtil.create(ExecutorsKt.from(Executors.newFixedThreadPool(10)));
        }
        throw new IllegalStateException("ScopeProvider kind " + kind);
    }
}
