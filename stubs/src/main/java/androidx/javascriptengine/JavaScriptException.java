/* Stand-in for androidx.javascriptengine's JavaScriptException (javascriptengine is not served): a failed evaluation. */
package androidx.javascriptengine;

public class JavaScriptException extends Exception {
    public JavaScriptException() {
        super();
    }

    public JavaScriptException(String message) {
        super(message);
    }
}
