/*
 * A plain data holder for one lookup result: about two dozen text fields plus an int retcode, each
 * read and written only through its own getter and setter. No method validates, converts or
 * combines values, and instances share no state, so any reading of a field's format depends on
 * whoever fills it.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * Getter and setter names keep the underscores of the field names, so any code that looks members
 * up by name must use them exactly as written.
 */
public class PIATSModel {

    private String title;
    private String specifications;
    /**
     * Dates such as this one are kept as unparsed text; no date type or format check exists here.
     */
    private String expiry_date;
    /**
     * A yes/no style value held as a String, not a boolean; a check on it has to compare text.
     */
    private String is_sale;
    /**
     * The only primitive field: it reads as 0 until setRetcode is called, while every String field
     * reads as null until set.
     */
    private int retcode;
    private String manufacturer;
    private String category;
    private String code;
    private String flow;
    private String last_time;
    private String status;
    private String query_time;
    private String production_date;
    private String expired;
    private String license_number;
    private String thumb_url;

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    /**
     * These fields belong to the same instance as those above; declaring them between accessors
     * changes nothing about how they are stored or read.
     */
    private String prepn_type;
    private String pkg_spec;
    private String sale_time;
    private String prepn_unit;
    private String pkg_unit;
    private String issue_expiry;
    private String first_query;
    private String last_ent;
    private String production_batch;
    private String sale_ent;

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    /**
     * Returns null until setPkg_spec has been called, as do all String getters here.
     */
    public String getPkg_spec() {
        return pkg_spec;
    }

    /**
     * Returns 0 for an instance whose retcode was never set, which cannot be told apart from an
     * explicit 0.
     */
    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setPkg_spec(String pkg_spec) {
        this.pkg_spec = pkg_spec;
    }

    public String getSale_time() {
        return sale_time;
    }

    public void setSale_time(String sale_time) {
        this.sale_time = sale_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrepn_type() {
        return prepn_type;
    }

    public void setPrepn_type(String prepn_type) {
        this.prepn_type = prepn_type;
    }

    public String getQuery_time() {
        return query_time;
    }

    public void setQuery_time(String query_time) {
        this.query_time = query_time;
    }

    public String getPrepn_unit() {
        return prepn_unit;
    }

    public void setPrepn_unit(String prepn_unit) {
        this.prepn_unit = prepn_unit;
    }

    public String getPkg_unit() {
        return pkg_unit;
    }

    public void setPkg_unit(String pkg_unit) {
        this.pkg_unit = pkg_unit;
    }

    public String getIssue_expiry() {
        return issue_expiry;
    }

    public void setIssue_expiry(String issue_expiry) {
        this.issue_expiry = issue_expiry;
    }

    public String getFirst_query() {
        return first_query;
    }

    public void setFirst_query(String first_query) {
        this.first_query = first_query;
    }

    /**
     * Returned exactly as stored, with no mapping to true or false.
     */
    public String getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(String is_sale) {
        this.is_sale = is_sale;
    }

    public String getLast_ent() {
        return last_ent;
    }

    public void setLast_ent(String last_ent) {
        this.last_ent = last_ent;
    }

    public String getProduction_batch() {
        return production_batch;
    }

    public void setProduction_batch(String production_batch) {
        this.production_batch = production_batch;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSale_ent() {
        return sale_ent;
    }

    public void setSale_ent(String sale_ent) {
        this.sale_ent = sale_ent;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProduction_date() {
        return production_date;
    }

    public void setProduction_date(String production_date) {
        this.production_date = production_date;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }
}
