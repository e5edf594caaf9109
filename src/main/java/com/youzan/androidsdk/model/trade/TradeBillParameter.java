/*
 * Mutable holder of order values such as goods, quantity, price, SKU and activity data. Each field
 * has a plain getter and setter with no checks, and no field is derived from or tied to another.
 */
package com.youzan.androidsdk.model.trade;

public class TradeBillParameter {

    /**
     * The fields are public, so callers may set them directly or through the setters with the same
     * effect. Unset strings stay null and unset numbers stay 0.
     */
    public String message;
    public int num;
    /**
     * Kept as a double, so a price such as 0.1 is held in binary floating point and may not be
     * exact.
     */
    public double price;
    /**
     * Goods and shop ids are long, while the SKU and activity ids are int.
     */
    public long goodsId;
    public int source;
    public String orderFrom;
    public int activityType;
    public int activityId;
    public String activityAlias;
    public long kdtId;
    public int skuId;
    public int useWxPay;
    public int orderType;

    public String getActivityAlias() {
        return activityAlias;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getKdtId() {
        return kdtId;
    }

    public String getMessage() {
        return message;
    }

    public int getNum() {
        return num;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public int getOrderType() {
        return orderType;
    }

    public double getPrice() {
        return price;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getSource() {
        return source;
    }

    public int getUseWxPay() {
        return useWxPay;
    }

    public void setActivityAlias(String activityAlias) {
        this.activityAlias = activityAlias;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setKdtId(long kdtId) {
        this.kdtId = kdtId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUseWxPay(int useWxPay) {
        this.useWxPay = useWxPay;
    }
}
