// Stands in for UMeng's com.umeng.commonsdk.UMConfigure (the real jar fails the JVM verifier and
// talks to UMeng's servers): the SDK's log switch, which has nothing to switch here.
package com.umeng.commonsdk;

public class UMConfigure {
    public static void setLogEnabled(boolean enabled) {
    }
}
