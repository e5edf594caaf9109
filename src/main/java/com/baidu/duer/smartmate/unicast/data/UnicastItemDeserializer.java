/*
 * Gson deserializer for UnicastItem. When "artist" holds a non-array value such as "Tom", it
 * removes that key, parses the rest with a new Gson, and then sets artist to ["Tom"]. An array, a
 * JSON null or a missing key is left to Gson's default mapping. Using a new Gson keeps this
 * deserializer from being called again on the same item. It also means no other adapters
 * registered elsewhere are applied to the item.
 */
package com.baidu.duer.smartmate.unicast.data;

import com.baidu.duer.smartmate.unicast.bean.UnicastItem;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Accepts "artist" either as a JSON array or as a single string.
 */
public class UnicastItemDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeItem(json, typeOfT, context);
    }

    public UnicastItem deserializeItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json != null) {
            // Throws IllegalStateException if the element is not a JSON object. The remove below
            // changes the caller's element in place.
            JsonObject self = json.getAsJsonObject();
            List<String> artists = null;
            boolean changed = false;
            if (self.has("artist") && !self.get("artist").isJsonNull()) {
                JsonElement eleArtist = self.get("artist");
                if (!eleArtist.isJsonArray()) {
                    // getAsString turns a number such as 5 into "5". An object value makes it
                    // throw.
                    String artist = eleArtist.getAsString();
                    artists = new ArrayList<>();
                    artists.add(artist);
                    // The key has to be removed, because Gson cannot map a plain string into the
                    // List<String> field.
                    self.remove("artist");
                    changed = true;
                }
            }
            UnicastItem unicastItem = new Gson().fromJson(self.toString(), UnicastItem.class);
            if(unicastItem != null && changed) {
                unicastItem.setArtist(artists);
            }
            return unicastItem;
        }
        // A null element gives a null item.
        return null;
    }


}
