/* How the user moves through the placed options: Pan places every option, Focus only the active ones. */
package unnamed;

public enum NavigationMode {
    Pan,
    Focus
}
