/* Serializer registration for KMS keys: the key class and the conversion lambda. */
package unnamed;

public final class KmsKeySerializer {
    public final Class<?> keyClass;
    public final SharedLambdas function;

    public KmsKeySerializer(Class<?> keyClass, SharedLambdas function) {
        this.keyClass = keyClass;
        this.function = function;
    }
}
