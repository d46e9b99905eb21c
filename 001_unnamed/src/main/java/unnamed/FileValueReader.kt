/*
 * Reads a value from a file through a ValueReader and falls back to the reader's default only when
 * the file is missing. An atomic flag, set by close, makes every later read report an error and
 * return null without touching the file.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileValueReader<T>(val file: File, val reader: ValueReader<T>) : Closeable2 {
    val hasReceivedClosedSignal = AtomicBoolean(false)

    override suspend fun readOrDefault(): T? {
        if (checkClosed()) {
            return null
        }
        try {
            // use closes the stream even when readFrom throws.
            return FileInputStream(file).use { inputStream -> reader.readFrom(inputStream) }
        } catch (ex: FileNotFoundException) {
            /*
              FileNotFoundException is also thrown when the file exists but cannot be read (for
              example a directory or missing permission). In that case the file is opened again so
              the error reaches the caller; only a missing file yields the default value.
            */
            if (file.exists()) {
                return FileInputStream(file).use { inputStream -> reader.readFrom(inputStream) }
            }

            return reader.defaultValue
        }
    }

    final override fun close() {
        hasReceivedClosedSignal.set(true)
    }

    private fun checkClosed(): Boolean {
        if (hasReceivedClosedSignal.get()) {
            Logger3.fail("This scope has already been closed.")
            // A true result makes readOrDefault return null instead of reading.
            return true
        }
        return false
    }
}
