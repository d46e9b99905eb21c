/*
 * Reads the stored gift list from the default preference store, parses it from JSON with a
 * reflected list type, and decrypts every entry's raw value in place before returning the list.
 * Any parse failure yields an empty, unmodifiable list, so the decrypt loop then does nothing.
 */
package unnamed;

import app.evdetec.common.storage.AppStorage$gifts$type$1;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public abstract class GiftStorage {
    public static final PreferenceStore store = PreferenceStoreProvider.DEFAULT;

    public static List loadGifts() {
        List giftsList;
        JsonSerializer jsonMapper = new JsonSerializer();
        PreferenceStore preferenceStore = store;
        String json = preferenceStore.getString("T8yQ4aRm", "");
        Type type = new AppStorage$gifts$type$1().getType();
        try {
            Object parsed = jsonMapper.fromJson(json, TypeToken.get(type));
            // A null parse result throws here and is caught, so it also becomes the empty list.
            parsed.getClass();
            giftsList = (List) parsed;
        } catch (Exception e) {
            giftsList = Collections.emptyList();
        }
        // Decryption runs outside the try, so an item without a raw value or a failing decrypt
        // ends the whole load with an exception.
        for (ServerSession.ProfileItem profileItem : (List<ServerSession.ProfileItem>) giftsList) {
            String profileTypeRaw = profileItem.getRawValue();
            profileTypeRaw.getClass();
            profileItem.setValue(AesDecryptor.decrypt(profileTypeRaw));
        }
        return giftsList;
    }
}
