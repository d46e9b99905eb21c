/* The call whose result a posted callback step delivers. */
package unnamed;

public final class CallHolder {
    public final Object call;

    public CallHolder(Object call) {
        this.call = call;
    }
}
