/*
 * Describes one pointer change as its current and previous time, position and pressed state, plus
 * pressure. All of these are final, while historical and isConsumed can change after construction.
 */
package unnamed;

public final class IndirectPointerInputChange {

    public final long id;

    public final long position;

    public final boolean pressed;

    public final float pressure;

    public final long previousPosition;


    public final long previousUptimeMillis;

    public HistoricalChanges historical;

    public boolean isConsumed;
    public final long uptimeMillis;

    /**
     * The constructor's argument order differs from the field order: uptimeMillis comes second and
     * previousPressed comes last.
     */
    public IndirectPointerInputChange(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IndirectPointerInputChange(id=");
        // The id and the positions are raw longs, so they are wrapped in PointerIdentifier and
        // PointerPosition to print through those types' own formatting.
        sb.append(new PointerIdentifier(this.id));
        sb.append(", uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append(", position=");
        sb.append(new PointerPosition(this.position));
        sb.append(", pressed=");
        sb.append(this.pressed);
        sb.append(", pressure=");
        sb.append(this.pressure);
        sb.append(", previousUptimeMillis=");
        sb.append(this.previousUptimeMillis);
        sb.append(", previousPosition=");
        sb.append(new PointerPosition(this.previousPosition));
        sb.append(", previousPressed=");
        sb.append(this.previousPressed);
        sb.append(", historical=");
        Object obj = this.historical;
        // A null historical prints as EmptyItems.INSTANCE instead of null.
        if (obj == null) {
            obj = EmptyItems.INSTANCE;
        }
        sb.append(obj);
        sb.append(", isConsumed=");
        return StringBuilderUtils.appendAndFinish(sb, this.isConsumed, ")");
    }

    public final boolean previousPressed;
}
