/*
 * Describes an order's totals, an order-level promotion name, and lists of address entries and
 * goods entries. Totals are doubles that default to 0.0. Per-item quantities and prices in
 * GoodsEntity are mostly Strings, so any arithmetic across the two levels needs parsing first. The
 * outer class does not implement Serializable, while both nested entity classes do. Every getter
 * returns the stored value or list object unchanged, and no method derives or checks anything.
 */
package com.example.administrator.caigou51.bean;

import java.io.Serializable;
import java.util.List;

public class CheckOrderBean {

    /**
     * These order-level amounts are doubles. An unset amount reads as 0.0, which a caller cannot
     * tell apart from a real zero.
     */
    private double discount_amount;
    private String order_promotion_name;
    private double pay_amount;
    private double total_amount;

    /**
     * Both lists are null until their setter runs. The getters return those same list objects, so
     * callers must check for null, and any edit through a returned list changes this bean.
     */
    private List<AddressEntity> address;
    private List<GoodsEntity> goods;

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setOrder_promotion_name(String order_promotion_name) {
        this.order_promotion_name = order_promotion_name;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public void setAddress(List<AddressEntity> address) {
        this.address = address;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public String getOrder_promotion_name() {
        return order_promotion_name;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public List<AddressEntity> getAddress() {
        return address;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * Implements Serializable so a single goods entry can be handed on through Java serialization.
     * Its fields are Strings and one float, all of which serialize directly.
     */
    public static class GoodsEntity implements Serializable{
        private String amount;
        private String itemid;
        private String number;
        private String product_spec;
        private String promotion;
        private String promotion_name;
        /**
         * This is the only numeric field in GoodsEntity: a float that defaults to 0.0f. amount,
         * number and ship_price are Strings and must be parsed before they are combined with it.
         * Float precision applies here; for example, 0.1f is stored as about 0.100000001.
         */
        private float promotion_price;
        private String ship_price;
        private String status;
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

        public void setProduct_spec(String product_spec) {
            this.product_spec = product_spec;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }

        public void setPromotion_price(float promotion_price) {
            this.promotion_price = promotion_price;
        }

        public void setShip_price(String ship_price) {
            this.ship_price = ship_price;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getProduct_spec() {
            return product_spec;
        }

        public String getPromotion() {
            return promotion;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public float getPromotion_price() {
            return promotion_price;
        }

        public String getShip_price() {
            return ship_price;
        }

        public String getStatus() {
            return status;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Implements Serializable like GoodsEntity. Holds address text, area and region names, contact
     * and company-related fields. Every field is a String except is_default.
     */
    public static class AddressEntity implements Serializable{
        private String address;
        private String areaid;
        private String areaname;

        /**
         * These accessors sit above the region_name declaration, which is legal in Java and
         * changes nothing.
         */
        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        private String region_name;
        private String company_name;
        private String charter;
        private String gsp;
        /**
         * is_verified is a String while is_default is an int. Code reading the two must compare
         * one as text and the other as a number.
         */
        private String is_verified;
        private String license;

        public String getCharter() {
            return charter;
        }

        public void setCharter(String charter) {
            this.charter = charter;
        }

        public String getGsp() {
            return gsp;
        }

        public void setGsp(String gsp) {
            this.gsp = gsp;
        }

        public String getIs_verified() {
            return is_verified;
        }

        public void setIs_verified(String is_verified) {
            this.is_verified = is_verified;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * note is declared after its accessors. Its behaviour is the same as that of the fields
         * declared at the top.
         */
        private String note;

        /**
         * is_default is an int, so an entry whose setter never ran reads as 0 rather than null.
         */
        private int is_default;
        private String itemid;
        private String mobile;
        private String postcode;
        private String truename;
        private String username;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }


        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaid() {
            return areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getCompany_name() {
            return company_name;
        }



        public int getIs_default() {
            return is_default;
        }

        public String getItemid() {
            return itemid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getTruename() {
            return truename;
        }

        public String getUsername() {
            return username;
        }
    }
}
