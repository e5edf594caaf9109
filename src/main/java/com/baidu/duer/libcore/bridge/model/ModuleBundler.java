/*
 * Carries everything needed to launch a module: a name, an argument bundle, a launch type, a
 * request code, a source context and a target key. Identity is by name alone: equals and hashCode
 * both use only name, so bundlers with the same name are interchangeable as map keys or set
 * members whatever their other fields hold.
 */
package com.baidu.duer.libcore.bridge.model;

import android.content.Context;
import android.os.Bundle;

import com.baidu.duer.libcore.bridge.intent.IntentType;

/**
 * 包括携带参数AUrl
 *
 */
public class ModuleBundler {

    String name;
    Bundle bundle;
    /**
     * Defaults to activity launches; requestCode defaults to 0.
     */
    IntentType type = IntentType.activity;
    int requestCode;
    Context sourceContext;
    String targetKey;

    public ModuleBundler() {

    }

    public ModuleBundler(String name) {

        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ModuleBundler)) {
            return false;
        }

        boolean flag = false;

        ModuleBundler temp = (ModuleBundler) o;

        // Two null names count as equal; a null name never equals a non-null one.
        if (this.name == null) {

            if (temp.name == null) {
                flag = true;
            }
        } else {
            flag = this.name.equals(temp.name);
        }

        return flag;
    }

    /**
     * Creates an empty bundle on first access so callers can add arguments without a null check;
     * setBundle(null) makes the next call create a fresh one.
     */
    public Bundle getBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }

        return bundle;
    }

    public String getName() {
        return name;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Context getSourceContext() {
        return sourceContext;
    }

    public String getTargetKey(){
        return targetKey;
    }

    public IntentType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return (this.name == null) ? 0 : this.name.hashCode();
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setSourceContext(Context sourceContext) {
        this.sourceContext = sourceContext;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public void setType(IntentType type) {
        this.type = type;
    }

}
