package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Google Analytics' MapBuilder: builds an event hit as a map of its fields. */
public class MapBuilder {
    private final Map<String, String> map = new LinkedHashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        // Keys are plain names like eventLabel, unlike Google Analytics' keys such as &el.
        builder.map.put("hitType", "event");
        builder.map.put("eventCategory", category);
        builder.map.put("eventAction", action);
        builder.map.put("eventLabel", label);
        builder.map.put("eventValue", value == null ? null : value.toString());
        return builder;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(map);
    }
}
