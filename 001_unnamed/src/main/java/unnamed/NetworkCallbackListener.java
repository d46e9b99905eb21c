/*
 * Ties a NetworkListener to lifecycle start and stop through the NetworkRegistry for the
 * application context. onStart adds the listener and refreshes the registry under its lock. onStop
 * removes the listener and, once none remain while a callback is registered, unregisters the
 * system network callback. onDestroy does nothing, so only onStop detaches the listener. Keeping
 * the application context means the caller's own context is not retained.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashSet;

public final class NetworkCallbackListener implements LifecycleCallbacks {
   public final NetworkListener listener;
   public final Context appContext;

   public NetworkCallbackListener(Context context, NetworkListener listener) {
      super();
      Context applicationContext = context.getApplicationContext();
      this.appContext = applicationContext;
      this.listener = listener;
   }

   @Override
   public final void onStart() {
      NetworkRegistry registry = NetworkRegistry.getInstance(this.appContext);
      NetworkListener listener = this.listener;
      // Both onStart and onStop synchronize on the registry object itself, so their changes to the
      // listener set never interleave.
      synchronized (registry) {
         HashSet listeners = (HashSet) registry.listeners;
         // A HashSet ignores duplicates, so starting twice with the same listener leaves one
         // entry, and a single onStop removes it.
         listeners.add(listener);
         registry.refresh();
      }
   }

   @Override
   public final void onDestroy() {
   }

   @Override
   public final void onStop() {
      NetworkRegistry registry = NetworkRegistry.getInstance(this.appContext);
      NetworkListener listener = this.listener;
      synchronized (registry) {
         HashSet listeners = (HashSet) registry.listeners;
         listeners.remove(listener);
         // Unregister the system callback once the last listener is gone
         if (registry.registered && ((HashSet) registry.listeners).isEmpty()) {
            UserMetadata holder = (UserMetadata) registry.callbackHolder;
            ByteSource source = (ByteSource) holder.connectivitySupplier;
            ConnectivityManager manager = (ConnectivityManager) source.get();
            NetworkStateCallback callback = (NetworkStateCallback) holder.networkCallback;
            manager.unregisterNetworkCallback(callback);
            // Clearing the flag stops this block from unregistering the same callback again on a
            // later onStop.
            registry.registered = false;
         }
      }
   }
}
