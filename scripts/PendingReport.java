// Single-file Java program, run by `mvn -q -Ppending compile` (see pom.xml, profile "pending"):
//   java scripts/PendingReport.java <basedir> <work dir> <compile class path file> <kotlin compiler jars dir> [R.java dir]
// The pending report: the files of ../shared/main-files.txt that left-out.txt still keeps out of the build are
// compiled together with the build (Kotlin first, then javac, as in the build) and each one's errors are printed,
// with the total count. The Java errors are shown even when Kotlin fails. It never fails the build.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.tools.*;

public class PendingReport {
  static final String WAITING = "# New classes that need ring classes (not first-commit files); they come in with the ring:";
  public static void main(String[] args) throws Exception {
    try {
      Path base = Paths.get(args[0]).toAbsolutePath();
      report(base, Paths.get(args[1]).toAbsolutePath(), Paths.get(args[2]), Paths.get(args[3]),
          args.length > 4 ? Paths.get(args[4]) : base.resolve("target/generated-sources/aapt"));
    } catch (Exception e) {
      System.out.println("[pending] the report could not run: " + e);
    }
  }

  static void report(Path base, Path work, Path cpFile, Path kotlinJars, Path gen) throws Exception {
    Path mainFiles = base.resolve("../shared/main-files.txt");
    List<String> leftOutLines = Files.readAllLines(base.resolve("left-out.txt"));
    Set<String> leftOut = new HashSet<>(leftOutLines);
    List<String> pending = new ArrayList<>();
    // new classes that need ring classes wait in left-out.txt below this line; they are compiled with the ring
    int wait = leftOutLines.indexOf(WAITING);
    List<String> waiting = wait < 0 ? List.of() : leftOutLines.subList(wait + 1, leftOutLines.size()).stream()
        .map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toList());
    for (String line : Files.readAllLines(mainFiles)) {
      if (line.startsWith("#") || line.isBlank()) continue;
      String f = line.trim().replaceFirst("^.*\\s", "");
      if (leftOut.contains(f)) pending.add(f);
    }
    deleteTree(work);
    Path src = work.resolve("src"), kout = work.resolve("kotlin-classes"), jout = work.resolve("java-classes");
    Files.createDirectories(kout);
    Files.createDirectories(jout);
    Path extra = work.resolve("pending.txt");
    List<String> back = new ArrayList<>(pending);
    back.addAll(waiting);
    if (System.getenv("BUILD_ONLY") != null) { back.clear(); pending.clear(); } // only what the build compiles
    Files.write(extra, back);
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    Process stage = new ProcessBuilder(java, base.resolve("scripts/StageSources.java").toString(), base.toString(), src.toString(),
        extra.toString()).inheritIO().start();
    if (stage.waitFor() != 0) throw new IllegalStateException("scripts/StageSources.java failed");
    // kotlinc finds Java classes by package folders, so each part's java folder is a root
    List<Path> roots = List.of(src.resolve("001_unnamed/src/main/java"), src.resolve("002_app/src/main/java"),
        base.resolve("stubs/src/main/java"), gen);
    List<String> kt = new ArrayList<>(), javaFiles = new ArrayList<>();
    for (Path r : roots) {
      if (!Files.isDirectory(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        s.map(Path::toString).forEach(f -> { if (f.endsWith(".kt")) kt.add(f); else if (f.endsWith(".java")) javaFiles.add(f); });
      }
    }
    // the AARs' classes lie in target/classes (scripts/AndroidResources.java puts them there)
    String cp = base.resolve("target/classes") + File.pathSeparator + Files.readString(cpFile).trim();
    Map<String, List<String>> errors = new TreeMap<>();
    for (String f : pending) errors.put(f, new ArrayList<>());
    List<String> other = new ArrayList<>();

    // Kotlin: reads the Java sources, compiles the .kt files
    List<String> kcmd = new ArrayList<>(List.of(java,
        "-cp", kotlinJars + "/*", "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-jvm-target", "17", "-no-stdlib",
        "-nowarn", "-cp", cp, "-d", kout.toString()));
    for (Path r : roots) if (Files.isDirectory(r)) kcmd.add(r.toString());
    Process p = new ProcessBuilder(kcmd).redirectErrorStream(true).start();
    String kotlinOut = new String(p.getInputStream().readAllBytes());
    int krc = p.waitFor();
    Pattern kerr = Pattern.compile("^(?:e: )?(?:file://)?([^:\\s]+\\.kt):(\\d+):(\\d+):? (?:error: )?(.*)$");
    for (String line : kotlinOut.split("\n")) {
      Matcher m = kerr.matcher(line);
      if (m.find() && (line.startsWith("e: ") || line.contains("error:"))) add(errors, other, base, src, m.group(1), m.group(2), m.group(4));
    }

    // javac: with the Kotlin classes of this run, or else of the last build
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    DiagnosticCollector<JavaFileObject> diags = new DiagnosticCollector<>();
    try (StandardJavaFileManager fm = javac.getStandardFileManager(diags, null, null)) {
      String jcp = kout + File.pathSeparator + cp;
      List<String> opts = List.of("-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "--release", "17",
          "-cp", jcp, "-d", jout.toString());
      javac.getTask(null, fm, diags, opts, null, fm.getJavaFileObjectsFromStrings(javaFiles)).call();
    }
    for (Diagnostic<? extends JavaFileObject> d : diags.getDiagnostics()) {
      if (d.getKind() != Diagnostic.Kind.ERROR) continue;
      String file = d.getSource() == null ? "?" : d.getSource().getName();
      add(errors, other, base, src, file, String.valueOf(d.getLineNumber()), d.getMessage(null).replace('\n', ' '));
    }

    int total = 0, clean = 0;
    for (Map.Entry<String, List<String>> e : errors.entrySet()) {
      System.out.println("== " + e.getKey() + ": " + e.getValue().size() + " errors");
      for (String s : e.getValue()) System.out.println("   " + s);
      total += e.getValue().size();
      if (e.getValue().isEmpty()) clean++;
    }
    if (!other.isEmpty()) {
      System.out.println("== other files (in the build, or new and waiting for the ring): " + other.size() + " errors");
      for (String s : other) System.out.println("   " + s);
    }
    System.out.println("[pending] " + pending.size() + " main-version files not in the build, " + clean + " of them without errors; "
        + total + " errors in them" + (krc != 0 ? " (Kotlin failed: javac used the last build's Kotlin classes)" : ""));
  }

  static void add(Map<String, List<String>> errors, List<String> other, Path base, Path src, String file, String line, String msg) {
    Path f = Paths.get(file).toAbsolutePath().normalize();
    String rel = f.startsWith(src) ? src.relativize(f).toString() : f.startsWith(base) ? base.relativize(f).toString() : file;
    String text = rel + ":" + line + ": " + msg;
    if (errors.containsKey(rel)) errors.get(rel).add(line + ": " + msg); else other.add(text);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
