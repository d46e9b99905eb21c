/* Component key under which the Firebase app holds the sessions component (a SessionHolder). */
package unnamed;

public interface SessionComponent {
}
