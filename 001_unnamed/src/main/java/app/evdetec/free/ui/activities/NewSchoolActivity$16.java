/*
 * Gson type token for deserializing JSON arrays into List<ServerGroup>.
 */
package app.evdetec.free.ui.activities;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ServerGroup;

class NewSchoolActivity$16 extends TypeToken<List<ServerGroup>> {
    public NewSchoolActivity$16() { }
}
