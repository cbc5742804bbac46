/*
 * Builds the JSON object for an AccountProfile one member at a time from its getters, copying the
 * scalar profile fields and reducing each rewards membership to its category and group ids.
 */
package com.ixmerex.fan.service.aws;

import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.model.rewards.fragments.RewardsMembershipSegment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes an AccountProfile through its getters, as a stored record may not be read field by field;
 * unset values are left out, so a profile holding only the edited fields updates only those.
 */
public class AccountProfileSerializer implements JsonSerializer<AccountProfile> {

    @Override
    public JsonElement serialize(AccountProfile src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        // addProperty stores a null getter value as a JSON null member; whether that member is
        // written or dropped depends on the Gson instance's null handling, which by default drops
        // it.
        json.addProperty("id", src.getId());
        json.addProperty("appId", src.getAppId());
        json.addProperty("_ts", src.get_ts());
        json.addProperty("schoolId", src.getSchoolId());
        json.addProperty("email", src.getEmail());
        json.addProperty("firstname", src.getFirstname());
        json.addProperty("lastname", src.getLastname());
        json.addProperty("username", src.getUsername());
        json.addProperty("phoneNumber", src.getPhoneNumber());
        json.addProperty("emailConfirmed", src.getEmailConfirmed());
        json.addProperty("totalCreditPoints", src.getTotalCreditPoints());
        json.addProperty("totalDebitPoints", src.getTotalDebitPoints());
        // A null membership list leaves the key out, while an empty list is written as [], so the
        // two reach the backend differently.
        if (src.getRewardsMemberships() != null) {
            JsonArray memberships = new JsonArray();
            for (RewardsMembershipSegment segment : src.getRewardsMemberships()) {
                JsonObject membership = new JsonObject();
                membership.addProperty("rewardsMembershipCategoryId", segment.getRewardsMembershipCategoryId());
                membership.addProperty("rewardsMembershipGroupId", segment.getRewardsMembershipGroupId());
                memberships.add(membership);
            }
            json.add("rewardsMemberships", memberships);
        }
        return json;
    }
}
