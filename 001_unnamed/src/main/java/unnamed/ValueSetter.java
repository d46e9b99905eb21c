/*
 * Callback type that takes a new value through setValue and extends Ref.
 */
package unnamed;

public interface ValueSetter extends Ref { void setValue(Object value); }
