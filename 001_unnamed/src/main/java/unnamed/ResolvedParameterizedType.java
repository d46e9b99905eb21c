/*
 * Implements ParameterizedType from an owner, raw type and type arguments, all validated in the
 * constructor. Equality is delegated to TypeUtils, so it can equal other ParameterizedType
 * implementations. Argument arrays are cloned on the way in and out, so callers cannot change the
 * stored arguments.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ResolvedParameterizedType implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ResolvedParameterizedType(Type ownerType, Type rawType, Type... typeArguments) {
        if (rawType instanceof Class) {
            // an owner type is expected exactly when the raw type is a nested class
            boolean hasNoOwner = ownerType == null;
            boolean isTopLevel = ((Class) rawType).getEnclosingClass() == null;
            if (hasNoOwner != isTopLevel) {
                Failures.ownerMismatch();
                throw null;
            }
        }
        for (Type argument : typeArguments) {
            // Null arguments fail with this message before any state is set.
            Objects.requireNonNull(argument, "typeArgument == null");
            TypeUtils.validateType(argument);
        }
        this.ownerType = ownerType;
        this.rawType = rawType;
        // The clone stops later writes to the caller's array from changing this type.
        this.typeArguments = (Type[]) typeArguments.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ParameterizedType) {
            return TypeUtils.typesEqual(this, (ParameterizedType) obj);
        }
        return false;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // Returns a copy, so writes to the returned array leave this type unchanged.
        return (Type[]) this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        // XORs the argument-array hash with the raw type's hash; the owner's hash is mixed in only
        // when an owner exists.
        int hashCode = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
        Type type = this.ownerType;
        return type != null ? hashCode ^ type.hashCode() : hashCode;
    }

    @Override
    public final String toString() {
        Type[] arguments = this.typeArguments;
        // With no arguments the raw type's name is printed alone, without angle brackets.
        if (arguments.length == 0) {
            return TypeUtils.typeName(this.rawType);
        }
        // Prints raw<arg1, arg2, ...>, presizing the buffer at about 30 characters per type.
        StringBuilder sb = new StringBuilder((arguments.length + 1) * 30);
        sb.append(TypeUtils.typeName(this.rawType));
        sb.append("<");
        sb.append(TypeUtils.typeName(arguments[0]));
        for (int i = 1; i < arguments.length; i++) {
            sb.append(", ");
            sb.append(TypeUtils.typeName(arguments[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
