/*
 * Reads a PIATS code lookup reply into a single PIATSModel. readJsonObject parses the text.
 * getDataModle then copies each field of the nested "info" object onto the model through the
 * JsonPacket helpers, using getInt for "retcode" and getString for every other field. A failure
 * gives null rather than a partly filled model, because model is assigned only after getDataModle
 * returns.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.PIATSModel;

import org.json.JSONObject;

/**
 * PIATS码
 *
 */

public class PIATSJsonNewUtils extends JsonPacket {

    public PIATSJsonNewUtils(Context context) {
        super(context);
    }

    /**
     * Both catch branches end with model null. A caller gets either a fully built model or null,
     * and must check for null.
     */
    public PIATSModel readJsonObject(String res) {
        PIATSModel model = null;
        try {
            JSONObject json = new JSONObject(res);
            model = getDataModle(json);
        } catch (NullPointerException e) {
            e.printStackTrace();
            model = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
        return model;
    }

    /**
     * Requires an "info" object at the top level. getJSONObject throws if it is absent or not an
     * object, and readJsonObject turns that into a null result.
     */
    private PIATSModel getDataModle(JSONObject json_obj) throws Exception {
        PIATSModel dataModle = new PIATSModel();
        JSONObject jsonObject = json_obj.getJSONObject("info");
        dataModle.setExpired(getString("expired", jsonObject));
        dataModle.setLicense_number(getString("license_number", jsonObject));
        dataModle.setThumb_url(getString("thumb_url", jsonObject));
        dataModle.setLast_time(getString("last_time", jsonObject));
        dataModle.setFlow(getString("flow", jsonObject));
        dataModle.setPkg_spec(getString("pkg_spec", jsonObject));
        dataModle.setSale_time(getString("sale_time", jsonObject));
        dataModle.setTitle(getString("title", jsonObject));
        dataModle.setPrepn_type(getString("prepn_type", jsonObject));
        dataModle.setQuery_time(getString("query_time", jsonObject));
        dataModle.setPrepn_unit(getString("prepn_unit", jsonObject));
        dataModle.setPkg_unit(getString("pkg_unit", jsonObject));
        dataModle.setIssue_expiry(getString("issue_expiry", jsonObject));
        dataModle.setFirst_query(getString("first_query", jsonObject));
        dataModle.setIs_sale(getString("is_sale", jsonObject));
        // retcode is the only field read through getInt rather than getString.
        dataModle.setRetcode(getInt("retcode", jsonObject));
        dataModle.setLast_ent(getString("last_ent", jsonObject));
        dataModle.setProduction_batch(getString("production_batch", jsonObject));
        dataModle.setStatus(getString("status", jsonObject));
        dataModle.setSale_ent(getString("sale_ent", jsonObject));
        dataModle.setCode(getString("code", jsonObject));
        dataModle.setProduction_date(getString("production_date", jsonObject));
        dataModle.setSpecifications(getString("specifications", jsonObject));
        dataModle.setCategory(getString("category", jsonObject));
        dataModle.setManufacturer(getString("manufacturer", jsonObject));
        dataModle.setExpiry_date(getString("expiry_date", jsonObject));
        return dataModle;
    }
}
