/* A client bound to a Google Play services binder; getService gives the service interface over it. */
package unnamed;

public abstract class ex {
    public abstract Object getService();
}
