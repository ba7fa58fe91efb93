/*
 * Builds the Gson parser the models share. It registers custom number adapters so that every model
 * parsed through it reads doubles and integers the same way.
 */
package com.torrato.quDancing.model.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 生成解析器工具类
 * 方便生成解析器 以及
 * 统一处理引擎的一些解析方式
 */
public class ThtGosn {

    public static Gson genGson(){
        GsonBuilder g = new GsonBuilder();
        // Gson matches adapters by exact type, so the boxed and primitive forms each need their
        // own registration.
        g.registerTypeAdapter(Double.class, new BadDoubleDeserializer());
        g.registerTypeAdapter(double.class, new BadDoubleDeserializer());
        g.registerTypeAdapter(Integer.class, new BadIntegerDeserializer());
        g.registerTypeAdapter(int.class, new BadIntegerDeserializer());
        return g.create();
    }
}
