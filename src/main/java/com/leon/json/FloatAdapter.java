/*
 * Gson adapter for Float with the same lenient read rules as the Double adapter: null, booleans
 * and non-numeric strings give 0f with a log entry, and any exception also gives 0f. On write, the
 * value goes out as a JSON string rather than a number, with null written as the text of 0f.
 */
package com.leon.json;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class FloatAdapter extends TypeAdapter<Float> {
    @Override
    public void write(JsonWriter out, Float value) {
        try {
            if (value == null) {
                out.value(((Float)0f).toString());
            } else {
                // For example 1.5f is written as the quoted string "1.5".
                out.value(value.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Float read(JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                Log.e("TypeAdapter", "null is not a number");
                return 0f;
            }
            if (reader.peek() == JsonToken.BOOLEAN) {
                // consume the boolean and fall back to 0
                Log.e("TypeAdapter", reader.nextBoolean() + " is not a number");
                return 0f;
            }

            if (reader.peek() == JsonToken.STRING){
                String str = reader.nextString();
                if (!NumberUtil.isNumber(str)){
                    Log.e("TypeAdapter",str+" is not a number");
                    return 0f;
                }else{
                    return Float.parseFloat(str);
                }
            }
            // For a NUMBER token nextString returns its literal text, which Float.valueOf then
            // parses; other token kinds throw and land in the catch.
            return Float.valueOf(reader.nextString());
        } catch (Exception e){
            Log.e("TypeAdapter", "Not a number", e);
            return 0f;
        }
    }
}
