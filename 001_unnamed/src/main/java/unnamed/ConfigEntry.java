/* One package's flag configuration; its listener is told when the flags were updated. */
package unnamed;

public class ConfigEntry {
    public UpdateListener listener;

    public interface UpdateListener {
        void onUpdate();
    }
}
