/*
 * Bundles initial settings and a member so both can be passed on together; only the constructor
 * sets them.
 */
package jp.daltarix.android.model;

public class NavigationBuildInfoContainer {

    InitialSettings mInitialSettings;
    Member mMember;

    public NavigationBuildInfoContainer(InitialSettings initialSettings, Member member) {
        mInitialSettings = initialSettings;
        mMember = member;
    }

    public InitialSettings getInitialSettings() { return mInitialSettings; }

    public Member getMember() { return mMember; }

}
