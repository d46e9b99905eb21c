/* Collects the tasks a collector adds, for running later in order. */
package unnamed

class TaskGatherer(val flow: List<*>, val tasks: ArrayList<Any?>, val parent: Any?, val kind: Byte) {
    fun add(task: SuspendTask) {
        tasks.add(task)
    }
}
