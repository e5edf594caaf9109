/*
 * Compares two objects whose classes share a name. It calls every public method whose name starts
 * with get on both objects and compares results of String, int, long, boolean and enum types.
 */
package com.valvirex.android.utils;

import java.lang.reflect.Method;

public class ObjectComparator{
    public static boolean equalsByGetters(Object ina,Object inb){

        if(ina==inb)return true;
        Class classa =  ina.getClass();
        Class classb =  inb != null ? inb.getClass() : classa;

        if(!classa.getName().equals(classb.getName()))return false;

        Method[] methods = classa.getMethods();
        for(int i=0;i<methods.length;i++){
            Method method = methods[i];
            if(!method.getName().startsWith("get")){continue;}

            // Any exception ends the comparison with false: a null inb fails on the first invoke,
            // and so does any get method that takes parameters.
            try{
                Object outa =  method.invoke(ina);
                Object outb =  method.invoke(inb);

                String resType = method.getReturnType().toString();

                // Types match by the end of their name, so a class name ending in int or Long also
                // goes through equals; other return types are invoked but not compared.
                if(resType.endsWith("String")){
                    if(outa == null ? outb != null : !outa.equals(outb)){return false;}
                }else if(resType.endsWith("int") || resType.endsWith("Integer")){
                    // compare boxed values by value, not by reference
                    if(outa == null ? outb != null : !outa.equals(outb)){return false;}

                }else if(resType.endsWith("long") || resType.endsWith("Long")){
                    if(outa == null ? outb != null : !outa.equals(outb)){return false;}
                }else if(resType.endsWith("boolean") || resType.endsWith("Boolean")){
                    if((Boolean)outa != (Boolean)outb){return false;}

                }else if(method.getReturnType().isEnum()){
                    if(((Enum)outa) != ((Enum)outb)){return false;}

                }

            }catch (Exception e ) {
                return false;
            }
        }

        return true;



    }
}
