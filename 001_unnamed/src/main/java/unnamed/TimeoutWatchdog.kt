/*
 * Keeps timeout nodes in a heap ordered by deadline, using TimeoutNode's shared queue, condition
 * and idle sentinel. scheduleTimeout stamps a node's deadline, inserts it and starts one daemon
 * watchdog thread on first use. takeNext waits on the shared condition and pops the earliest
 * expired node. Condition.await and signal require the caller to hold that condition's lock.
 */
package unnamed

import java.util.concurrent.TimeUnit

object TimeoutWatchdog {
  @JvmStatic
  @Throws(InterruptedException::class)
  fun takeNext(): TimeoutNode? {
    // Get the next eligible node.
    val head = TimeoutNode.queue.nodes[1]

    if (head == null) {
      val startNs = System.nanoTime()
      TimeoutNode.condition.await(TimeoutNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)

      return when {
        // The sentinel is returned only when the queue stayed empty for the whole idle timeout;
        // null means nothing is ready yet and the caller should ask again.
        TimeoutNode.queue.nodes[1] == null && System.nanoTime() - startNs >= TimeoutNode.IDLE_TIMEOUT_NANOS ->
          TimeoutNode.idleSentinel

        else -> null // A node was enqueued, or the idle timeout has not elapsed yet.
      }
    }

    // Nanoseconds left until the head's deadline, measured on the same nanoTime clock.
    val waitNs = head.remainingNanos(System.nanoTime())

    // The head of the queue hasn't timed out yet. Await that.
    if (waitNs > 0L) {
      TimeoutNode.condition.await(waitNs, TimeUnit.NANOSECONDS)
      // Returns null even after an early wakeup, so the caller rechecks the queue.
      return null
    }

    // The head has expired; take it off the queue.
    TimeoutNode.queue.remove(head)
    head.state = 2
    return head
  }

  @JvmStatic
  fun scheduleTimeout(node: TimeoutNode) {
    // Start the watchdog to watch timeouts if it's not already running.
    if (TimeoutNode.idleSentinel == null) {
      // A non-null sentinel also marks the thread as started, so only the first call starts one.
      TimeoutNode.idleSentinel = TimeoutNode()
      WatchdogThread("Okio Watchdog").apply {
        isDaemon = true
        start()
      }
    }

    node.setTimeoutAt()

    // Append the node, growing the backing array when it is full, then move it into place.
    val queue = TimeoutNode.queue
    // size counts occupied slots from index 1, so the array is full once size equals its length.
    // For example, with length 8 the eighth node doubles the array to 16 before sift-up.
    val size = queue.size + 1
    queue.size = size
    val nodes = queue.nodes
    if (size == nodes.size) {
      val grown = arrayOfNulls<TimeoutNode>(size shl 1)
      nodes.copyInto(grown)
      queue.nodes = grown
    }
    queue.siftUp(node, size)

    // Wake the watchdog if this node is now at the head of the queue.
    if (node.index == 1) {
      // A node placed below the head cannot shorten the current wait, so only a new head needs a
      // signal.
      TimeoutNode.condition.signal()
    }
  }
}
