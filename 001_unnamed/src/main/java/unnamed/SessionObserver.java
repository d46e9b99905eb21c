/* Role of the main activity in the connect flow (NewSchoolActivity implements it); the flow
 * classes take it as a parameter and cast it back to the activity where they need it. */
package unnamed;

public interface SessionObserver {
}
