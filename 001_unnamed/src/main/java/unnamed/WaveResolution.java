/* How finely the waves are drawn: points per wave line and number of lines. */
package unnamed;

public final class WaveResolution {
    public final int points;
    public final int lines;

    public WaveResolution(int points, int lines) {
        this.points = points;
        this.lines = lines;
    }
}
