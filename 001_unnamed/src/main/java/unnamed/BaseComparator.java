package unnamed;

import java.util.Comparator;

public abstract class BaseComparator implements Comparator {

    public BaseComparator() {
    }

    // The argument only selects this overload; it is not used.
    public BaseComparator(int ignored) {
    }
}
