/*
 * Stand-in for the analytics SDK's entry point (com.dortefen.wmda, a cloud analytics service not served
 * on Maven Central). The client it makes keeps the events in memory and writes them to the log; nothing
 * leaves the machine.
 */
package com.dortefen.wmda.analysis;

import android.content.Context;
import android.util.Log;

import com.dortefen.wmda.analysis.api.IDataAnalysisClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataAnalysisApi {

    public static IDataAnalysisClient create(Context context, String appId, String appKey) {
        return new IDataAnalysisClient() {
            private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

            @Override
            public void trackEvent(long eventId, Map<String, String> tags) {
                String event = eventId + " " + new LinkedHashMap<>(tags);
                events.add(event);
                Log.d("DataAnalysisApi", event);
            }
        };
    }
}
