/* The device a consent request comes from: platform a, model b and SDK level c. */
package unnamed;

public final class ConsentDeviceInfo {
    public int a;
    public String b;
    public int c;

    public ConsentDeviceInfo(int platform) {
        this.a = platform;
    }
}
