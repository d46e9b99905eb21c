/*
 * Turns raw Go crash output into a CrashReport by classifying the crash, collecting signal and
 * fault details, and rebuilding goroutine stacks as StackTraceElement lists. parseCrash reads the
 * text line by line and keeps three mutable holders: the pending function name, the current stack
 * name and that stack's frames. flushStack moves those holders into the stack list whenever a new
 * stack begins, and once more at the end. filterFrameName decides which function names may become
 * frames, and score ranks stacks when the 32-stack cap forces one out. The first stack collected
 * feeds the summary, and the collected stacks also feed a length-capped detail text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ranges.RangesKt;

public abstract class GoCrashParser {
    /**
     * A frame name must consist of 1 to 240 of these characters; parentheses and the asterisk are
     * allowed so pointer-receiver names like pkg.(*T).M can pass.
     */
    public static final RegexPattern SAFE_TOKEN_PATTERN = new RegexPattern("[A-Za-z0-9_./*()+\\-\\[\\]]{1,240}");
    /**
     * Group 1 is only the base file name ending in .go or .s, because any directory prefix sits in
     * a non-capturing group. Group 2 is a line number of at most seven digits, so Integer.parseInt
     * on it cannot overflow.
     */
    public static final RegexPattern GO_FRAME_PATTERN = new RegexPattern("^\\s*(?:[^\\s]+/)?([A-Za-z_][A-Za-z0-9_]{0,79}\\.(?:go|s)):([0-9]{1,7})(?:\\s.*)?$");
    /**
     * Accepts headers such as goroutine 7 [chan receive]: with optional gp=, mp= or m= fields
     * before the bracketed state.
     */
    public static final RegexPattern GOROUTINE_HEADER_PATTERN = new RegexPattern("goroutine [0-9]{1,12}(?: (?:gp|mp)=0x[0-9a-f]+| m=(?:[0-9]+|nil))* \\[[A-Za-z0-9 ,()+-]{1,100}]:");
    /**
     * Groups 1 to 4 are the signal name, code, fault address and program counter, and each hex
     * value is capped at 16 digits.
     */
    public static final RegexPattern SIGNAL_PATTERN = new RegexPattern("^\\[signal (SIGSEGV|SIGBUS|SIGABRT|SIGILL|SIGFPE|SIGTRAP): [A-Za-z ]+ code=(0x[0-9a-fA-F]{1,16}) addr=(0x[0-9a-fA-F]{1,16}) pc=(0x[0-9a-fA-F]{1,16})]$");
    public static final RegexPattern SIGNAL_LINE_PATTERN = new RegexPattern("^(SIGSEGV|SIGBUS|SIGABRT|SIGILL|SIGFPE|SIGTRAP): [A-Za-z ]+$");
    /**
     * Groups 1 and 2 are the program counter and a sigcode that may be negative; group 3, the
     * address, is optional.
     */
    public static final RegexPattern PC_LINE_PATTERN = new RegexPattern("^PC=(0x[0-9a-fA-F]{1,16}) m=[0-9]{1,12} sigcode=(-?[0-9]{1,10})(?: addr=(0x[0-9a-fA-F]{1,16}))?$");
    /**
     * The lazy group stops before an optional in goroutine N suffix, so group 1 holds just the
     * creating function.
     */
    public static final RegexPattern CREATED_BY_PATTERN = new RegexPattern("^created by (.+?)(?: in goroutine [0-9]{1,12})?$");
    // Function name prefixes accepted as frames of a parsed stack
    public static final List RUNTIME_PREFIXES = ListUtils.listOf(new String[]{"runtime.", "runtime/", "internal/", "sync.", "sync/", "syscall.",
            "syscall/", "net.", "net/", "os.", "os/", "io.", "io/", "reflect.", "reflect/", "crypto/", "encoding/",
            "compress/", "context.", "time.", "strings.", "bytes.", "bufio.", "fmt.", "errors.", "math/", "sort.",
            "slices.", "maps.", "libv2ray.", "main.", "go_seq_", "golang.org/", "google.golang.org/",
            "github.com/xtls/", "github.com/2dust/", "github.com/v2fly/", "github.com/v2ray/", "github.com/sagernet/",
            "github.com/metacubex/", "github.com/refraction-networking/", "github.com/quic-go/", "github.com/apernet/",
            "github.com/cloudflare/", "github.com/golang/", "github.com/gorilla/", "github.com/klauspost/",
            "github.com/andybalholm/", "github.com/pion/", "github.com/google/", "github.com/miekg/",
            "github.com/vishvananda/", "github.com/libp2p/", "github.com/pires/", "go4.org/", "golang.zx2c4.com/",
            "lukechampine.com/", "gopkg.in/", "layeh.com/"});

    /**
     * The truncated argument only flags the report and adds a note to the summary; it does not
     * change how the text is parsed. A line over 2048 characters is skipped after clearing the
     * pending function, so an oversized function line never pairs with the file line that follows
     * it.
     */
    public static CrashReport parseCrash(String data, boolean truncated) {
        // Holds the pending function name, which a function line sets and the following file line
        // consumes.
        ObjectRef currentFunction = new ObjectRef();
        ObjectRef currentGoroutine = new ObjectRef();
        ObjectRef currentFrames = new ObjectRef();
        currentFrames.element = new ArrayList();
        ArrayList<GoroutineStack> goroutineStacks = new ArrayList();
        LinkedHashMap<String, String> crashDetails = new LinkedHashMap();
        // Set when frames or whole stacks are dropped because of the per-stack frame limit or the
        // 32-stack limit.
        FlagHolder framesTruncated = new FlagHolder();
        boolean crashSeen = false;
        String category = "unknown";
        Iterator lineRanges = TextUtils2.splitToRanges(data, new char[]{'\n'}, 0).iterator();
        while (lineRanges.hasNext()) {
            TextRange range = (TextRange) lineRanges.next();
            // Splitting on newline and then removing a trailing carriage return handles both LF
            // and CRLF input.
            String line = TextUtils2.removeSuffix(TextUtils2.substringOfRange(data, range), "\r");
            if (line.length() > 2048) {
                currentFunction.element = null;
            } else {
                String classification = null;
                if (StringFunctionsKt.startsWithOptionalCase(line, "panic:", false)) {
                    // This test runs before the channel and bounds prefixes, so panic: runtime
                    // error: invalid memory address or nil pointer dereference yields nil_pointer.
                    if (TextUtils2.containsOptionalCase(line, "invalid memory address or nil pointer dereference", false)) {
                        classification = "nil_pointer";
                    } else if (StringFunctionsKt.startsWithOptionalCase(line, "panic: send on closed channel", false)) {
                        classification = "send_closed_channel";
                    } else if (StringFunctionsKt.startsWithOptionalCase(line, "panic: close of closed channel", false)) {
                        classification = "close_closed_channel";
                    } else if (StringFunctionsKt.startsWithOptionalCase(line, "panic: close of nil channel", false)) {
                        classification = "close_nil_channel";
                    } else if (StringFunctionsKt.startsWithOptionalCase(line, "panic: runtime error: index out of range", false) || StringFunctionsKt.startsWithOptionalCase(line, "panic: runtime error: slice bounds out of range", false)) {
                        classification = "bounds";
                    } else {
                        classification = "panic";
                    }
                } else if (StringFunctionsKt.startsWithOptionalCase(line, "fatal error:", false)) {
                    if (StringFunctionsKt.startsWithOptionalCase(line, "fatal error: concurrent map", false)) {
                        classification = "concurrent_map";
                    } else if (StringFunctionsKt.startsWithOptionalCase(line, "fatal error: all goroutines are asleep", false)) {
                        classification = "deadlock";
                    } else if (StringFunctionsKt.startsWithOptionalCase(line, "fatal error: runtime: out of memory", false) || StringFunctionsKt.startsWithOptionalCase(line, "fatal error: out of memory", false)) {
                        classification = "out_of_memory";
                    } else if (StringFunctionsKt.startsWithOptionalCase(line, "fatal error: unexpected signal", false)) {
                        classification = "unexpected_signal";
                    } else {
                        classification = "runtime_fatal";
                    }
                } else if (StringFunctionsKt.startsWithOptionalCase(line, "SIGSEGV:", false)) {
                    classification = "sigsegv";
                } else if (StringFunctionsKt.startsWithOptionalCase(line, "SIGBUS:", false)) {
                    classification = "sigbus";
                } else if (StringFunctionsKt.startsWithOptionalCase(line, "SIGABRT:", false)) {
                    classification = "sigabrt";
                }
                // Once a specific category is set it sticks. For example, panic: followed by fatal
                // error: concurrent map writes ends as concurrent_map, but a SIGSEGV: line after
                // nil_pointer leaves nil_pointer in place. Classification runs before the
                // control-character scan, so a line rejected there can still set the category.
                if (classification != null) {
                    // A more specific category replaces a generic one
                    if (category.equals("unknown") || category.equals("panic")) {
                        category = classification;
                    }
                    crashSeen = true;
                }
                // Every character is scanned first; any ISO control character other than tab
                // discards the line for frames and details and clears the pending function.
                int i = 0;
                while (true) {
                    if (i >= line.length()) {
                        String trimmedLine = TextUtils2.trimmed(line).toString();
                        // Signal and PC details are read only after a crash line has been seen,
                        // which may be this same line. Later matches overwrite earlier values
                        // under the same key, while LinkedHashMap keeps each key at the position
                        // where it was first inserted.
                        if (crashSeen) {
                            PatternMatch signalMatch = SIGNAL_PATTERN.find(line);
                            if (signalMatch != null) {
                                crashDetails.put("go_signal", (String)((MatcherGroupList)signalMatch.groups()).get(1));
                                crashDetails.put("go_signal_code", (String)((MatcherGroupList)signalMatch.groups()).get(2));
                                crashDetails.put("go_fault_address", (String)((MatcherGroupList)signalMatch.groups()).get(3));
                                crashDetails.put("go_fault_pc", (String)((MatcherGroupList)signalMatch.groups()).get(4));
                            }
                            if (SIGNAL_LINE_PATTERN.matches(line)) {
                                crashDetails.put("go_signal", line.substring(0, line.indexOf(':')));
                            }
                            PatternMatch pcMatch = PC_LINE_PATTERN.find(line);
                            if (pcMatch != null) {
                                crashDetails.put("go_fault_pc", (String)((MatcherGroupList)pcMatch.groups()).get(1));
                                crashDetails.put("go_signal_code", (String)((MatcherGroupList)pcMatch.groups()).get(2));
                                // A PC line records the fault address only when group 3 has text;
                                // otherwise an address taken earlier from a signal line is kept.
                                if (((CharSequence)((MatcherGroupList)pcMatch.groups()).get(3)).length() > 0) {
                                    crashDetails.put("go_fault_address", (String)((MatcherGroupList)pcMatch.groups()).get(3));
                                }
                            }
                        }
                        // A goroutine header closes the previous stack before naming the new one,
                        // so frames never carry over from one goroutine to the next.
                        if (GOROUTINE_HEADER_PATTERN.matches(line)) {
                            flushStack(currentFrames, currentGoroutine, goroutineStacks, framesTruncated, currentFunction);
                            String idText = TextUtils2.substringAfterOr(line, "goroutine ", line);
                            String suffix = idText.substring(0, idText.indexOf(' '));
                            // The bracketed state is tested in this order and defaults to waiting.
                            // For example, [IO wait, 5 minutes]: gives io_wait and [select]: gives
                            // waiting.
                            String state = "waiting";
                            if (TextUtils2.containsOptionalCase(line, "[running", false)) state = "running";
                            else if (TextUtils2.containsOptionalCase(line, "[runnable", false)) state = "runnable";
                            else if (TextUtils2.containsOptionalCase(line, "[syscall", false)) state = "syscall";
                            else if (TextUtils2.containsOptionalCase(line, "[IO wait", false)) state = "io_wait";
                            currentGoroutine.element = MiscUtils.concatFive("goroutine ", suffix, " (", state, ")");
                        } else if (crashSeen && line.equals("runtime stack:")) {
                            flushStack(currentFrames, currentGoroutine, goroutineStacks, framesTruncated, currentFunction);
                            currentGoroutine.element = "runtime stack";
                        } else if (currentGoroutine.element != null) {
                            PatternMatch frameMatch = GO_FRAME_PATTERN.find(line);
                            // The first stack may keep more frames than the following ones
                            int frameLimit = goroutineStacks.isEmpty() ? 96 : 24;
                            // A file line becomes a frame only when a function is pending and the
                            // current stack is below its limit. With the limit of 24, the 25th
                            // file line of a later stack is dropped and marks truncation.
                            if (frameMatch != null && ((String)currentFunction.element) != null && ((List)currentFrames.element).size() < frameLimit) {
                                String method = (String)currentFunction.element;
                                String className = "Go";
                                String methodName = method;
                                if (method != null) {
                                    // The function name is split at the dot found here, so
                                    // main.run becomes class main and method run. A name with no
                                    // dot, or with a dot at index 0, keeps class Go and uses the
                                    // whole name as the method.
                                    int dot = method.indexOf('.', method.lastIndexOf('/') + 1);
                                    if (dot > 0) {
                                        className = method.substring(0, dot);
                                        methodName = method.substring(dot + 1);
                                    }
                                    ((Collection)currentFrames.element).add(new StackTraceElement(className, methodName, (String)((MatcherGroupList)frameMatch.groups()).get(1), Integer.parseInt((String)((MatcherGroupList)frameMatch.groups()).get(2))));
                                    currentFunction.element = null;
                                }
                            } else {
                                String frameText;
                                // Truncation is flagged only when a real file line arrives at the
                                // limit. That line then falls through and replaces the pending
                                // function, like any other line.
                                if (frameMatch != null && ((List)currentFrames.element).size() >= frameLimit) {
                                    framesTruncated.element = true;
                                }
                                // Every line not consumed as a frame replaces the pending
                                // function, so a function name is kept only if the very next line
                                // is its file line.
                                PatternMatch createdMatch = CREATED_BY_PATTERN.find(line);
                                if (createdMatch != null) {
                                    frameText = filterFrameName((String)((MatcherGroupList)createdMatch.groups()).get(1));
                                } else {
                                    // The function name is the text before the argument list. For
                                    // example, pkg.(*Conn).Read(0x1) skips past the receiver
                                    // parentheses and yields pkg.(*Conn).Read.
                                    int open = TextUtils2.indexOfCharFrom(trimmedLine, '(', 0, 6);
                                    frameText = null;
                                    if (open >= 0) {
                                        // Skip a pointer receiver such as "(*Type)." before the argument list
                                        if (StringFunctionsKt.startsWithAtOptionalCase(trimmedLine, open, "(*", false)) {
                                            int close = TextUtils2.indexOfStringFrom(trimmedLine, ").", open, false, 4);
                                            // Without a closing ). the receiver cannot be
                                            // delimited, so the line yields no function name.
                                            if (close < 0) {
                                                open = -1;
                                            } else {
                                                open = TextUtils2.indexOfCharFrom(trimmedLine, '(', close + 2, 4);
                                            }
                                        }
                                        if (open >= 0) {
                                            frameText = filterFrameName(trimmedLine.substring(0, open));
                                        }
                                    }
                                }
                                // A null here, whether from filtering or from an unparsable line,
                                // means the next file line produces no frame.
                                currentFunction.element = frameText;
                            }
                        }
                        break;
                    }
                    char c = line.charAt(i);
                    if (c != '\t' && Character.isISOControl(c)) {
                        currentFunction.element = null;
                        break;
                    }
                    i++;
                }
            }
        }
        // Flushes the frames of the final stack, since no later header will close it.
        flushStack(currentFrames, currentGoroutine, goroutineStacks, framesTruncated, currentFunction);
        // The first collected stack is used as the primary one; when there are no stacks, the
        // report gets an empty frame list.
        GoroutineStack primaryStack = (GoroutineStack) kotlin.collections.a.c0(goroutineStacks);
        List primaryFrames = primaryStack != null ? primaryStack.frames : null;
        if (primaryFrames == null) {
            primaryFrames = EmptyItemList.INSTANCE;
        }
        // The summary is the category, an optional truncation note, and then one primary frame per
        // line, cut to 4096 characters.
        StringBuilder summary = FipsMode.startBuilder("Go crash category: ", category);
        if (truncated) {
            summary.append("; input truncated");
        }
        for (StackTraceElement frame : (List<StackTraceElement>) primaryFrames) {
            summary.append('\n');
            summary.append(frame);
        }
        String summaryText = TextUtils2.truncate(4096, summary.toString());
        ArrayList details = kotlin.collections.a.l0((Collection) kotlin.collections.a.p0(goroutineStacks, 1), (Iterable) kotlin.collections.a.o0((Iterable) kotlin.collections.a.Z(goroutineStacks, 1), new StackOrder((byte) 11)));
        StringBuilder detailsBuilder = new StringBuilder();
        // Details are written as key=value lines in first-insertion order, followed by the name
        // and frames of each stack in the details list.
        for (Map.Entry<String, String> entry : crashDetails.entrySet()) {
            detailsBuilder.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        for (GoroutineStack stack : (List<GoroutineStack>) details) {
            detailsBuilder.append(stack.name).append(":\n");
            for (StackTraceElement frame : (List<StackTraceElement>) stack.frames) {
                detailsBuilder.append(frame).append('\n');
            }
        }
        String fullDetails = detailsBuilder.toString();
        // The detail text is cut to 12000 characters. The final flag is set when that cut
        // happened, or when any frame or stack was dropped earlier.
        return new CrashReport(category, primaryFrames, summaryText, crashSeen, truncated, goroutineStacks, crashDetails, TextUtils2.truncate(12000, fullDetails), framesTruncated.element || fullDetails.length() > 12000);
    }

    /**
     * Moves the collected frames, if any, into the stack list under the current stack name, or
     * under "stack" when no name is set. It always resets the frame list and the pending function.
     * It leaves the stack name alone, so the caller sets the new name after flushing.
     */
    public static final void flushStack(ObjectRef currentFrames, ObjectRef currentGoroutine, ArrayList<GoroutineStack> goroutineStacks, FlagHolder framesTruncated, ObjectRef currentFunction) {
        if (!((Collection)currentFrames.element).isEmpty()) {
            final String stackName = (String)currentGoroutine.element;
            GoroutineStack stack = new GoroutineStack(stackName != null ? stackName : "stack", kotlin.collections.a.t0((Iterable)currentFrames.element));
            // Up to 32 stacks are kept; beyond that, the flag is set whether or not the new stack
            // is stored.
            if (goroutineStacks.size() < 32) {
                goroutineStacks.add(stack);
            } else {
                framesTruncated.element = true;
                // Find the lowest scored stack after the first one and replace it if the new stack scores higher
                Iterator replacementIterator = RangesKt.until(1, goroutineStacks.size()).iterator();
                RangeIterator rangeIterator = (RangeIterator) replacementIterator;
                Integer replacementIndex;
                if (!rangeIterator.hasMore) {
                    replacementIndex = null;
                } else {
                    IntIterator indices = (IntIterator) replacementIterator;
                    replacementIndex = indices.next();
                    if (rangeIterator.hasMore) {
                        int minValue = score(goroutineStacks.get(replacementIndex));
                        do {
                            Integer nextIndex = indices.next();
                            int nextScore = score(goroutineStacks.get(nextIndex));
                            // The strict comparison keeps the earliest index among equal lowest
                            // scores; for scores [6, 4, 0, 0], index 2 is chosen.
                            if (minValue > nextScore) {
                                replacementIndex = nextIndex;
                                minValue = nextScore;
                            }
                        } while (rangeIterator.hasMore);
                    }
                }
                // The new stack must score strictly higher, so a new stack scoring 2 is dropped
                // when the lowest score is 2. The range starts at 1, so index 0 is never replaced
                // and the primary stack stays first.
                if (replacementIndex != null && score(stack) > score(goroutineStacks.get(replacementIndex))) {
                    goroutineStacks.set(replacementIndex, stack);
                }
            }
        }
        currentFrames.element = new ArrayList();
        currentFunction.element = null;
    }

    /**
     * Ranks a stack for eviction: 4 if its name ends in (running), plus 2 once if any frame's
     * class name starts with either of the two listed prefixes. Scores are therefore 0, 2, 4 or 6.
     */
    public static int score(GoroutineStack $this$score) {
        int score = 0;
        if (StringFunctionsKt.endsWithOptionalCase($this$score.name, "(running)", false)) {
            score = 0 + 4;
        }
        Iterable<StackTraceElement> iterable = (Iterable<StackTraceElement>) $this$score.frames;
        // An empty frame collection skips the scan; otherwise frames are scanned until the first
        // one that qualifies.
        if ((!(iterable instanceof Collection)) || !((Collection)iterable).isEmpty()) {
            Iterator frames = iterable.iterator();
            while (frames.hasNext()) {
                StackTraceElement frame = (StackTraceElement)frames.next();
                if (StringFunctionsKt.startsWithOptionalCase(frame.getClassName(), "libv2ray", false) || StringFunctionsKt.startsWithOptionalCase(frame.getClassName(), "github.com/xtls/", false)) {
                    score += 2;
                    break;
                }
            }
        }
        return score;
    }

    /**
     * Returns the cleaned name when it may become a frame, and null otherwise.
     */
    public static String filterFrameName(String str) {
        // Generic type arguments are reduced to "[]"
        Pattern nativeP = Pattern.compile("\\[[^]]*]");
        // For example, pkg.List[int].Add becomes pkg.List[].Add, which must then fit
        // SAFE_TOKEN_PATTERN.
        String methodName = nativeP.matcher(str).replaceAll("[]");
        if (!SAFE_TOKEN_PATTERN.matches(methodName) || RUNTIME_PREFIXES.isEmpty()) {
            return null;
        }
        for (String prefix : (List<String>) RUNTIME_PREFIXES) {
            // A name is accepted when it starts with a listed prefix, contains neither .. nor //,
            // and contains a dot unless it starts with go_seq_. For example, main.main is
            // returned, while mypkg.Run gives null.
            if (StringFunctionsKt.startsWithOptionalCase(methodName, prefix, false) && !TextUtils2.containsOptionalCase(methodName, "..", false) && !TextUtils2.containsOptionalCase(methodName, "//", false) && (TextUtils2.containsChar(methodName, '.') || StringFunctionsKt.startsWithOptionalCase(methodName, "go_seq_", false))) {
                return methodName;
            }
        }
        return null;
    }

}
