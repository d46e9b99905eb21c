package unnamed;

import java.io.IOException;

/**
 * Decoder contract: handles says whether a source and options are supported, and decode builds a
 * resource at the requested size.
 */
public interface SourceDecoder {
    boolean handles(Object source, OptionsHolder optionsHolder) throws IOException;

    DecodedResource decode(Object source, int width, int height, OptionsHolder optionsHolder) throws IOException;
}
