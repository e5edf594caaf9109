/*
 * Holds one trade's details read from a JSON object. The constructor copies each key into a field:
 * integer and boolean keys become primitives, every other scalar stays as raw text such as amounts
 * and times, and three arrays become lists through SDKUtil.jsonToList. Fields are assigned only in
 * the constructor and are read back through plain getters; no setter exists. getMainGoods is the
 * only method with logic, returning the first entry of the item list. TradeListModel passes this
 * class to SDKUtil.jsonToList for its trades array.
 */
package com.youzan.androidsdk.model.trade;

import com.youzan.androidsdk.SDKUtil;
import com.youzan.androidsdk.model.action.ServerActionModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeDetailModel {

    /**
     * Each key name in the constructor must match the JSON exactly; most keys are snake_case, but
     * the two receive flags use camelCase keys.
     */
    private String acquireNo;
    private String activityType;
    private String bankPay;
    private String bookTime;
    /**
     * Order lines from the items array. getMainGoods returns whichever entry comes first here, so
     * the order jsonToList produces decides the main goods.
     */
    private List<TradeOrderModel> items;
    private String buyWay;
    private String buyerDetailUrl;
    private String buyerId;
    /**
     * Built from buyer_permissions as ServerActionModel entries; null when the constructor gets a
     * null object.
     */
    private List<ServerActionModel> buyerPermissions;
    private String buyerPhone;
    private int changeExpress;
    private int closeState;
    /**
     * Read from its own close_state_str key, not derived from closeState. The same holds for
     * stateStr, feedbackStr and buyWayStr beside their counterparts, so each pair can disagree if
     * the JSON does.
     */
    private String closeStateStr;
    private String closeTime;
    private String confirmTime;
    private String createdTime;
    private String currency;
    private String customer;
    private String customerCity;
    private String customerId;
    private String customerName;
    private String customerProvince;
    private String customerSex;
    private String customerType;
    private String decrease;
    private String expireTime;
    private int expressId;
    private String expressName;
    private String expressNo;
    private String expressState;
    private String expressTime;
    private String expressType;
    private String features;
    private int feedback;
    private String feedbackStr;
    private String feedbackTime;
    private int giftDrawbackNum;
    private int giftDrawbackOpen;
    private int giftDrawbackPrice;
    private int giftOrderStatus;
    private String hasChild;
    private int hasFenxaoGoods;
    private String id;
    private String innerTransactionNumber;
    /**
     * Both flags default to false when their key is absent, so a missing key reads the same as an
     * explicit false.
     */
    private boolean isAllowConfirmReceive;
    private boolean isAllowLaterReceive;
    private String isFans;
    private String isFreePostage;
    private int kind;
    private String kdtId;
    private String normal;
    private int num;
    private String orderNo;
    private String orderState;
    private List<String> orderTags;
    private String orderType;
    private String originalRealPay;
    private String outerTransactionNumber;
    private String pay;
    private String payNoPostage;
    private String payState;
    private String payTime;
    private String paymentId;
    private String postage;
    private String realPay;
    private String refundPay;
    private int refundState;
    private String refundTime;
    private int refundType;
    /**
     * Kept as an int, unlike the text time fields.
     */
    private int serverTime;
    private String sex;
    private String shopId;
    private String shopType;
    private int state;
    private String stateStr;
    private int stockState;
    private String storeId;
    private String successTime;
    private String tel;
    private String tourist;
    private String updateTime;
    private String useTime;
    private String useUmp;
    private String userName;

    /**
     * With a null object no key is read, so every reference field, including the three lists,
     * stays null, ints stay 0 and booleans stay false. Otherwise each scalar uses an opt getter,
     * so an absent key yields a default instead of an exception. For example, a missing "num"
     * gives 0, and "num":"3" gives 3 because org.json converts numeric strings. Assignments are
     * independent of each other, so their order does not matter.
     */
    public TradeDetailModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            feedback = jsonObject.optInt("feedback");
            orderNo = jsonObject.optString("order_no");
            giftDrawbackNum = jsonObject.optInt("gift_drawback_num");
            shopId = jsonObject.optString("shop_id");
            createdTime = jsonObject.optString("created_time");
            useTime = jsonObject.optString("use_time");
            refundState = jsonObject.optInt("refund_state");
            hasFenxaoGoods = jsonObject.optInt("has_fenxao_goods");
            tourist = jsonObject.optString("tourist");
            expressName = jsonObject.optString("express_name");
            customerSex = jsonObject.optString("customer_sex");
            orderState = jsonObject.optString("order_state");
            realPay = jsonObject.optString("real_pay");
            successTime = jsonObject.optString("success_time");
            expressTime = jsonObject.optString("express_time");
            refundTime = jsonObject.optString("refund_time");
            tel = jsonObject.optString("tel");
            stockState = jsonObject.optInt("stock_state");
            isFreePostage = jsonObject.optString("is_free_postage");
            sex = jsonObject.optString("sex");
            num = jsonObject.optInt("num");
            payNoPostage = jsonObject.optString("pay_no_postage");
            // The key is camelCase, unlike its neighbours, so renaming it to snake_case would
            // silently leave the flag false.
            isAllowLaterReceive = jsonObject.optBoolean("isAllowLaterReceive");
            payTime = jsonObject.optString("pay_time");
            expressState = jsonObject.optString("express_state");
            expressType = jsonObject.optString("express_type");
            bookTime = jsonObject.optString("book_time");
            expressId = jsonObject.optInt("express_id");
            changeExpress = jsonObject.optInt("change_express");
            state = jsonObject.optInt("state");
            customerId = jsonObject.optString("customer_id");
            hasChild = jsonObject.optString("has_child");
            giftDrawbackOpen = jsonObject.optInt("gift_drawback_open");
            shopType = jsonObject.optString("shop_type");
            confirmTime = jsonObject.optString("confirm_time");
            giftDrawbackPrice = jsonObject.optInt("gift_drawback_price");
            paymentId = jsonObject.optString("payment_id");
            isFans = jsonObject.optString("is_fans");
            closeStateStr = jsonObject.optString("close_state_str");
            // Only the list fields go through SDKUtil.jsonToList; the element class passed decides
            // what type each list holds.
            items = SDKUtil.jsonToList(jsonObject, "items", TradeOrderModel.class);
            stateStr = jsonObject.optString("state_str");
            expressNo = jsonObject.optString("express_no");
            useUmp = jsonObject.optString("use_ump");
            activityType = jsonObject.optString("activity_type");
            features = jsonObject.optString("features");
            decrease = jsonObject.optString("decrease");
            customerName = jsonObject.optString("customer_name");
            customerProvince = jsonObject.optString("customer_province");
            innerTransactionNumber = jsonObject.optString("inner_transaction_number");
            kdtId = jsonObject.optString("kdt_id");
            outerTransactionNumber = jsonObject.optString("outer_transaction_number");
            userName = jsonObject.optString("user_name");
            refundPay = jsonObject.optString("refund_pay");
            postage = jsonObject.optString("postage");
            bankPay = jsonObject.optString("bank_pay");
            customer = jsonObject.optString("customer");
            kind = jsonObject.optInt("kind");
            customerType = jsonObject.optString("customer_type");
            refundType = jsonObject.optInt("refund_type");
            serverTime = jsonObject.optInt("server_time");
            storeId = jsonObject.optString("store_id");
            originalRealPay = jsonObject.optString("original_real_pay");
            currency = jsonObject.optString("currency");
            id = jsonObject.optString("id");
            closeTime = jsonObject.optString("close_time");
            buyWay = jsonObject.optString("buy_way");
            orderType = jsonObject.optString("order_type");
            giftOrderStatus = jsonObject.optInt("gift_order_status");
            customerCity = jsonObject.optString("customer_city");
            buyerPermissions = SDKUtil.jsonToList(jsonObject, "buyer_permissions", ServerActionModel.class);
            updateTime = jsonObject.optString("update_time");
            normal = jsonObject.optString("normal");
            buyerPhone = jsonObject.optString("buyer_phone");
            feedbackStr = jsonObject.optString("feedback_str");
            expireTime = jsonObject.optString("expire_time");
            isAllowConfirmReceive = jsonObject.optBoolean("isAllowConfirmReceive");
            feedbackTime = jsonObject.optString("feedback_time");
            // Assigns a field declared after the constructor. Declaration position does not
            // matter, because every field belongs to the instance before this body runs.
            buyWayStr = jsonObject.optString("buy_way_str");
            closeState = jsonObject.optInt("close_state");
            payState = jsonObject.optString("pay_state");
            pay = jsonObject.optString("pay");
            acquireNo = jsonObject.optString("acquire_no");
            buyerId = jsonObject.optString("buyer_id");
            // String.class makes the tags a list of plain strings rather than model objects.
            orderTags = SDKUtil.jsonToList(jsonObject, "order_tags", String.class);
            buyerDetailUrl = jsonObject.optString("buyer_detail_url");
        }
    }

    /**
     * Declared below the constructor, but an initializer added here would still run before the
     * constructor body. The JSON value assigned in the constructor would therefore overwrite it,
     * not the reverse.
     */
    private String buyWayStr;

    /**
     * Returns the first order line, or null when items is null (constructor got null) or empty.
     * For example, with three items it returns items.get(0). Callers must null-check the result.
     */
    public TradeOrderModel getMainGoods() {
        if (items != null && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    public String getAcquireNo() {
        return acquireNo;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getBankPay() {
        return bankPay;
    }

    public String getBookTime() {
        return bookTime;
    }

    public String getBuyWay() {
        return buyWay;
    }

    /**
     * Text read from buy_way_str; getBuyWay returns the separate buy_way value.
     */
    public String getBuyWayStr() {
        return buyWayStr;
    }

    public String getBuyerDetailUrl() {
        return buyerDetailUrl;
    }

    public String getBuyerId() {
        return buyerId;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it are visible through later
     * calls.
     */
    public List<ServerActionModel> getBuyerPermissions() {
        return buyerPermissions;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public int getChangeExpress() {
        return changeExpress;
    }

    /**
     * closeState comes from close_state via optInt, so a missing or non-numeric value reads as 0.
     */
    public int getCloseState() {
        return closeState;
    }

    public String getCloseStateStr() {
        return closeStateStr;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerProvince() {
        return customerProvince;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getDecrease() {
        return decrease;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressState() {
        return expressState;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getFeatures() {
        return features;
    }

    /**
     * feedback is the integer from feedback; getFeedbackStr returns the separate text key.
     */
    public int getFeedback() {
        return feedback;
    }

    public String getFeedbackStr() {
        return feedbackStr;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public int getGiftDrawbackNum() {
        return giftDrawbackNum;
    }

    public int getGiftDrawbackOpen() {
        return giftDrawbackOpen;
    }

    public int getGiftDrawbackPrice() {
        return giftDrawbackPrice;
    }

    public int getGiftOrderStatus() {
        return giftOrderStatus;
    }

    public String getHasChild() {
        return hasChild;
    }

    public int getHasFenxaoGoods() {
        return hasFenxaoGoods;
    }

    public String getId() {
        return id;
    }

    public String getInnerTransactionNumber() {
        return innerTransactionNumber;
    }

    /**
     * The getter uses a getIs prefix on an isAllow field, so the method name repeats the prefix.
     */
    public boolean getIsAllowConfirmReceive() {
        return isAllowConfirmReceive;
    }

    public boolean getIsAllowLaterReceive() {
        return isAllowLaterReceive;
    }

    public String getIsFans() {
        return isFans;
    }

    public String getIsFreePostage() {
        return isFreePostage;
    }

    /**
     * Same list getMainGoods reads from; changing it changes what getMainGoods returns.
     */
    public List<TradeOrderModel> getItems() {
        return items;
    }

    public String getKdtId() {
        return kdtId;
    }

    public int getKind() {
        return kind;
    }

    public String getNormal() {
        return normal;
    }

    public int getNum() {
        return num;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    /**
     * Returns the held tag list, which is null when the constructor got a null object.
     */
    public List<String> getOrderTags() {
        return orderTags;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOriginalRealPay() {
        return originalRealPay;
    }

    public String getOuterTransactionNumber() {
        return outerTransactionNumber;
    }

    public String getPay() {
        return pay;
    }

    public String getPayNoPostage() {
        return payNoPostage;
    }

    public String getPayState() {
        return payState;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPostage() {
        return postage;
    }

    public String getRealPay() {
        return realPay;
    }

    public String getRefundPay() {
        return refundPay;
    }

    /**
     * refundState comes from refund_state via optInt; 0 is also what an absent key produces.
     */
    public int getRefundState() {
        return refundState;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public int getRefundType() {
        return refundType;
    }

    /**
     * serverTime comes from optInt, so an absent key and an explicit 0 read the same.
     */
    public int getServerTime() {
        return serverTime;
    }

    public String getSex() {
        return sex;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopType() {
        return shopType;
    }

    /**
     * Integer state; getStateStr returns the separate state_str text.
     */
    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public int getStockState() {
        return stockState;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public String getTel() {
        return tel;
    }

    public String getTourist() {
        return tourist;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getUseUmp() {
        return useUmp;
    }

    /**
     * userName comes from user_name via optString, so it is null only when the constructor got a
     * null object.
     */
    public String getUserName() {
        return userName;
    }

}
