/*
 * Turns a JSON text, held since construction, into a list of recommendation groups, parsing it
 * again with a fresh Gson on every call.
 */
package com.welriren.poemasdeamistad.recommendations;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welriren.poemasdeamistad.exceptions.GsonParseException;

import java.util.ArrayList;

public class Recommendations {
    private String data;

    public Recommendations(String data) {
        this.data = data;
    }


    public ArrayList<RecommendationGroup> getRecommendationGroupList() throws GsonParseException {
        Gson gson = new Gson();
        ArrayList<RecommendationGroup> recommendationGroupList = new ArrayList<RecommendationGroup>();
        try {
            // Expects data to be a top-level JSON array; each element becomes one
            // RecommendationGroup, kept in array order when copied below.
            RecommendationGroup[] recommendationGroups = gson.fromJson(data, RecommendationGroup[].class);
            for (RecommendationGroup recommendationGroup : recommendationGroups) {
                // Add the recommendation group to the list.
                recommendationGroupList.add(recommendationGroup);
            }
            return recommendationGroupList;
        } catch (JsonParseException e) {
            // Gson parse failures, syntax errors included, reach callers only as the checked
            // GsonParseException built from them.
            throw new GsonParseException(e);
        }
    }
}
