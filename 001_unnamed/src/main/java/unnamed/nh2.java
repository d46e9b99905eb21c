/*
 * Single-method contract whose implementations act when dispose is called.
 */
package unnamed;

public interface nh2 {
   void dispose();
}
