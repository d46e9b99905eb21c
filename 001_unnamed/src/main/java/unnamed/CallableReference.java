/*
 * Describes a callable by receiver, owning class, name and signature, and lazily caches a
 * reflected view of it. The cache field is transient, so after deserialization compute builds the
 * view again on first use.
 */
package unnamed;

import java.io.Serializable;

public abstract class CallableReference implements ReflectedCallable, Serializable {
    protected final Object receiver;

    private transient ReflectedCallable reflected;
    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;

    public CallableReference(Object receiver, Class owner, String name, String sig, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = sig;
        this.isTopLevel = isTopLevel;
    }

    public ReflectedCallable makeReflected() {
        ReflectionSupport.factory.getClass();
        // By default the reflected view is this reference itself; subclasses may return another.
        return this;
    }

    public ReflectedCallable compute() {
        ReflectedCallable f = reflected;
        if (f == null) {
            f = makeReflected();
            reflected = f;
        }
        return f;
    }

    public final String getName() {
        return name;
    }

    public final DeclarationOwner getOwner() {
        DeclarationOwner owner;
        // Top-level declarations get a new PackageOwner on every call, others the class owner
        // looked up by ReflectionSupport; neither result is cached.
        if (isTopLevel) {
            Class<?> cls = this.owner;
            ReflectionSupport.factory.getClass();
            owner = new PackageOwner(cls);
        } else {
            owner = ReflectionSupport.classOf(this.owner);
        }
        return owner;
    }

    public final String getSignature() {
        return signature;
    }
}
