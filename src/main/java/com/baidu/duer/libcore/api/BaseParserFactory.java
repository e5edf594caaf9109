/*
 * Creates BaseParser instances for a single model, from a prepared Builder, or for a list of the
 * target class.
 */
package com.baidu.duer.libcore.api;

public interface BaseParserFactory {

    public BaseParser buildBaseParser(Class target);

    public BaseParser buildBaseParser(BaseParser.Builder builder);

    public BaseParser buildBaseListParser(Class target);
}
