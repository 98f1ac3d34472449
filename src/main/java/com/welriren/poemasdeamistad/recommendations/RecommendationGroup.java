/*
 * Holds a title and its list of recommendations; nothing here assigns them, so both start as null.
 */
package com.welriren.poemasdeamistad.recommendations;

import java.util.ArrayList;

public class RecommendationGroup {
    private String title;
    private ArrayList<Recommendation> recommendations;

    public String getTitle() {
        return title;
    }

    public ArrayList<Recommendation> getRecommendations() {
        return recommendations;
    }
}
