/*
 * A JobHandle that can process a Continuation2 and expose its result.
 */
package unnamed;

public interface ResultSource extends JobHandle {
    Object process(Continuation2 continuation);

    Object getResult();
}
