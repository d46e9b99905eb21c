/* Renderer on API 29 and above: records into a public android.graphics.RenderNode. */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.RenderNode;

@TargetApi(29)
public final class ModernRenderer implements Renderer {
    public final RenderNode node;

    public ModernRenderer() {
        this.node = new RenderNode("VpnConnectorLayer");
    }
}
