/* Stand-in for androidx.javascriptengine's EvaluationResultSizeLimitExceededException: a result over the size limit. */
package androidx.javascriptengine;

public final class EvaluationResultSizeLimitExceededException extends JavaScriptException {
    public EvaluationResultSizeLimitExceededException() {
        super();
    }

    public EvaluationResultSizeLimitExceededException(String message) {
        super(message);
    }
}
