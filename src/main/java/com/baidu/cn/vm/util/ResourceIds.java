package com.baidu.cn.vm.util;

import android.content.Context;

public class ResourceIds {
    /**
     * 获取指定的Drawable 资源id
     *
     * @param ctx     Context
     * @param idName  Id的字符串
     * @return int
     */
    public static int getDrawableId(Context ctx, String idName) {
        return ctx.getResources().getIdentifier(idName, "drawable", ctx.getPackageName());
    }

    /**
     * 获取指定的布局文件ID
     *
     * @param ctx     Context
     * @param idName  布局文件的名称
     * @return int  布局文件的 ID
     */
    public static int getLayoutId(Context ctx, String idName) {
        return ctx.getResources().getIdentifier(idName, "layout", ctx.getPackageName());
    }

    /**
     * 获取color文件中的资源Id
     * @param ctx Context
     * @param idName Color资源的名称
     * @return int
     */
    public static int getColorId(Context ctx, String idName) {
        return ctx.getResources().getIdentifier(idName, "color", ctx.getPackageName());
    }

    /**
     * 获取string文件中指定的资源Id
     * @param ctx Context
     * @param idName String资源的名称
     * @return int
     */
    public static int getStringId(Context ctx, String idName){
        return ctx.getResources().getIdentifier(idName,"string",ctx.getPackageName());
    }

    /**
     * 获取array文件中指定的资源Id
     * @param ctx Context
     * @param idName Array资源的名称
     * @return int
     */
    public static int getArrayId(Context ctx,String idName){
        return ctx.getResources().getIdentifier(idName,"array",ctx.getPackageName());
    }

    /**
     * 获取Style文件中指定的资源Id
     * @param ctx Context
     * @param idName Style资源的名称
     * @return int
     */
    public static int getStyleId(Context ctx,String idName){
        return ctx.getResources().getIdentifier(idName,"style",ctx.getPackageName());
    }

    /**
     * 获取view中指定的资源Id
     * @param ctx Context
     * @param idName View的名称
     * @return int
     */
    public static int getViewId(Context ctx,String idName){
        return ctx.getResources().getIdentifier(idName,"id",ctx.getPackageName());
    }
}
