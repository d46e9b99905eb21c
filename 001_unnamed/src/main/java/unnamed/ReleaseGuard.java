/*
 * release() returns quietly while released is false. Once released is true, it calls
 * Checks.illegalState("Already released").
 */
package unnamed;

public final class ReleaseGuard {

    public volatile boolean released;

    public final void release() {
        if (!this.released) {
            return;
        }
        Checks.illegalState("Already released");
    }
}
