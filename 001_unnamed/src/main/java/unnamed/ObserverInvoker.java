/*
 * Calls lifecycle observer methods reflectively. The constructor inverts a map of method
 * references to events into a per-event list of references, in the map's iteration order.
 * invokeObservers then runs each reference's Method on the observer, choosing the argument list
 * from the reference's call-type byte.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverInvoker {
    public final HashMap methodsByEvent;
    public final HashMap observerMethodsMap;

    public ObserverInvoker(HashMap hashMap) {
        this.observerMethodsMap = hashMap;
        this.methodsByEvent = new HashMap();
        // Several references mapped to the same event end up in one shared list.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            w22 event = (w22) entry.getValue();
            List list = (List) this.methodsByEvent.get(event);
            if (list == null) {
                list = new ArrayList();
                this.methodsByEvent.put(event, list);
            }
            list.add((t80) entry.getKey());
        }
    }

    public static void invokeObservers(List list, j32 lifecycleOwner, w22 event, i32 observer) {
        if (list != null) {
            // Walks the list from last to first. A null list does nothing.
            for (int size = list.size() - 1; size >= 0; size--) {
                t80 reference = (t80) list.get(size);
                Method method = reference.b;
                try {
                    // The call type tells how many arguments the observer method takes
                    byte callType = reference.a;
                    if (callType == 0) {
                        method.invoke(observer, (Object[]) null);
                    } else if (callType != 1) {
                        if (callType == 2) {
                            method.invoke(observer, new Object[]{lifecycleOwner, event});
                        }
                    } else {
                        method.invoke(observer, new Object[]{lifecycleOwner});
                    }
                } catch (InvocationTargetException e) {
                    FipsLogger.log("Failed to call observer method", e.getCause());
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    ErrorLog.log(e);
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
