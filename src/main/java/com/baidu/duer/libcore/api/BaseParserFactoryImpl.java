/*
 * Builds each parser with the matching BaseParser constructor. The Class form yields a model
 * parser framed by EntryResponse, and the list form sets Type.list so EntryListResponse frames the
 * data.
 */
package com.baidu.duer.libcore.api;

public class BaseParserFactoryImpl implements BaseParserFactory {

    @Override
    public BaseParser buildBaseListParser(Class target) {
        return new BaseParser(target, BaseParser.Builder.Type.list);
    }

    @Override
    public BaseParser buildBaseParser(BaseParser.Builder builder) {
        // The parser keeps this Builder itself, so later changes to it reach the parser.
        return new BaseParser(builder);
    }

    @Override
    public BaseParser buildBaseParser(Class target) {
        return new BaseParser(target);
    }
}
