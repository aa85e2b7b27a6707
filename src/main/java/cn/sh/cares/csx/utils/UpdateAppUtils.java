/*
 * Reads update details from the app's bundled version.xml asset and reports the installed version
 * name. getUpdataInfo pull-parses that asset and copies the text of content elements into a new
 * UpdataInfo. getVersion asks the PackageManager for this package's versionName, and falls back to
 * a string resource when the lookup fails.
 */
package cn.sh.cares.csx.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Xml;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.Application;
import cn.sh.cares.csx.vo.verson.UpdataInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class UpdateAppUtils {

	/**
	 * The asset is opened before the try, so a missing asset throws before any close is needed.
	 * Each content tag overwrites the message, so the last one wins; with none, the UpdataInfo
	 * comes back as constructed.
	 */
	public static UpdataInfo getUpdataInfo() throws Exception {
		InputStream isXml = Application.getContext().getAssets().open("version.xml");
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(isXml, "utf-8");
			int type = parser.getEventType();
			UpdataInfo info = new UpdataInfo();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("content".equals(parser.getName())) {
						info.setMessage(parser.nextText());
					}
					break;
				}
				// Advancing here, including after nextText, carries the loop on to END_DOCUMENT;
				// malformed XML makes next throw, and the exception leaves the method only after
				// the finally block closes the stream.
				type = parser.next();
			}
			return info;
		} finally {
			// A failure while closing is swallowed so it cannot replace the parse result or an
			// exception already in flight.
			try {
				isXml.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
	private static String getVersion() {
		String sVer;
		try {
			PackageInfo info = Application.getContext().getPackageManager().getPackageInfo(Application.getContext().getPackageName(), 0);
			sVer = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			sVer = Application.getContext().getString(R.string.dialog_update_verson_no);
		}
		return sVer;
	}



    /**
     * Encodes the string as UTF-8 bytes and wraps them in an in-memory stream; on any exception,
     * such as a null argument, it prints the trace and returns null.
     */
    private InputStream Str2Inputstr(String dataStrOne) {
        try {
            ByteArrayInputStream is;
            is = new ByteArrayInputStream(dataStrOne.getBytes("UTF-8"));
            return is;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }





}
