/*
 * Gson TypeToken subclass that captures the generic List of ServerSession.ProfileItem type, so the
 * element type survives erasure.
 */
package app.evdetec.common.storage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ServerSession;

public final class AppStorage$gifts$type$1 extends TypeToken<List<? extends ServerSession.ProfileItem>> {}
