/*
 * Builds a suspend block that reads a job's current state once and yields its child jobs, walking
 * the state's linked node list when it has one.
 */
package unnamed

/**
 * Yields the child jobs of [job]: the child itself when the state is a single child node, otherwise every
 * child node found in the state's node list.
 */
fun childJobs(job: JobCore): suspend YieldScope.() -> Unit = {
    when (val state = job.currentState()) {
        is ChildNode -> yieldValue(state.childJob)
        is IncompleteState -> {
            val list = state.nodeList()
            if (list != null) {
                var node = list.next() as LinkedNode
                // The list is circular with the list itself as head, so returning to it means
                // every node was visited once.
                while (node != list) {
                    if (node is ChildNode) yieldValue(node.childJob)
                    node = node.nextNode()
                }
            }
        }
    }
}
