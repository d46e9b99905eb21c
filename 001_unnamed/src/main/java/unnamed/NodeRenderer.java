/*
 * Renderer below API 29: the platform's hidden android.view.RenderNode, reached by reflection.
 * The constructor throws when the platform lacks it, and VpnConnector.createRenderer then falls
 * back to ViewRenderer for good.
 */
package unnamed;

import android.view.View;

public final class NodeRenderer implements Renderer {
    public final RootLayout owner;
    public final CanvasWrapper canvasHolder;
    public final DrawState drawState;
    public final Object node;

    public NodeRenderer(RootLayout owner, CanvasWrapper canvasHolder, DrawState drawState) throws ReflectiveOperationException {
        this.owner = owner;
        this.canvasHolder = canvasHolder;
        this.drawState = drawState;
        Class<?> nodeClass = Class.forName("android.view.RenderNode");
        this.node = nodeClass.getMethod("create", String.class, View.class).invoke(null, "VpnConnectorLayer", owner);
        if (this.node == null) {
            throw new IllegalStateException("RenderNode.create returned null");
        }
    }
}
