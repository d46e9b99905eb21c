/* Process-wide mutable state shared by CommonUtils callers: a counter and a flag, guarded by the instance. */
package unnamed;

public final class SharedState {
    public int count;
    public boolean flag;
}
