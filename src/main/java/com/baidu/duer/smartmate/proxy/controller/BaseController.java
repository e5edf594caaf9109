/*
 * Shared base for the request controllers. It builds a header, turns a payload bean into a
 * JsonObject, wraps both with the app's client context into one JSON string, and hands that string
 * to the device found by id. It also keeps a lazily created observer list and offers methods to
 * add, remove, clear and notify observers of type T.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.ToServer;
import com.baidu.duer.smartmate.protocol.dlp.bean.ToServerPayload;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseController<T> {

    /**
     * Null until the first addObserver call. The element type is raw, so subclasses may cast
     * elements to narrower observer interfaces.
     */
    protected List<DCSDataObserver> observers;

    protected Header createHeader(String namespace, String dlpName) {
        return new Header(namespace, dlpName);
    }

    /**
     * Serializes to a string and parses it back into a tree. obj must serialize to a JSON object:
     * for null, the parsed value is JSON null and getAsJsonObject throws IllegalStateException.
     */
    protected JsonObject toJsonObject(Object obj, Type type) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(obj, type);
        JsonParser parser = new JsonParser();
        return parser.parse(json).getAsJsonObject();
    }

    public void addObserver(DCSDataObserver<T> observer) {
        if (observers == null) {
            observers = new CopyOnWriteArrayList<>();
        }
        // contains uses the observer's equals, so adding the same observer twice keeps a single
        // entry.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }

    }

    public void removeObserver(DCSDataObserver<T> observer) {
        if (observers != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    protected void sendRequest(String dlpDevice, Header header, JsonObject payload, ISendMessageHandler sendHandler) {
        ToServerPayload serverPayload = new ToServerPayload(header, payload);
        ToServer toServer = new ToServer(serverPayload,
                DuerApp.getInstance().getClientContext());
        String message = new GsonBuilder().disableHtmlEscaping().create().toJson(toServer);
        sendToDevice(dlpDevice, header.getNamespace(), message, sendHandler);
    }

    /**
     * Looks the device up by id. If it is not found, nothing is sent and the handler, if present,
     * gets UNKNOWN together with the unsent message.
     */
    protected void sendToDevice(String dlpDevice, String namespace, String fromServerMessage, ISendMessageHandler sendHandler) {
        DuerDevice duerDevice = DuerApp.getInstance().getDeviceManager().getDevice(dlpDevice);
        if (duerDevice != null) {
            duerDevice.sendMessage(fromServerMessage, sendHandler);
        } else {
            if (sendHandler != null) {
                sendHandler.onStatus(SendMessageStatus.UNKNOWN, fromServerMessage);
            }
        }
    }

    public void clearObservers() {
        if (observers != null) {
            observers.clear();
        }
    }

    /**
     * The double cast through a raw List makes the unchecked conversion compile; each observer
     * receives the same device id and message.
     */
    public void notifyObservers(String dlpDevice, T msg) {
        if (observers != null && !observers.isEmpty()) {
            synchronized (observers) {
                for (DCSDataObserver<T> observer : (List<DCSDataObserver<T>>) (List) observers) {
                    observer.onDataChanaged(dlpDevice, msg);
                }
            }
        }
    }
}
