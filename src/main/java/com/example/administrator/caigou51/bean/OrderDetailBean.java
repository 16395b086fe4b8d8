/*
 * Holds one order's details: buyer contact fields, payment name, express fields, status, note and
 * totals, plus a list of goods lines. pay_amount and total_amount are doubles while
 * discount_amount is a String. Combining them, for example total minus discount, needs
 * Double.parseDouble on the discount first. Getters return stored values and the same goods list
 * object, and nothing is computed here.
 */
package com.example.administrator.caigou51.bean;

import java.util.List;

/**
 *  订单详情
 */
public class OrderDetailBean {


    private String addtime;
    private String buyer_address;
    private String buyer_mobile;

    /**
     * pay_name's accessors sit above its field declaration. Member order has no effect in Java.
     */
    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    private String pay_name;
    private String buyer_name;
    private String discount_amount;
    private String express_number;
    private String express_type;
    private String note;
    private String order_id;
    /**
     * An unset double reads as 0.0, which cannot be told apart from a real zero. Doubles also
     * carry binary rounding: for example, 0.1 + 0.2 gives 0.30000000000000004, so format these
     * values before display.
     */
    private double pay_amount;
    /**
     * status is free text. This class defines no allowed values and does not check them.
     */
    private String status;
    private double total_amount;
    /**
     * goods is null until setGoods runs, and getGoods returns that same list. Callers must check
     * for null, and their edits to the list alter this bean.
     */
    private List<GoodsEntity> goods;

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }

    public void setExpress_type(String express_type) {
        this.express_type = express_type;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBuyer_address() {
        return buyer_address;
    }

    public String getBuyer_mobile() {
        return buyer_mobile;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getExpress_number() {
        return express_number;
    }

    public String getExpress_type() {
        return express_type;
    }

    public String getNote() {
        return note;
    }

    public String getOrder_id() {
        return order_id;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public String getStatus() {
        return status;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * This type is separate from CheckOrderBean.GoodsEntity and does not implement Serializable.
     * Every field is a String, including price and number. A product such as price "2.50" times
     * number "4" = 10.0 therefore needs both values parsed first.
     */
    public static class GoodsEntity {
        private String amount;
        private String itemid;
        private String number;
        private String price;
        private String product_spec;
        private String thumb;
        private String title;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_spec(String product_spec) {
            this.product_spec = product_spec;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public String getItemid() {
            return itemid;
        }

        public String getNumber() {
            return number;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_spec() {
            return product_spec;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
