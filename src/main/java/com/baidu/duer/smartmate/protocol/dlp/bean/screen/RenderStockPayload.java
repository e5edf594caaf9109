/*
 * Render payload for a stock quote: price figures as doubles, daily volume and market
 * capitalisation as longs, and several localized strings for names, status and timezone. Every
 * member is a plain field with a getter and setter, and no figure is computed from another.
 * changeInPrice and changeInPercentage are therefore taken as sent and are not derived from
 * marketPrice and previousClosePrice.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class RenderStockPayload extends RenderPayload {

    /**
     * Stored as received; this class does not fix whether 5 percent arrives as 5 or as 0.05.
     */
    private double changeInPercentage;
    private double changeInPrice;
    /**
     * No check is made that dayLowPrice is at most dayHighPrice, or that the market price lies
     * between them.
     */
    private double dayHighPrice;
    private double dayLowPrice;
    /**
     * Long rather than int, so volumes and market caps above 2,147,483,647 still fit; the same
     * holds for marketCap.
     */
    private long dayVolume;
    private long marketCap;
    private double marketPrice;
    private double openPrice; // 开盘价
    private double previousClosePrice; // 前收盘价
    private double priceEarningRatio; // 市盈率
    private String marketName; // 交易所名称缩写
    private String marketPriceDatetime; // 股票价格更新的日期。本地化的日期
    /**
     * A free-form string, not an enum, so any status text is accepted.
     */
    private String marketStatus;
    private String marketTimezoneDescription; // 交易所时区名称，本地化的
    private String name; // 股票名称

    public double getChangeInPercentage() {
        return changeInPercentage;
    }

    public double getChangeInPrice() {
        return changeInPrice;
    }

    public double getDayHighPrice() {
        return dayHighPrice;
    }

    public double getDayLowPrice() {
        return dayLowPrice;
    }

    public long getDayVolume() {
        return dayVolume;
    }

    public long getMarketCap() {
        return marketCap;
    }

    public String getMarketName() {
        return marketName;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getMarketPriceDatetime() {
        return marketPriceDatetime;
    }

    public String getMarketStatus() {
        return marketStatus;
    }

    public String getMarketTimezoneDescription() {
        return marketTimezoneDescription;
    }

    public String getName() {
        return name;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getPreviousClosePrice() {
        return previousClosePrice;
    }

    public double getPriceEarningRatio() {
        return priceEarningRatio;
    }

    public void setChangeInPercentage(double changeInPercentage) {
        this.changeInPercentage = changeInPercentage;
    }

    public void setChangeInPrice(double changeInPrice) {
        this.changeInPrice = changeInPrice;
    }

    public void setDayHighPrice(double dayHighPrice) {
        this.dayHighPrice = dayHighPrice;
    }

    public void setDayLowPrice(double dayLowPrice) {
        this.dayLowPrice = dayLowPrice;
    }

    public void setDayVolume(long dayVolume) {
        this.dayVolume = dayVolume;
    }

    public void setMarketCap(long marketCap) {
        this.marketCap = marketCap;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMarketPriceDatetime(String marketPriceDatetime) {
        this.marketPriceDatetime = marketPriceDatetime;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    public void setMarketTimezoneDescription(String marketTimezoneDescription) {
        this.marketTimezoneDescription = marketTimezoneDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setPreviousClosePrice(double previousClosePrice) {
        this.previousClosePrice = previousClosePrice;
    }

    public void setPriceEarningRatio(double priceEarningRatio) {
        this.priceEarningRatio = priceEarningRatio;
    }
}
