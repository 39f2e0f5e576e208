/*
 * Fills in the about screen from a shared layout. It makes three text views follow their links,
 * shows the app's package name, and shows when the app was last updated. The update time is read
 * as the last-modified time of the installed package file.
 */
package com.fenvetec.brainmatterlib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutActivity extends Activity {

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (com.fenvetec.android_util.R.layout.about);

        TextView email = (TextView) findViewById (com.fenvetec.android_util.R.id.aboutEmail);
        email.setMovementMethod (LinkMovementMethod.getInstance());

        TextView copyWrite = (TextView) findViewById (com.fenvetec.android_util.R.id.aboutCopyWrite);
        copyWrite.setMovementMethod (LinkMovementMethod.getInstance());

        TextView otherProducts = (TextView) findViewById (com.fenvetec.android_util.R.id.aboutOtherProducts);
        otherProducts.setMovementMethod (LinkMovementMethod.getInstance());

        TextView packageName = (TextView) findViewById (com.fenvetec.android_util.R.id.packageName);
        packageName.setText (getString (com.fenvetec.android_util.R.string.packageName) + ": " +
            getApplicationContext().getPackageName ());

        // the update date is taken from the last-modified time of the installed package file
        try {
            PackageInfo pi = getApplicationContext().getPackageManager().getPackageInfo (
                    getApplicationContext().getPackageName(), 0);
            ApplicationInfo app = pi.applicationInfo;

            // sourceDir is the path of the installed package archive.
            String appFile = app.sourceDir;
            // File.lastModified returns 0 when the file can't be read, so the epoch start would be
            // shown instead of an exception.
            Date lastModDate = new Date (new File (appFile).lastModified ());
            TextView updateDate = (TextView) findViewById(com.fenvetec.android_util.R.id.updateDate);
            // The pattern gives month/day/year with a 24-hour clock and seconds.
            updateDate.setText (getString (com.fenvetec.android_util.R.string.updated) + ": " +
                    (new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss").format (lastModDate)));
        }
        catch (Exception e) {
            // if the package info can't be read, the update date isn't shown
        }
    }
}
