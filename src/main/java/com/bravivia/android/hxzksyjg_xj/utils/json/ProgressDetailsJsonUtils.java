/*
 * Reads one progress detail record, a flat JSON object, into a ProgressDetailsModel.
 * readJsonObject parses the text, and getDataModle copies eleven string fields, from accepted
 * through notifContent, onto the model. Any exception yields null, because details is assigned
 * only after getDataModle returns.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.ProgressDetailsModel;

import org.json.JSONObject;

//投诉举报进度详情

public class ProgressDetailsJsonUtils extends JsonPacket {

    public ProgressDetailsJsonUtils(Context context) {
        super(context);
    }

    /**
     * Both catch branches leave details null, so callers must check for null rather than expect an
     * empty model.
     */
    public ProgressDetailsModel readJsonObject(String res) {
        ProgressDetailsModel details = null;
        try {
            JSONObject json = new JSONObject(res);
            details = getDataModle(json);
        } catch (NullPointerException e) {
            e.printStackTrace();
            details = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
        return details;
    }

    /**
     * Expects the fields at the top level of the reply, not under a wrapper such as "d" or "info".
     */
    private ProgressDetailsModel getDataModle(JSONObject jsonObject) throws Exception {
        ProgressDetailsModel dataModle = new ProgressDetailsModel();
        dataModle.setAccepted(getString("accepted", jsonObject));
        dataModle.setCompanyName(getString("companyName", jsonObject));
        dataModle.setState(getString("state",jsonObject));
        dataModle.setStartTime(getString("startTime", jsonObject));
        dataModle.setNotifTime(getString("notifTime", jsonObject));
        dataModle.setIsFree(getString("isFree", jsonObject));
        dataModle.setReceiveTime(getString("receiveTime", jsonObject));
        dataModle.setCostTime(getString("costTime", jsonObject));
        dataModle.setReportTime(getString("reportTime", jsonObject));
        dataModle.setPermitNo(getString("permitNo", jsonObject));
        dataModle.setNotifContent(getString("notifContent", jsonObject));

        return dataModle;
    }
}
