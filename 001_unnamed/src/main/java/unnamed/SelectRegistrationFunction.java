/*
 * Function reference of arity three to FlowSource.registerSelectForReceive; invoke claims the next
 * receive slot of the channel for a select clause. It takes the FlowSource and the select task and
 * loops until it records an outcome on the task. That outcome is CLOSED if the channel is closed
 * for receiving, the segment and cell when the receive suspends, or the cell's outcome otherwise.
 * It returns Unit.INSTANCE in every case except when the cell reports FAILED.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import kotlin.Unit;

public final class SelectRegistrationFunction extends FunctionRef implements TriFunction {
    public static final SelectRegistrationFunction instance = new SelectRegistrationFunction(3, FlowSource.class, "registerSelectForReceive", "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public SelectRegistrationFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // unnamed.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        OmidSessionTask omidSessionTask = (OmidSessionTask) obj2;
        FlowSource flowSource = (FlowSource) obj;
        AtomicLongFieldUpdater atomicLongFieldUpdater = FlowSource.stateUpdater;
        flowSource.getClass();
        // Starts from the segment read with a volatile load at the receive-segment offset.
        ChannelSegment segment = (ChannelSegment) UnsafeAccess.UNSAFE.getObjectVolatile(flowSource, FlowSource.receiveSegmentOffset);
        while (true) {
            if (flowSource.isClosedForReceive()) {
                omidSessionTask.result = ChannelSymbols.CLOSED;
            } else {
                // Each attempt claims a fresh index, split into a segment id and a cell. For
                // example, if SEGMENT_SIZE were 32, index 70 would be cell 6 of segment 2.
                long andIncrement = FlowSource.receiveIndexUpdater.getAndIncrement(flowSource);
                long j = ChannelSymbols.SEGMENT_SIZE;
                long j2 = andIncrement / j;
                int i = (int) (andIncrement % j);
                ChannelSegment current;
                if (segment.id != j2) {
                    current = flowSource.findSegment(j2, segment);
                    if (current == null) {
                        // No segment was found, so the loop runs again, rechecking closure and
                        // claiming another index.
                        continue;
                    }
                } else {
                    current = segment;
                }
                Object outcome = flowSource.updateCellReceive(current, i, andIncrement, omidSessionTask);
                if (outcome == ChannelSymbols.SUSPENDED) {
                    if (omidSessionTask == null) {
                        omidSessionTask = null;
                    }
                    if (omidSessionTask != null) {
                        // Suspended: the segment and cell are recorded on the task so that the
                        // waiting slot can be located.
                        omidSessionTask.segment = current;
                        omidSessionTask.index = i;
                    }
                } else {
                    // The cell could not be used; try again from the current segment.
                    if (outcome == ChannelSymbols.RETRY) {
                        // Only indices below the buffer limit release the segment before the
                        // retry.
                        if (andIncrement < flowSource.bufferLimit()) {
                            current.release();
                        }
                        segment = current;
                        continue;
                    }
                    if (outcome == ChannelSymbols.FAILED) {
                        Logger3.failUnexpected("unexpected");
                        return null;
                    }
                    // Any other outcome is final: the segment is released and the outcome is
                    // stored as the task's result.
                    current.release();
                    omidSessionTask.result = outcome;
                }
            }
            return Unit.INSTANCE;
        }
    }
}
