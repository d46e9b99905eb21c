/*
 * Lets callers fetch a list of items for an Integer and check isEnabled.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    List findItems(Integer num);

    boolean isEnabled();
}
