/*
 * Base for flow operators that wrap an upstream flow and decide, from capacity and context, how
 * collection runs. With capacity -3 the operator's context is combined with the collector's. An
 * identical result collects upstream in place; a result sharing the bm1.g element collects through
 * AppServices.collectWith in the new context; anything else goes through the superclass collect.
 * Subclasses do the real work by overriding collectUpstream, which both the direct path and emit
 * call.
 */
package unnamed;

public abstract class UpstreamFlow extends p60 {
    public final h81 upstream;

    public UpstreamFlow(h81 flow, nh0 coroutineContext, int i, h20 bufferOverflow) {
        super(coroutineContext, i, bufferOverflow);
        this.upstream = flow;
    }

    @Override
    public final Object collect(j81 flowCollector, Continuation2 continuation) {
        // Only capacity -3 can take the shortcuts. Any other value goes straight to super.collect.
        int i = this.capacity;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (i == -3) {
            nh0 context = continuation.getContext();
            nh0 coroutineContext = this.context;
            // The fold over this.context with ByteTemplateFactory decides whether it is merged by
            // plain plus or through ViewFactory.withContext.
            nh0 minusKey = !((Boolean) coroutineContext.fold(new ByteTemplateFactory((byte) 11), Boolean.FALSE)).booleanValue() ? context.plus(coroutineContext) : ViewFactory.withContext(context, coroutineContext, false);
            if (ColorResources.c(minusKey, context)) {
                Object collectUpstream = collectUpstream(flowCollector, continuation);
                // COROUTINE_SUSPENDED is passed up unchanged so the caller suspends. Any other
                // result becomes Unit.
                if (collectUpstream == coroutineSingletons) {
                    return collectUpstream;
                }
                return kotlin.Unit.INSTANCE;
            }
            bm1 bm1Var = bm1.g;
            // Same dispatcher: collect undispatched in the new context instead of through a channel
            if (ColorResources.c(minusKey.get(bm1Var), context.get(bm1Var))) {
                nh0 collectorContext = continuation.getContext();
                // A collector that is already a ji3 or NoOpEmitter is used as it is. Any other
                // collector is wrapped with the collector's own context.
                j81 collector = !(flowCollector instanceof ji3) && !(flowCollector instanceof NoOpEmitter) ? new FlowCollectorWrapper(flowCollector, collectorContext) : flowCollector;
                ResumableTask resumableTask = new ResumableTask(this, null, (byte) 5);
                Object collectWith = AppServices.collectWith(minusKey, collector, AppContextHolder2.scopeOf(minusKey), resumableTask, continuation);
                if (collectWith == coroutineSingletons) {
                    return collectWith;
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        Object collect = super.collect(flowCollector, continuation);
        if (collect == coroutineSingletons) {
            return collect;
        }
        return kotlin.Unit.INSTANCE;
    }

    public Object collectUpstream(j81 flowCollector, Continuation2 continuation) {
        Object collect = this.upstream.collect(flowCollector, continuation);
        if (collect == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object emit(c13 c13Var, Continuation2 continuation) {
        // Collects upstream into a ji3 built around the given c13.
        Object collectUpstream = collectUpstream(new ji3(c13Var), continuation);
        if (collectUpstream == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectUpstream;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return this.upstream + " -> " + super.toString();
    }
}
