/* Serializer registration for KMS key parameters: the parameters class and the conversion lambda. */
package unnamed;

public final class KmsParametersSerializer {
    public final Class<?> parametersClass;
    public final SharedLambdas function;

    public KmsParametersSerializer(Class<?> parametersClass, SharedLambdas function) {
        this.parametersClass = parametersClass;
        this.function = function;
    }
}
