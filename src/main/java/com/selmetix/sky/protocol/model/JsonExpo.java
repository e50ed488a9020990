/*
 * Wraps a mutable fastjson JSONObject together with a struct-mode flag that defaults to true.
 */
package com.selmetix.sky.protocol.model;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.init.iface.IData;

import app.common.JsonUtils;

public class JsonExpo implements IData{

    JSONObject json = new JSONObject();

    public boolean isStructMode = true;

    public JSONObject getJsonObj(){
        return json;
    }

    public boolean isStructMode() {
        return isStructMode;
    }

    public void setJson(String jsonObject){
         JSONObject jsonObj = JsonUtils.parseJsonObject(jsonObject);
        // Text that cannot be parsed leaves the previous object in place. setJsonObj, by contrast,
        // replaces the object even with null.
        if(jsonObj!=null){
            this.json = jsonObj;
        }
    }
    public void setJsonObj(JSONObject jsonObject){
        this.json = jsonObject;
    }

    public void setStructMode(boolean flag) {
        this.isStructMode = flag;
    }
}
