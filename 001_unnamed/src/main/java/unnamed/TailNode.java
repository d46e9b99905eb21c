/* The last element of a modifier chain. */
package unnamed;

public class TailNode extends NodeElement {
}
