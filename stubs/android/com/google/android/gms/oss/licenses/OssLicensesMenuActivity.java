// Stand-in for Google Play services' OssLicensesMenuActivity (play-services-oss-licenses is not
// served here): the screen that lists the open-source licences. The list is made by a Gradle plugin
// that this build does not run, so the screen shows its title and an empty list.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed here; the library's static setActivityTitle, absent here, changes it.
        setTitle("Open source licenses");
        setContentView(new ListView(this));
    }
}
