/*
 * Stand-in for the analytics SDK's client interface (com.dortefen.wmda, not served on Maven Central).
 * Only the member WnnEventReport calls.
 */
package com.dortefen.wmda.analysis.api;

import java.util.Map;

public interface IDataAnalysisClient {
    void trackEvent(long eventId, Map<String, String> tags);
}
