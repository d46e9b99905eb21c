package unnamed;

public abstract class FlagConstants extends BaseFlagSource implements Flaggable {
    public static final int DEFAULT_FLAGS = 0;
}
