package com.leon.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson whose float and double fields take quoted numbers and fall back to 0 for anything that is
 * no number.
 */
public class GsonFactory {

    public Gson create() {
        DoubleAdapter doubleAdapter = new DoubleAdapter();
        FloatAdapter floatAdapter = new FloatAdapter();
        return new GsonBuilder()
                .registerTypeAdapter(Double.class, doubleAdapter)
                .registerTypeAdapter(double.class, doubleAdapter)
                .registerTypeAdapter(Float.class, floatAdapter)
                .registerTypeAdapter(float.class, floatAdapter)
                .create();
    }
}
