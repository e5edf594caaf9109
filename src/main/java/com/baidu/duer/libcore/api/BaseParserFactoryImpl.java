package com.baidu.duer.libcore.api;

public class BaseParserFactoryImpl implements BaseParserFactory {

    @Override
    public BaseParser buildBaseListParser(Class target) {
        // The frame is EntryListResponse, and each element is parsed as target.
        BaseParser baseParser = new BaseParser(target, BaseParser.Builder.Type.list);
        return baseParser;
    }

    @Override
    public BaseParser buildBaseParser(BaseParser.Builder builder) {
        BaseParser baseParser = new BaseParser(builder);
        return baseParser;
    }

    @Override
    public BaseParser buildBaseParser(Class target) {
        // Single-model parser whose frame is always EntryResponse.
        BaseParser baseParser = new BaseParser(target);
        return baseParser;
    }
}
