// Stands in for GrowingIO's com.growingio.android.sdk.collection.Configuration (GrowingIO SDK, not
// served): the start options, kept so the start can be logged.
package com.growingio.android.sdk.collection;

public class Configuration {
    boolean debugMode;
    boolean testMode;
    boolean oaidEnabled;
    String channel;

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setOAIDEnable(boolean enabled) {
        this.oaidEnabled = enabled;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
