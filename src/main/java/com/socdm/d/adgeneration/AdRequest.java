/*
 * Carries the settings for one ad request: a location id, schedule ids that errored, MRAID and
 * child-directed flags, header-bidding and label-targeting objects and a filler limit. It also
 * holds a fixed SDK version string and a schedule count of 1. toString renders every field as a
 * multi-line text block.
 */
package com.socdm.d.adgeneration;

import java.util.ArrayList;
import java.util.List;

import jp.obnotia.sscore.type.Optional;

final class AdRequest {
    final String sdkVersion;
    /**
     * These four fields are not final, unlike the rest, so they can be set after construction;
     * each starts as Optional.a().
     */
    Optional device;
    Optional appInfo;
    Optional adId;
    Optional location;

    final int scheduleCount;
    final List errorScheduleIds;
    final HeaderBiddingParams headerBiddingParams;
    final LabelTargeting labelTargeting;
    final boolean mraidEnabled;
    final int fillerLimit;
    final String locationId;
    final boolean childDirectedEnabled;


    AdRequest(String locationId, ArrayList errorScheduleIds, boolean mraidEnabled,
              HeaderBiddingParams headerBiddingParams, LabelTargeting labelTargeting,
              int fillerLimit, boolean childDirectedEnabled) {
        this.locationId = locationId;
        // The list is stored as passed with no copy, so later changes to the caller's list show
        // through here.
        this.errorScheduleIds = errorScheduleIds;
        this.mraidEnabled = mraidEnabled;
        this.headerBiddingParams = headerBiddingParams;
        this.labelTargeting = labelTargeting;
        this.sdkVersion = "2.29.1";
        this.device = Optional.a();
        this.appInfo = Optional.a();
        this.adId = Optional.a();
        this.location = Optional.a();
        this.scheduleCount = 1;
        this.fillerLimit = fillerLimit;
        this.childDirectedEnabled = childDirectedEnabled;
    }

    @Override
    public String toString() {
        return "AdRequest " +
                "{\n" +
                "locationId: " + this.locationId + ",\n" +
                "errorScheduleIds: " + this.errorScheduleIds + ",\n" +
                "isMraidEnabled: " + this.mraidEnabled + ",\n" +
                "headerBiddingParams: " + this.headerBiddingParams + ",\n" +
                "labelTargeting: " + this.labelTargeting + ",\n" +
                "isChildDirectedEnabled: " + this.childDirectedEnabled + ",\n" +
                "scheduleCount: " + this.scheduleCount + ",\n" +
                "location: " + this.location + ",\n" +
                "sdkVersion: " + this.sdkVersion + ",\n" +
                "device: " + this.device + ",\n" +
                "appInfo: " + this.appInfo + ",\n" +
                "adId: " + this.adId + ",\n" +
                "fillerLimit: " + this.fillerLimit + ",\n" +
                "}";
    }
}
