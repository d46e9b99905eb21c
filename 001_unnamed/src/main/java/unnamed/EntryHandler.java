/* Handler registered for a class of values in a ClassEntry registry. */
package unnamed;

public interface EntryHandler {
    boolean handle(Object value, java.io.File file, com.bumptech.glide.load.Options options);
}
