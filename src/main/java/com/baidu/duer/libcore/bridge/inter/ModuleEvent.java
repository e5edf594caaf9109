package com.baidu.duer.libcore.bridge.inter;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A Flag Annotation for all ModuleBridge Core
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface  ModuleEvent {

}
