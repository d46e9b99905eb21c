/* Makes loaders for a drawing state. */
package unnamed;

public interface LoaderFactory {
    LoaderHandle createDecoder(CanvasState context);
}
