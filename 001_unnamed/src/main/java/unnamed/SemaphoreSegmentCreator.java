/*
 * Function reference to SemaphoreSupport's createSegment, shared through INSTANCE, that makes a
 * new PermitSegment from an id and a previous segment.
 */
package unnamed;

public final class SemaphoreSegmentCreator extends FunctionReferenceBase implements SuspendFunction2 {
    public static final SemaphoreSegmentCreator INSTANCE = new SemaphoreSegmentCreator(2, SemaphoreSupport.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object id, Object prev) {
        // The id arrives boxed and must be a Number. prev is cast to PermitSegment and passed on
        // with the id and a 0.
        long longValue = ((Number) id).longValue();
        PermitSegment segment = (PermitSegment) prev;
        // touches SemaphoreSupport so its static state is initialized
        int segmentSize = SemaphoreSupport.segmentSize;
        return new PermitSegment(longValue, segment, 0);
    }

    public SemaphoreSegmentCreator(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
