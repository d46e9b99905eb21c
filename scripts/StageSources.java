// Single-file Java program: java scripts/StageSources.java <basedir> <staged dir> [extra list file]
// Links every .java and .kt file of 001_unnamed/src/main/java and 002_app/src/main/java into <staged dir>
// (same relative paths), except the first-commit files that left-out.txt names: those are not in the build yet.
// An extra list file (one path a line) brings such files back in, for the pending report.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class StageSources {
  static final List<String> PARTS = List.of("001_unnamed/src/main/java", "002_app/src/main/java");

  public static void main(String[] args) throws IOException {
    Path base = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[1]).toAbsolutePath();
    Set<String> leftOut = new HashSet<>(list(base.resolve("left-out.txt")));
    if (args.length > 2) leftOut.removeAll(list(Paths.get(args[2])));
    Set<String> wanted = new TreeSet<>();
    for (String part : PARTS) {
      try (Stream<Path> s = Files.walk(base.resolve(part))) {
        s.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt"))
            .map(f -> base.relativize(f).toString()).filter(f -> !leftOut.contains(f)).forEach(wanted::add);
      }
    }
    Files.createDirectories(out);
    try (Stream<Path> s = Files.walk(out)) {
      for (Path f : s.filter(Files::isSymbolicLink).collect(Collectors.toList()))
        if (!wanted.contains(out.relativize(f).toString())) Files.delete(f);
    }
    for (String f : wanted) {
      Path link = out.resolve(f);
      if (Files.isSymbolicLink(link)) continue;
      Files.createDirectories(link.getParent());
      Files.createSymbolicLink(link, base.resolve(f));
    }
    System.out.println("[sources] " + wanted.size() + " files of both parts in the build, " + leftOut.size() + " left out (left-out.txt)");
  }

  static List<String> list(Path file) throws IOException {
    if (!Files.exists(file)) return List.of();
    return Files.readAllLines(file).stream().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#"))
        .collect(Collectors.toList());
  }
}
