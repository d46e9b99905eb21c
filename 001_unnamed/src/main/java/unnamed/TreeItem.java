/* An item that a TreeNode can hold as a child. */
package unnamed;

public interface TreeItem {
}
