/*
 * Holds descriptive text for one medicine item, keyed by itemid, in seventeen String fields. Each
 * setter stores its argument unchanged, and no field depends on another, so the fields can be set
 * in any order. Null or empty text passes straight through, and display code has to handle both.
 */
package com.example.administrator.caigou51.bean;

/*
 * 【药说】实体类
 * */
public class GoodsSayBean {
    /**
     * itemid is the only identifier in the class. It is a String like every other field, so
     * lookups by it are String comparisons.
     */
    private String itemid;
    private String title;
    private String corporation;
    /**
     * is_prescription_medicine is a String, not a boolean. Callers must test it by comparing its
     * text, and when it is unset it is null rather than false.
     */
    private String is_prescription_medicine;
    private String component;
    private String properties;
    private String indication;
    private String usage_dosage;
    private String untoward_effect;
    private String contraindication;
    private String announcements;
    private String drug_interaction;
    private String depot;
    private String packaging;
    private String period_of_validity;
    private String pregnant_lactating;
    private String children;

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setIs_prescription_medicine(String is_prescription_medicine) {
        this.is_prescription_medicine = is_prescription_medicine;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setUsage_dosage(String usage_dosage) {
        this.usage_dosage = usage_dosage;
    }

    public void setUntoward_effect(String untoward_effect) {
        this.untoward_effect = untoward_effect;
    }

    public void setContraindication(String contraindication) {
        this.contraindication = contraindication;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public void setDrug_interaction(String drug_interaction) {
        this.drug_interaction = drug_interaction;
    }

    public void setDepot(String depot) {
        this.depot = depot;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public void setPeriod_of_validity(String period_of_validity) {
        this.period_of_validity = period_of_validity;
    }

    public void setPregnant_lactating(String pregnant_lactating) {
        this.pregnant_lactating = pregnant_lactating;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    /**
     * Each getter returns the stored String reference as it is. An unset field gives null, not an
     * empty string, so concatenating it into text yields the word "null".
     */
    public String getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getIs_prescription_medicine() {
        return is_prescription_medicine;
    }

    public String getComponent() {
        return component;
    }

    public String getProperties() {
        return properties;
    }

    public String getIndication() {
        return indication;
    }

    public String getUsage_dosage() {
        return usage_dosage;
    }

    public String getUntoward_effect() {
        return untoward_effect;
    }

    public String getContraindication() {
        return contraindication;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public String getDrug_interaction() {
        return drug_interaction;
    }

    public String getDepot() {
        return depot;
    }

    public String getPackaging() {
        return packaging;
    }

    public String getPeriod_of_validity() {
        return period_of_validity;
    }

    public String getPregnant_lactating() {
        return pregnant_lactating;
    }

    public String getChildren() {
        return children;
    }
}
