/*
 * Static helpers that each delegate to one java.time or java.nio.file call: formatting a date,
 * moving an instant to UTC, creating a symbolic link, and writing bytes to a file.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class TimeFileUtils {
    public static String toIsoDate(LocalDateTime timestamp) {
        // ISO_LOCAL_DATE prints only the year, month and day, so the time part is dropped.
        return timestamp.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void createSymbolicLink(Path linkPath, Path targetPath, FileAttribute[] attributes) throws IOException {
        Files.createSymbolicLink(linkPath, targetPath, attributes);
    }

    public static void writeBytes(Path path, byte[] contents, OpenOption[] options) throws IOException {
        // With an empty options array, Files.write creates the file, or truncates it if it already
        // exists.
        Files.write(path, contents, options);
    }
}
