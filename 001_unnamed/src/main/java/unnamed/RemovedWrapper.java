/*
 * Holds a LinkedListNode as its only state and prints it as Removed[...] using the node's own
 * toString.
 */
package unnamed;

/**
 * Marks a node as removed.
 */
public final class RemovedWrapper {
  public final LinkedListNode value;

  public RemovedWrapper(LinkedListNode value) {
    this.value = value;
  }

  @Override
  public final String toString() {
    return "Removed[" + this.value + "]";
  }
}
