/*
 * Base for converters that turn a response string into a T; each subclass implements parse and may
 * use the stored class tokens.
 */
package com.baidu.duer.net.result;

public abstract class NetParser<T> {
    public Class<T> cls=null;
    public Class frameCls=null;

    public NetParser(Class<T> cls){
        this.cls=cls;
    }
    public NetParser(Class<T> cls,Class frameCls){
        this.cls=cls;
        this.frameCls=frameCls;
    }
    public abstract T parse(String data);


}
