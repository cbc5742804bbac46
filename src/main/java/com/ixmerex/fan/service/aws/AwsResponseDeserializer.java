package com.ixmerex.fan.service.aws;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * Reads a backend answer, an object keyed by ModelEnum name whose values are arrays of records:
 * each record is stored through the data service and its id put in the answer's id map. Keys that
 * no model backs are skipped.
 */
public class AwsResponseDeserializer implements JsonDeserializer<AwsResponse> {

    @Override
    public AwsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        AwsResponse response = new AwsResponse();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            ModelEnum modelEnum = ModelEnum.fromString(entry.getKey());
            // Unknown keys and non-array values are skipped rather than failing the whole answer.
            if (modelEnum == null || !entry.getValue().isJsonArray()) {
                continue;
            }
            ArrayList<String> ids = new ArrayList<>();
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                Model record = context.deserialize(element, modelEnum.getClazz());
                // Each record is saved as it is read, so an exception in a later record leaves the
                // earlier ones stored.
                App.dataService().saveRealmObject(record);
                ids.add(record.getId());
            }
            // An empty array still puts its key, with an empty list.
            response.getIdMap().put(entry.getKey(), ids);
        }
        return response;
    }
}
