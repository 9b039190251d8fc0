// Stand-in for Firebase Instance ID: result of getInstanceId().
package com.google.firebase.iid;

/**
 * Unlike Firebase's interface, this one has no getId().
 */
public interface InstanceIdResult {

    String getToken();
}
