/* Gives the locale that in-house ad requests are made for. */
package unnamed;

import java.util.Locale;

public interface LocaleSource {
    Locale locale();
}
