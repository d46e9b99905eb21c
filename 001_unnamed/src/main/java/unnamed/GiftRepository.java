/* Session time the VPN service grants: a chosen gift (index into the stored gift list, 0 for none)
 * and the one- and two-hour extensions earned with rewarded ads. */
package unnamed;

import android.os.RemoteException;

public interface GiftRepository {
    void setSelectedIndex(int index) throws RemoteException;

    int getSelectedIndex() throws RemoteException;

    void extendByOneHour() throws RemoteException;

    void extendByTwoHours() throws RemoteException;
}
