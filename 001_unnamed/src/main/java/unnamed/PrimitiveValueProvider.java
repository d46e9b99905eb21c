/*
 * Reads a JSON value as a boolean, int or string, answering null whenever it is not a scalar.
 */
package unnamed;

public final class PrimitiveValueProvider extends ValueProvider {
    public final JsonValue element;

    public PrimitiveValueProvider(JsonValue element) {
        this.element = element;
    }

    @Override
    public final Boolean booleanValue() {
        JsonValue element = this.element;
        boolean is_json_primitive = element instanceof JsonScalar;
        // Non-scalar elements such as objects or arrays give null rather than an exception;
        // scalars are converted by the element itself.
        if (!is_json_primitive) {
            return null;
        }
        return element.asBoolean();
    }

    @Override
    public final Integer intValue() {
        JsonValue element = this.element;
        boolean is_json_primitive = element instanceof JsonScalar;
        if (!is_json_primitive) {
            return null;
        }
        // Conversion of a scalar that does not hold an int is left entirely to the element.
        return element.asInt();
    }

    @Override
    public final String stringValue() {
        JsonValue element = this.element;
        boolean is_json_primitive = element instanceof JsonScalar;
        if (!is_json_primitive) {
            return null;
        }
        return element.asString();
    }
}
