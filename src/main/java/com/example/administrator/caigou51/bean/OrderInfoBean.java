/*
 * Mutable holder for one order record: nine scalar fields (strings, an int count and a double
 * pay_amount) plus a list of nested GoodsEntity entries. Values go in through setters and come
 * back unchanged through getters, with no validation or conversion between them. Any String field
 * or the goods list never set reads back as null; numbers and pay_amount read back as 0.
 */
package com.example.administrator.caigou51.bean;

import java.util.List;

public class OrderInfoBean {
    private String express_number;
    private String express_type;
    private String note;
    private int numbers;
    private String order_id;
    /**
     * Held as a double, unlike the String amount and price in GoodsEntity; nothing here converts
     * between them or checks that the entries add up to this value.
     */
    private double pay_amount;
    private String status;
    private String updatetime;
    private List<GoodsEntity> goods;

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }

    public void setExpress_type(String express_type) {
        this.express_type = express_type;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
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

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getGoods.
     */
    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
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

    public int getNumbers() {
        return numbers;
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

    public String getUpdatetime() {
        return updatetime;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * One entry of the goods list. Every field, including number, amount and price, is a String,
     * so callers must parse them before doing any arithmetic.
     */
    public static class GoodsEntity {
        private String amount;
        private String itemid;
        private String number;
        /**
         * Kept separately on each entry; nothing ties it to the enclosing order's order_id.
         */
        private String order_id;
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

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getOrder_id() {
            return order_id;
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
