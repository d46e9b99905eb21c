/* The screen the login flow (SchoolLoginController and its callbacks) reports to: NewSchoolActivity. */
package unnamed;

public interface ConnectionListener {
}
