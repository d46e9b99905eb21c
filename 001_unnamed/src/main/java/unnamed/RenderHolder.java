/* A render layer handed out by VpnConnector.createRenderer, wrapping the renderer picked for this device. */
package unnamed;

public final class RenderHolder {
    public final Renderer renderer;

    public RenderHolder(Renderer renderer) {
        this.renderer = renderer;
    }
}
