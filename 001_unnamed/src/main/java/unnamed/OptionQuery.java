/* The result of an option lookup: the ServerOption list and the navigation mode it is shown in. */
package unnamed;

import java.util.List;

public final class OptionQuery {
    public final List list;
    private final NavigationMode mode;

    public OptionQuery(List list, NavigationMode mode) {
        this.list = list;
        this.mode = mode;
    }

    public NavigationMode getMode() {
        return this.mode;
    }
}
