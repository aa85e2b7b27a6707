package cn.sh.cares.csx.service;

import android.content.Context;

import cn.sh.cares.csx.utils.GetServerUrl;
import cn.sh.cares.csx.vo.UpdateInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新版本信息获取
 **/

public class UpdateInfoService{
	public UpdateInfoService(Context context) {

	}



	/**
	 * Reads update.txt under the server URL and splits it on '&'. Fields 1 to 3 are version,
	 * description and download address, and field 0 is not used. For example, "a&2.0&notes&path"
	 * gives version "2.0", description "notes" and url "path".
	 */
	public UpdateInfo getUpDateInfo() throws Exception {

        String url = GetServerUrl.getUrl();
        url += "/update.txt";
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream(), "gbk"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so a multi-line file is joined into one string
                // before splitting.
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null)
                conn.disconnect();
        }
        // Read errors are rethrown to the caller, and short content shows up as an index exception
        // below, which reaches the caller.
        String content = sb.toString();
		UpdateInfo updInfo = new UpdateInfo();
		updInfo.setVersion(content.split("&")[1]);
		updInfo.setDescription(content.split("&")[2]);
        updInfo.setUrl(content.split("&")[3]);
		return updInfo;
	}

}
