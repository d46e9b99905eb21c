/* A dialog handed to a button action when the button is pressed. */
package unnamed;

public interface DialogHandle {
}
