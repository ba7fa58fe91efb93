package com.torrato.quDancing.model.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads a double that the server may send as a string or an empty string; what is no number reads
 * as 0.
 */
public class BadDoubleDeserializer implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return Double.parseDouble(json.getAsString().trim());
        } catch (RuntimeException e) {
            return 0d;
        }
    }
}
