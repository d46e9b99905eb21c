/* A composed group that can run again; updateBlock recomposes it with its original arguments. */
package unnamed;

public final class RestartScope {
    public kotlin.jvm.functions.Function2<Object, Object, Object> updateBlock;

    /** Runs the group again on the composer (changed flags 1: force). */
    public void restart(ComposerImpl composer) {
        kotlin.jvm.functions.Function2<Object, Object, Object> block = this.updateBlock;
        if (block != null) {
            block.invoke(composer, 1);
        }
    }
}
