/*
 * Handles several unrelated broadcasts in one receiver, and the type byte fixed at construction
 * picks the behaviour. Type 0 forwards config-update broadcasts to a registered callback. Type 1
 * turns notification control commands into actions on the running VPN service. Type 2 tracks HDMI
 * audio plug state, and any other value reacts to trust-store and keychain changes. register
 * builds only type 0 and installs it at most once, storing the callbacks in static volatile fields
 * that onReceive reads later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import internal.J.N;

import java.lang.ref.SoftReference;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.chromium.net.X509Util;

public final class MultiEventReceiver extends BroadcastReceiver {
 /**
  * Read by type-0 receivers on each update. It stays null when register got a null callback or ran
  * inside the excluded package, and then updates are only logged and dropped.
  */
 public static volatile PhenotypeCallback updateCallback = null;
 /**
  * Doubles as the once-only guard for register: while it is null, a later call may register again.
  */
 public static volatile PhenotypeConfig initCallback = null;
 public final byte type;

 public MultiEventReceiver(byte b) {
  this.type = b;
 }

 public static void register(Context context, PhenotypeCallback phenotypeCallback, PhenotypeConfig phenotypeConfig) {
  // Double-checked locking: the unlocked read skips the lock once the field is set, and the second
  // check inside the lock stops two racing callers from both registering; volatile makes the write
  // visible to the first read.
  if (initCallback == null) {
   synchronized (MultiEventReceiver.class) {
    if (initCallback == null) {
     // No receiver is registered without a callback, or when running in the package named here,
     // but initCallback is still recorded in both cases.
     if (phenotypeCallback != null && !Objects.equals(context.getPackageName(), "com.google.android.gms")) {
      if (Build.VERSION.SDK_INT >= 33) {
       context.registerReceiver(new MultiEventReceiver((byte) 0), new IntentFilter("com.google.android.gms.phenotype.UPDATE"), Context.RECEIVER_EXPORTED);
      } else {
       context.registerReceiver(new MultiEventReceiver((byte) 0), new IntentFilter("com.google.android.gms.phenotype.UPDATE"));
      }
      // Assigned after registration, so a broadcast arriving in between finds null and takes the
      // logged early return in onReceive.
      updateCallback = phenotypeCallback;
     }
     initCallback = phenotypeConfig;
    }
   }
  }
 }

 @Override
 public final void onReceive(Context context, Intent intent) {
  ConfigEntry configEntry;
  int i = 2;
  byte b = this.type;
  if (b != 0) {
   int i2 = 1;
   if (b != 1) {
    if (b == 2) {
     if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
      // -1 marks a missing extra. A value of 0 stores state 1 and 1 stores state 2, while any
      // other value leaves AudioPlugState.state unchanged.
      int intExtra = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
      if (intExtra == 0) {
       AudioPlugState.state = i2;
       return;
      } else if (intExtra == 1) {
       AudioPlugState.state = i;
       return;
      } else {
       return;
      }
     }
     return;
    } else if (Build.VERSION.SDK_INT < 26) {
     if ("android.security.STORAGE_CHANGED".equals(intent.getAction())) {
      // Before API 26 only STORAGE_CHANGED is handled, and after this call control leaves the
      // if-chain and also runs the verifier rebuild below.
      N.MJdorYDE();
     } else {
      return;
     }
    } else if (!"android.security.action.TRUST_STORE_CHANGED".equals(intent.getAction())) {
     if ("android.security.action.KEYCHAIN_CHANGED".equals(intent.getAction())) {
      N.MJdorYDE();
      return;
     } else if ("android.security.action.KEY_ACCESS_CHANGED".equals(intent.getAction()) && !intent.getBooleanExtra("android.security.extra.KEY_ACCESSIBLE", false)) {
      N.MJdorYDE();
     }
     return;
    }
    // Rebuild the certificate verifier after the trust store changed.
    CertVerifierHolder certVerifier = X509Util.sCertVerifier;
    // Also reached from the pre-26 STORAGE_CHANGED branch. The holder's supplier produces a fresh
    // verifier that replaces the stored one before N.M6C2IQIc runs.
    certVerifier.verifier = certVerifier.supplier.supply();
    N.M6C2IQIc();
    return;
   } else {
    V2RayConnector vpnServiceHolder = V2RayConnector.INSTANCE;
    SoftReference softReference = V2RayConnector.serviceRef;
    // The service is held through a soft reference; if none was stored or it has been cleared, the
    // command is dropped.
    if (softReference != null) {
     ServiceContext serviceContext = (ServiceContext) softReference.get();
     if (serviceContext != null) {
      V2RayVpnService v2RayVpnService = (V2RayVpnService) serviceContext;
      // Control command sent from the notification.
      Integer valueOf = intent != null ? Integer.valueOf(intent.getIntExtra("key", 0)) : null;
      // A missing key reads as 0 and triggers nothing. Key 1 sends action code 11 while the core
      // reports running and 12 otherwise.
      if (valueOf != null && valueOf.intValue() == 1) {
       if (V2RayConnector.coreController.getIsRunning()) {
        AccessibilityHelper.sendBroadcast(v2RayVpnService, "app.evdetec.action.activity", 11, "");
       } else {
        AccessibilityHelper.sendBroadcast(v2RayVpnService, "app.evdetec.action.activity", 12, "");
       }
      } else if ((valueOf == null || valueOf.intValue() != 2) && (valueOf == null || valueOf.intValue() != 3)) {
       // Keys 2 and 3 are excluded by the condition above. Key 4 stops the service, 5 starts the
       // VPN through the notification, and 6 launches a task on the main dispatcher.
       if (valueOf != null && valueOf.intValue() == 4) {
        v2RayVpnService.stopFromControl();
       } else if (valueOf != null && valueOf.intValue() == 5) {
        VpnStatusNotification vpnStatusNotification = v2RayVpnService.vpnStatusNotification;
        if (vpnStatusNotification != null) {
         V2RayConnector.startVpn(vpnStatusNotification);
        } else {
         // If throwUninitializedProperty returns, throw null still raises a NullPointerException,
         // so this branch never continues without a notification.
         HeaderBuilder.throwUninitialized("vpnStatusNotification");
         throw null;
        }
       } else if (valueOf != null && valueOf.intValue() == 6) {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        CoroutineLauncher.launch(CoroutineScopeUtil.scopeOf(MainDispatchers.instance), null, null, new TaskStepHandler(2, null, (byte) 2), 3);
       }
      }
      String action = intent != null ? intent.getAction() : null;
      if (action != null) {
       int hashCode = action.hashCode();
       if (hashCode == -2128145023) {
        if (!action.equals("android.intent.action.SCREEN_OFF")) {
        }
       } else if (hashCode == -1454123155) {
        if (!action.equals("android.intent.action.SCREEN_ON")) {
        }
       }
      } else {
       return;
      }
     }
    }
   }
  } else {
   // A broadcast without a package name ends here silently.
   String stringExtra = intent.getStringExtra("com.google.android.gms.phenotype.PACKAGE_NAME");
   if (stringExtra != null) {
    // Reject package names that try to traverse paths.
    if (!stringExtra.contains("../") && !stringExtra.contains("/..")) {
     PhenotypeCallback phenotypeCallback = updateCallback;
     if (phenotypeCallback == null) {
      Log.w("PhUpdateBroadcastRecv", "No callback registered for P/H UPDATE broadcast. Exiting.");
      return;
     }
     ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) ((ConfigRegistry) phenotypeCallback.target).entries;
     // Entries are keyed by the package name from the broadcast, and packages with no entry are
     // ignored.
     configEntry = (ConfigEntry) concurrentHashMap.get(stringExtra);
     if (configEntry == null) {
      return;
     }
     configEntry.listener.onUpdate();
     return;
    }
    int length = String.valueOf(stringExtra).length();
    // The capacity is the name length plus room for the fixed message text.
    StringBuilder sb = new StringBuilder(length + 68);
    sb.append("Got an invalid config package for P/H that includes '..': ");
    sb.append(stringExtra);
    sb.append(". Exiting.");
    Log.w("PhUpdateBroadcastRecv", sb.toString());
   }
  }
 }
}
