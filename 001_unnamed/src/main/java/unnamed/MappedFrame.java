/* One native stack frame of a crash: the library (.so) it lies in, the pc relative to that library and the library's build id. */
package unnamed;

public final class MappedFrame {
    public final String soName;
    public final long pc;
    public final String buildId;

    public MappedFrame(String soName, long pc, String buildId) {
        this.soName = soName;
        this.pc = pc;
        this.buildId = buildId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MappedFrame && soName.equals(((MappedFrame) obj).soName)
                && pc == ((MappedFrame) obj).pc && buildId.equals(((MappedFrame) obj).buildId);
    }

    @Override
    public int hashCode() {
        return (soName.hashCode() * 31 + Long.hashCode(pc)) * 31 + buildId.hashCode();
    }

    @Override
    public String toString() {
        return "MappedFrame(soName=" + soName + ", pc=" + pc + ", buildId=" + buildId + ")";
    }
}
