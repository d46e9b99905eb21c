/* Layout containers; box composes its content in a single layer. */
package unnamed;

public final class Containers {
    private Containers() {
    }

    public static void box(Object modifier, Object alignment, kotlin.jvm.functions.Function2<Object, Object, Object> content, ComposerImpl composer, int changed) {
        content.invoke(composer, changed);
    }
}
