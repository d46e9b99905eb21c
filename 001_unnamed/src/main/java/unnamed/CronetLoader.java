/* Where the Cronet library of this process was loaded from; unspecified until a loader sets it. */
package unnamed;

public final class CronetLoader {
    public static volatile CronetSource detectedSource = CronetSource.CRONET_SOURCE_UNSPECIFIED;

    private CronetLoader() {
    }
}
