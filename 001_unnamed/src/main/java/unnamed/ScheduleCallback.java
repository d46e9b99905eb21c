/* Told whether scheduling an event worked: null on success, else the failure. */
package unnamed;

public interface ScheduleCallback {
    void onScheduled(Exception failure);
}
