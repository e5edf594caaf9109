/*
 * Gson adapter for Double that never fails: on read, JSON null, booleans and non-numeric strings
 * each become 0.0 with an error log entry, numeric strings are parsed, any other token goes
 * through nextDouble, and any exception also ends in 0.0. On write, a null Double is written as
 * 0.0, so the output never holds JSON null.
 */
package com.leon.json;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class DoubleAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) {
        try {
            if (value == null) {
                out.value(0.0);
            } else {
                out.value(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Double read(JsonReader reader) {
        try {
            // Each early branch consumes its token before returning, so the reader moves past the
            // bad value.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                Log.e("TypeAdapter", "null is not a number");
                return 0.0;
            }
            if (reader.peek() == JsonToken.BOOLEAN) {
                // consume the boolean and fall back to 0
                Log.e("TypeAdapter", reader.nextBoolean() + " is not a number");
                return 0.0;
            }

            if (reader.peek() == JsonToken.STRING){
                String str = reader.nextString();
                // For example "12.5" parses to 12.5, while "abc" is logged and gives 0.0 without
                // reaching parseDouble.
                if (!NumberUtil.isNumber(str)){
                    Log.e("TypeAdapter",str+" is not a number");
                    return 0.0;
                }else{
                    return Double.parseDouble(str);
                }
            }
            Double v = reader.nextDouble();
            return v != null ? v.doubleValue() : 0.0;
        } catch (NumberFormatException e) {
            Log.e("TypeAdapter", e.getMessage(), e);
        } catch (Exception e){
            Log.e("TypeAdapter", e.getMessage(), e);
        }
        // Reached only when a catch block ran, so every failure also yields 0.0.
        return 0.0;
    }
}
