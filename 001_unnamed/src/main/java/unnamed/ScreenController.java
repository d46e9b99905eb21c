/* Passes status text from the connect screen to its host's listener. */
package unnamed;

public final class ScreenController {
    public final TextHost host;

    public ScreenController(TextHost host) {
        this.host = host;
    }

    /** The host side: whoever shows the text. */
    public static final class TextHost {
        public final TextListener listener;

        public TextHost(TextListener listener) {
            this.listener = listener;
        }
    }

    public interface TextListener {
        void onText(String text);
    }
}
