/*
 * Value wrapping a user identifier string. Equality, hash and text all use it, so it must be
 * non-null.
 */
package unnamed;

public final class UserData extends uj0 {

    public final String identifier;

    public UserData(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof uj0) && this.identifier.equals(((UserData) obj).identifier);
    }

    @Override
    public final int hashCode() {
        // The identifier's hash is XORed with 1000003, so equal identifiers always give equal
        // hashes.
        return this.identifier.hashCode() ^ 1000003;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("User{identifier=");
        return MiscUtils.appendAndBuild(sb, this.identifier, "}");
    }
}
