// Stand-in for the ad SDK (an ad service, not rebuilt here): the custom parameters of an ad request.
package com.my.target.common;

public class CustomParams {
    private String mrgsAppId;
    private String mrgsId;
    private String mrgsUserId;

    public void setMrgsAppId(String mrgsAppId) {
        this.mrgsAppId = mrgsAppId;
    }

    public void setMrgsId(String mrgsId) {
        this.mrgsId = mrgsId;
    }

    public void setMrgsUserId(String mrgsUserId) {
        this.mrgsUserId = mrgsUserId;
    }

    @Override
    public String toString() {
        return "mrgsAppId=" + mrgsAppId + ", mrgsId=" + mrgsId + ", mrgsUserId=" + mrgsUserId;
    }
}
