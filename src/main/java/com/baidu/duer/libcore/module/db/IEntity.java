package com.baidu.duer.libcore.module.db;

import java.io.Serializable;

/**
 * 可持久化到数据库的实体类须实现此接口
 */
public interface IEntity extends Serializable{

}
