package com.torrato.quDancing.model.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads an int that the server may send as a string, a decimal or an empty string; what is no
 * number reads as 0.
 */
public class BadIntegerDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return (int) Double.parseDouble(json.getAsString().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
