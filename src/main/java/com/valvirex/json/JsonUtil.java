/*
 * Converts between objects and JSON text through one shared Gson instance, reading from strings,
 * streams or ByteBuffers; the Type overloads serve generic targets such as a List of some element
 * type.
 */
package com.valvirex.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;

public class JsonUtil {
  private final static Gson gson = new GsonBuilder().create();

  public static <T> T fromJsonType(String json, Type type) {
    return gson.fromJson(json, type);
  }

  public static <T> T fromBuffer(ByteBuffer buffer, Class<T> clazz) {
    // The reader decodes with the platform default charset and consumes the buffer from its
    // position onward.
    InputStreamReader reader = new InputStreamReader(new ByteBufferInputStream(buffer));
    T result = gson.fromJson(reader, clazz);
    try {
      // Closing the reader closes the ByteBufferInputStream, which clears the buffer, so its
      // position and limit are reset afterwards.
      reader.close();
    } catch (IOException ignored) {
    }
    return result;
  }

  public static <T> T fromBufferWithType(ByteBuffer buffer, Type type) {
    InputStreamReader reader = new InputStreamReader(new ByteBufferInputStream(buffer));
    T result = gson.fromJson(reader, type);
    try {
      reader.close();
    } catch (IOException ignored) {
    }
    return result;
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    return gson.fromJson(json, clazz);
  }

  public static <T> T fromStream(InputStream is, Class<T> typeOfT) {
    InputStreamReader reader = new InputStreamReader(is);
    T result = gson.fromJson(reader, typeOfT);
    try {
      // This also closes the caller's stream.
      reader.close();
    } catch (IOException ignored) {
    }
    return result;
  }

  public static String toJson(Object object) {
    return gson.toJson(object);
  }
}
