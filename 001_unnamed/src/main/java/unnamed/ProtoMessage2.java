/*
 * Message class with five fields and a shared default instance. f dispatches on a method number: 1
 * returns (byte) 1, 3 the f36 schema built over DEFAULT_INSTANCE, 4 a new empty message, 5 a gv5
 * over the default, and 6 the default itself.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoMessageBase {
    // Field names are read reflectively by the message schema.
    private int zzd;
    private t26 zzh;
    private String zze;
    private String zzf;
    private String zzg;
    private static final ProtoMessage2 DEFAULT_INSTANCE;

    public ProtoMessage2() {
        this.zzh = t26.b;
        this.zze = "";
        this.zzf = "";
        this.zzg = "";
    }

    @Override
    public final Object f(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", iv5.a};
                return new f36(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new gv5(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other number, 2 included, ends in a NullPointerException from throw null.
                throw null;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before l registers the class, so f can already return it
        // while registration runs.
        ProtoMessage2 instance = new ProtoMessage2();
        DEFAULT_INSTANCE = instance;
        l(ProtoMessage2.class, instance);
    }
}
