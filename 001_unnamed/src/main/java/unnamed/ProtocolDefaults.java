/* A compiled regular expression (the app's stand-in name for kotlin.text.Regex); matches tests the whole input. */
package unnamed;

import java.util.regex.Pattern;

public final class ProtocolDefaults {
    public final Pattern pattern;

    public ProtocolDefaults(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public final boolean matches(CharSequence input) {
        return input != null && pattern.matcher(input).matches();
    }
}
