/*
 * Stand-in for a group of the script expression engine's operators (part of Firebase Analytics,
 * which is not served): kind names the group and a lists its operators. Evaluating a call is not
 * available here, so a() refuses every call.
 */
package unnamed;

import java.util.ArrayList;

public final class ob5 {
    public final byte kind;
    public final ArrayList a = new ArrayList();

    public ob5(byte kind) {
        this.kind = kind;
    }

    public ra5 a(String code, ParallelJobRunner runner, ArrayList arguments) {
        throw new UnsupportedOperationException("Command not supported: " + code);
    }
}
