/*
 * Reads and writes single values in a named private SharedPreferences file through ContextUtil's
 * context. Both methods append the current profile id to the key, and the runtime class of the
 * third argument picks the typed getter or putter.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvirex.vulture.activity.StaticValueHolder;

public class SharePreferencesUtils {

    public static Object getSharePreferences(String prename,String key,Object type){
        SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(prename, Context.MODE_PRIVATE);
        // keys are scoped to the current user when one is available
        try {
            // A failed profile lookup is swallowed and leaves the bare key; for example, key
            // "lang" with profile id 7 becomes "lang7".
            key = key + StaticValueHolder.getValue().getCurrentProfile().getId();
        }catch (Exception ex){

        }
        Object object = null;
        // Here type is only a tag. A missing entry gives 0, "" or false, and an unsupported class
        // returns null.
        if(type instanceof Integer){
            object = preferences.getInt(key,0);
        }else if(type instanceof String){
            object = preferences.getString(key,"");
        }else if(type instanceof Float){
            object = preferences.getFloat(key,0);
        }else if(type instanceof Long){
            object = preferences.getLong(key,0);
        }else if(type instanceof Boolean){
            object = preferences.getBoolean(key,false);
        }
        return object;
    }

    public static void setSharePreferences(String prename,String key,Object type){
        try {
            key = key + StaticValueHolder.getValue().getCurrentProfile().getId();
        }catch (Exception ex){

        }
       SharedPreferences preferences = ContextUtil.getContext().getSharedPreferences(prename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Here type is the value itself. An unsupported class puts nothing, but commit still runs.
        if(type instanceof Integer){
            editor.putInt(key,(Integer) type);
        }else if(type instanceof String){
            editor.putString(key,(String)type);
        }else if(type instanceof Float){
            editor.putFloat(key,(Float)type);
        }else if(type instanceof Long){
            editor.putLong(key,(Long)  type);
        }else if(type instanceof Boolean){
            editor.putBoolean(key,(Boolean) type);
        }
        // commit writes synchronously, blocking until the disk write finishes.
        editor.commit();
    }
}
