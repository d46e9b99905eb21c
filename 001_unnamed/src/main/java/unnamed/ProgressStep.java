/* One step of the launcher's staged progress text: its label, the percentages it passes and the delay before each. */
package unnamed;

public final class ProgressStep {
    public final String label;
    public final int[] progressValues;
    public final int[] delays;

    public ProgressStep(String label, int[] progressValues, int[] delays) {
        this.label = label;
        this.progressValues = progressValues;
        this.delays = delays;
    }
}
