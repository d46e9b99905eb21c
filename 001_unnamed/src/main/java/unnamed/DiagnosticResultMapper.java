/*
 * Starts the input ResultSource's fetch and returns a future that maps its result through
 * ResultMapping kind 1 on SameThreadExecutor.
 */
package unnamed;

public final class DiagnosticResultMapper implements AsyncTransform {
    @Override
    public final ResultFuture apply(Object input) {
        ResultSource source = (ResultSource) input;
        return FutureTransforms.transform(source.fetch(), new ResultMapping(source, (byte) 1), SameThreadExecutor.INSTANCE);
    }
}
