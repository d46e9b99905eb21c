/* The user-set crash metadata of the reporter. */
package unnamed;

public final class UserMetadata {
    public final AttributeStore attributes = new AttributeStore();
}
