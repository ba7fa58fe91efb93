package com.torrato.quDancing.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * The envelope of every backend answer: {"state": 1, "datas": ..., "error": "..."}. State 1 is
 * success; -119 means the member's key is no longer valid.
 */
public class ResultsModel implements Serializable {

    private int state;
    private String jsonDatas;
    private String stringDatas;
    private String errorMsg;

    public ResultsModel(int state, String errorMsg) {
        this.state = state;
        this.errorMsg = errorMsg;
    }

    /**
     * Text that is not such an object gives state -998 with the text as the message.
     */
    public static ResultsModel getInstanseFromStr(String str) {
        try {
            JsonObject json = new JsonParser().parse(str).getAsJsonObject();
            ResultsModel model = new ResultsModel(json.get("state").getAsInt(),
                    json.has("error") && !json.get("error").isJsonNull() ? json.get("error").getAsString() : "");
            JsonElement datas = json.get("datas");
            if (datas != null && !datas.isJsonNull()) {
                model.jsonDatas = datas.toString();
                model.stringDatas = datas.isJsonPrimitive() ? datas.getAsString() : model.jsonDatas;
            }
            return model;
        } catch (RuntimeException e) {
            return new ResultsModel(-998, String.valueOf(str));
        }
    }

    public Integer getState() {
        return state;
    }

    public String getJsonDatas() {
        return jsonDatas;
    }

    public String getStringDatas() {
        return stringDatas;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
