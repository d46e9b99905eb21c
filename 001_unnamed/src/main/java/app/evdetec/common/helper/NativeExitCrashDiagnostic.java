/*
 * Turns a NativeCrashInfo into a RuntimeException whose message names the signal and whose stack
 * trace holds one synthetic Java frame for each native frame, in the order the frames are
 * iterated.
 */
package app.evdetec.common.helper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.MappedFrame;
import unnamed.MiscUtils;
import unnamed.NativeCrashInfo;

public final class NativeExitCrashDiagnostic extends RuntimeException {
    public static final int $stable = 8;

    public NativeExitCrashDiagnostic(final NativeCrashInfo nativeCrashInfo) {
        super(MiscUtils.concatWithInt("Android native crash diagnostic (signal ", nativeCrashInfo.signal, ")"));

        final Iterable<MappedFrame> iterable = (Iterable<MappedFrame>) nativeCrashInfo.frames;

        // The size value only presizes the list; the loop below still adds every frame, and the
        // list grows as needed.
        final ArrayList<StackTraceElement> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        final Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            // Example: a frame with pc 0x1f40 gets the method name "pc_1f40"; the file name is the
            // raw library name, and -1 marks the line number as unknown.
            final MappedFrame frame = (MappedFrame) iterator.next();

            // One synthetic frame per native frame: library as class, program counter as method
            list.add(new StackTraceElement(
                    "native.".concat(StringsKt.removeSuffix(frame.soName, ".so")),
                             MiscUtils.concatTwo("pc_", Long.toHexString(frame.pc)),
                    frame.soName,
                             -1
            ));
        }

        this.setStackTrace((StackTraceElement[]) list.toArray(new StackTraceElement[0]));
    }
}
