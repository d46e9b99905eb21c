/*
 * Writes a value to the reader's file through its ValueReader and forces it to storage, unless the
 * scope has already been closed.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class FileContentWriter<Value : Any>(file: File, reader: ValueReader<Value>) : FileValueReader<Value>(file, reader) {
    /**
     * Writes [value] to the file using [ValueReader.writeTo] and syncs it to disk before closing the stream.
     */
    suspend fun writeToFile(value: Value) {
        // A closed scope reports a failure and leaves the file untouched.
        if (closed.get()) {
            Checks.fail("This scope has already been closed.")
            return
        }

        FileOutputStream(file).use { outputStream ->
            reader.writeTo(value, OutputStreamWrapper(outputStream))
            // Flushes the written bytes to the storage device before use closes the stream.
            outputStream.fd.sync()
        }
    }
}
