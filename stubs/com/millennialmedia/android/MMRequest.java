/*
 * Stand-in for the banner ad SDK's ad request: it only holds the targeting the app hands it.
 */
package com.millennialmedia.android;

public class MMRequest {

    private String gender;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
