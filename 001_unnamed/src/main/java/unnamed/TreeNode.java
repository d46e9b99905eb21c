/*
 * Contract for a node that reports its root, adds, removes and checks TreeItem children, and says
 * whether it is empty.
 */
package unnamed;

public interface TreeNode {

    TreeNode getRoot();

    boolean hasChild(TreeItem child);

    boolean canAddChild(TreeItem parent);

    void addChild(TreeItem child);

    void removeChild(TreeItem parent);

    boolean containsChild(TreeItem parent);

    boolean isEmpty();
}
