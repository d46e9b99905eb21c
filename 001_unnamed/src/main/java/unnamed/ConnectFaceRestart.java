/* Recomposes the connect face with the arguments of its last composition. */
package unnamed;

public final class ConnectFaceRestart implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConnectionState state;
    public final boolean lockedActive;
    public final boolean enabled;
    public final float holdProgress;
    public final boolean pressed;
    public final String endpointCode;
    public final boolean hidden;
    public final SupplierFn onTap;
    /**
     * Change flags handed back to drawConnectFace on each restart.
     */
    public final int changed;

    public ConnectFaceRestart(ConnectionState state, boolean lockedActive, boolean enabled, float holdProgress, boolean pressed,
            String endpointCode, boolean hidden, SupplierFn onTap, int changed) {
        this.state = state;
        this.lockedActive = lockedActive;
        this.enabled = enabled;
        this.holdProgress = holdProgress;
        this.pressed = pressed;
        this.endpointCode = endpointCode;
        this.hidden = hidden;
        this.onTap = onTap;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Draws the face again with the saved arguments on the composer it is given and ignores
        // the second argument. changed | 1 sets the lowest bit, so 6 becomes 7 and 7 stays 7.
        ConnectFaceUtils.drawConnectFace(this.state, this.lockedActive, this.enabled, this.holdProgress, this.pressed,
                this.endpointCode, this.hidden, this.onTap, (ComposerImpl) composer, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
