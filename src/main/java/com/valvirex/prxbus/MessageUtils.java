/*
 * Encodes a tagged payload into a Message and decodes it back onto the local RxBus. buildMessage
 * stores the tag, a numeric type code and the value in the Message's Bundle under fixed keys.
 * dispatchMessage reads the type code, extracts the value with the matching Bundle getter and
 * posts it to RxBus under the tag. Both methods must agree on keys and codes, so changing either
 * one requires changing every process that talks over the bus.
 */
package com.valvirex.prxbus;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.logging.Logger;

public class MessageUtils {

    private static final String KEY_TAG = "tag";
    private static final String KEY_DATA = "data";
    private static final String KEY_DATA_TYPE = "data_type";

    static Logger logger = Logger.getLogger("MessageUtils");

    /**
     * Type codes are written under KEY_DATA_TYPE. On the receiving side any other value, including
     * the 0 that getInt returns for a missing key, is treated as unknown and nothing is posted.
     */
    private final static int TYPE_BYTE = 1;
    private final static int TYPE_SHORT = 2;
    private final static int TYPE_INT = 3;
    private final static int TYPE_LONG = 4;
    private final static int TYPE_FLOAT = 5;
    private final static int TYPE_DOUBLE = 6;
    private final static int TYPE_PARCELABLE = 7;
    private final static int TYPE_ARRAY_LIST = 8;
    private final static int TYPE_BUNDLE = 9;

    public static Message buildMessage(String tag, Object data) {
        // A null or empty tag, or null data, is rejected with a RuntimeException before any Bundle
        // is built.
        if (tag == null || tag.length() == 0 || data == null) {
            throw new RuntimeException("tag or data must not be null");
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAG, tag);
        if (DebugFlags.enabled) {
            logger.info("send a message to outer " + tag + " " + data.getClass().getSimpleName());
        }
        // The first matching instanceof decides the code. For example, Integer 5 is stored as
        // TYPE_INT (3) and is read back with getInt.
        if (data instanceof Parcelable) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_PARCELABLE);
            bundle.putParcelable(KEY_DATA, (Parcelable) data);
        } else if (data instanceof ArrayList) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_ARRAY_LIST);
            bundle.putParcelableArrayList(KEY_DATA, (ArrayList) data);
        } else if (data instanceof Integer) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_INT);
            bundle.putInt(KEY_DATA, (int) data);
        } else if (data instanceof Long) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_LONG);
            bundle.putLong(KEY_DATA, (long) data);
        }

        else if (data instanceof Byte) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_BYTE);
            bundle.putByte(KEY_DATA, (byte) data);
        }

        else if (data instanceof Short) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_SHORT);
            bundle.putShort(KEY_DATA, (short) data);
        }

        else if (data instanceof Float) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_FLOAT);
            bundle.putFloat(KEY_DATA, (float) data);
        }

        else if (data instanceof Double) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_DOUBLE);
            bundle.putDouble(KEY_DATA, (double) data);
        }

        else if (data instanceof Bundle) {
            bundle.putInt(KEY_DATA_TYPE, TYPE_BUNDLE);
            bundle.putBundle(KEY_DATA, (Bundle) data);
        }

        else {
            // Any type not listed above, such as a String, fails here instead of being sent.
            throw new RuntimeException("Not support Data type" + data.getClass().getName());
        }

        // The Message comes from the shared pool and only its data Bundle is set, so what and the
        // arg fields keep their defaults.
        Message message = Message.obtain();
        message.setData(bundle);
        return message;
    }

    /**
     * Called by IncomingHandler for every Message it receives.
     */
    public static void dispatchMessage(Message message) {
        // The class loader must be set before any read so that Parcelable payloads of this app's
        // classes can be unparceled.
        message.getData().setClassLoader(MessageUtils.class.getClassLoader());
        String tag = message.getData().getString(KEY_TAG);
        // For example, PingTask builds a "pong" message with a Long, so this reads 4 and the value
        // is posted as a Long under "pong". A missing type reads 0 and falls to default, where the
        // message is silently dropped.
        int dataType = message.getData().getInt(KEY_DATA_TYPE);
        if (DebugFlags.enabled) {
            logger.info("receive process message and post " + tag + " " + dataType);
        }
        switch (dataType) {
        case TYPE_INT:
            Integer data = message.getData().getInt(KEY_DATA);
            if (data != null) {
                RxBus.get().post(tag, data);
            }
            break;
        case TYPE_PARCELABLE:
            Parcelable parcelable = message.getData().getParcelable(KEY_DATA);
            if (parcelable != null) {
                RxBus.get().post(tag, parcelable);
            }
            break;
        case TYPE_LONG:
            Long longData = message.getData().getLong(KEY_DATA);
            if (longData != null) {
                RxBus.get().post(tag, longData);
            }
            break;
        case TYPE_ARRAY_LIST:
            ArrayList listData = message.getData().getParcelableArrayList(KEY_DATA);
            if (listData != null) {
                RxBus.get().post(tag, listData);
            }
            break;
        case TYPE_SHORT:
            Short shortData = message.getData().getShort(KEY_DATA);
            if (shortData != null) {
                RxBus.get().post(tag, shortData);
            }
            break;
        case TYPE_FLOAT:
            Float floatData = message.getData().getFloat(KEY_DATA);
            if (floatData != null) {
                RxBus.get().post(tag, floatData);
            }
            break;
        case TYPE_DOUBLE:
            Double doubleData = message.getData().getDouble(KEY_DATA);
            if (doubleData != null) {
                RxBus.get().post(tag, doubleData);
            }
            break;
        case TYPE_BYTE:
            Byte byteData = message.getData().getByte(KEY_DATA);
            if (byteData != null) {
                RxBus.get().post(tag, byteData);
            }
            break;
        case TYPE_BUNDLE:
            Bundle bundleData = message.getData().getBundle(KEY_DATA);
            if (bundleData != null) {
                RxBus.get().post(tag, bundleData);
            }
            break;
        default:
            break;

        }
    }

}
