/*
 * Gathers home-page content in three lists (banner, prefecture and hotsell entries) plus a single
 * xn_id String. The outer bean only stores and returns list objects: each list is null until set,
 * and edits through a returned list change the bean. The three nested entity types are plain
 * holders and share no data with each other.
 */
package com.example.administrator.caigou51.bean;

import java.util.List;

/**
 *
 *  首页数据
 */
public class MainDataBean {

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public void setPrefecture(List<PrefectureEntity> prefecture) {
        this.prefecture = prefecture;
    }

    public void setHotsell(List<HotsellEntity> hotsell) {
        this.hotsell = hotsell;
    }

    /**
     * The lists are declared after their setters. Member order has no effect in Java.
     */
    private List<BannerEntity> banner;
    private List<PrefectureEntity> prefecture;
    private List<HotsellEntity> hotsell;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<PrefectureEntity> getPrefecture() {
        return prefecture;
    }

    public List<HotsellEntity> getHotsell() {
        return hotsell;
    }

    /**
     * xn_id is package-private, unlike the private lists, so same-package code can reach it
     * without the accessors. It is the only scalar field on the outer bean.
     */
    String xn_id;
    public String getXn_id() {
        return xn_id;
    }

    public void setXn_id(String xn_id) {
        this.xn_id=xn_id;
    }

    /**
     * Each banner holds a title, a url and an image_src, all Strings. Nothing here checks that url
     * or image_src is well-formed or non-null.
     */
    public static class BannerEntity {
        private String title;
        private String url;
        private String image_src;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage_src() {
            return image_src;
        }
    }

    public static class PrefectureEntity {
        /**
         * catid is an int here, while CategoryBean stores category ids as Strings. Matching the
         * two needs a conversion: for example, Integer.parseInt("12") gives 12, and
         * String.valueOf(12) gives "12". An unset catid reads as 0.
         */
        private int catid;
        private String catname;
        private String thumb;

        public void setCatid(int catid) {
            this.catid = catid;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * Holds the same String fields as GoodsBean plus promotion_name. The two classes are separate
     * types, so turning one into the other means copying field by field.
     */
    public static class HotsellEntity {
        private String title;
        private String itemid;
        private String price;
        private String ship_price;
        private String thumb;
        private String corporation;
        private String sales;
        private String promotion_price;
        private String promotion_name;

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        private String promotion;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setShip_price(String ship_price) {
            this.ship_price = ship_price;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setCorporation(String corporation) {
            this.corporation = corporation;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        /**
         * product_spec is declared among the setters. Its getter appears further down and acts on
         * this same field.
         */
        private String product_spec;

        public void setProduct_spec(String product_spec) {
            this.product_spec = product_spec;
        }

        public String getTitle() {
            return title;
        }

        public String getItemid() {
            return itemid;
        }

        public String getPrice() {
            return price;
        }

        public String getShip_price() {
            return ship_price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getCorporation() {
            return corporation;
        }

        public String getSales() {
            return sales;
        }

        public String getProduct_spec() {
            return product_spec;
        }

        public String getPromotion_price() {
            return promotion_price;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }
    }
}
