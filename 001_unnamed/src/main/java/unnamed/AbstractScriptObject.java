/*
 * Base for named script objects that carry a mutable property bag. Identity and hashing come from
 * the name alone. The object is always truthy, converts to NaN as a number, and uses its name as
 * its string value. Subclasses supply invoke, and callMember routes every member call except
 * toString through f95.g.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractScriptObject implements ra5, f95 {
    public final String name;
    public final HashMap properties = new HashMap();

    public AbstractScriptObject(String str) {
        this.name = str;
    }

    @Override
    public final ra5 callMember(String str, ParallelJobRunner parallelJobRunner, ArrayList arrayList) {
        // toString is answered directly with the object's name. Any other member name is wrapped
        // in hb5 and dispatched through f95.g.
        if ("toString".equals(str)) {
            return new hb5(this.name);
        }
        return f95.g(this, new hb5(str), parallelJobRunner, arrayList);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbstractScriptObject)) {
            return false;
        }
        String str = this.name;
        // An object with a null name equals only itself, while its hash is 0.
        if (str != null) {
            return str.equals(((AbstractScriptObject) obj).name);
        }
        return false;
    }

    @Override
    public final ra5 getMember(String str) {
        HashMap hashMap = this.properties;
        if (hashMap.containsKey(str)) {
            return (ra5) hashMap.get(str);
        }
        // A missing key yields the ra5.yp value, never null.
        return ra5.yp;
    }

    @Override
    public ra5 getSelf() {
        return this;
    }

    @Override
    public final int hashCode() {
        String str = this.name;
        return str != null ? str.hashCode() : 0;
    }

    public abstract ra5 invoke(ParallelJobRunner parallelJobRunner, List list);

    @Override
    public final Iterator keyIterator() {
        return new l85(this.properties.keySet().iterator());
    }

    @Override
    public final void setMember(String str, ra5 ra5) {
        HashMap hashMap = this.properties;
        // Passing null removes the key, so no key is ever mapped to null and hasMember agrees with
        // getMember.
        if (ra5 == null) {
            hashMap.remove(str);
        } else {
            hashMap.put(str, ra5);
        }
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final String toStringValue() {
        return this.name;
    }

    @Override
    public final boolean hasMember(String str) {
        return this.properties.containsKey(str);
    }
}
