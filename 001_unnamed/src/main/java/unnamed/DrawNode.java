/* Something that draws and can ask to be drawn again. */
package unnamed;

public interface DrawNode {
}
