/*
 * Names for walking a file tree (okio's FileSystem.listRecursively): TreePath is a path, TreeStore
 * the file system, TreeScope the collector the walk emits into, ArrayDeque2 the stack of
 * directories being walked, and FlowHelper.walk the recursive step.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import okio.FileSystem
import okio.IOException
import okio.Path

typealias TreePath = Path
typealias TreeStore = FileSystem
typealias TreeScope = FlowCollector<Path>
typealias ArrayDeque2 = ArrayDeque<Path>

object FlowHelper {
    /**
     * Emits path and everything below it. With followSymlinks a symlink to a directory is walked
     * into, and stack (the directories on the current branch) stops a cycle. With postorder a
     * directory is emitted after its children, else before them.
     */
    suspend fun walk(
        scope: FlowCollector<Path>,
        fileSystem: FileSystem,
        stack: ArrayDeque<Path>,
        path: Path,
        followSymlinks: Boolean,
        postorder: Boolean
    ) {
        if (!postorder) scope.emit(path)
        val children = fileSystem.listOrNull(path) ?: emptyList()
        if (children.isNotEmpty()) {
            var target: Path? = path
            var resolved: Path = path
            var symlinks = 0
            while (target != null && (followSymlinks || symlinks == 0)) {
                if (followSymlinks && stack.contains(target)) throw IOException("symlink cycle at $path")
                target = fileSystem.metadataOrNull(target)?.symlinkTarget?.let { target!!.parent?.resolve(it) ?: it }
                if (target != null) {
                    symlinks++
                    resolved = target
                }
            }
            if (symlinks == 0 || followSymlinks) {
                stack.addLast(resolved)
                try {
                    for (child in children) walk(scope, fileSystem, stack, child, followSymlinks, postorder)
                } finally {
                    stack.removeLast()
                }
            }
        }
        if (postorder) scope.emit(path)
    }
}
