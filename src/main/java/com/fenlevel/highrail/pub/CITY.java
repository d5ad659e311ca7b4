/*
 * Describes one city entry or section header, and loads such entries from a GBK-encoded,
 * comma-separated asset file. getCityList reads the file line by line: each line with at least
 * three fields becomes a city with a name, a lowercased short form and a lowercased code. In ifAll
 * mode shorter lines become header rows flagged by ifTag. Without ifAll, lines are skipped until a
 * first field starts with "[A]", and short lines are dropped.
 */
package com.fenlevel.highrail.pub;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CITY {

    private String CITYCODE = "";
    private String CITY = "";
    private String CITY_NAME = "";
    private String READY1 = "";

    /**
     * Marks a header row rather than a selectable city; the adapters and click handlers skip
     * entries with this flag set.
     */
    private boolean ifTag = false;

    /**
     * Any exception, such as a missing file, is swallowed, and the entries collected so far are
     * returned, possibly none. For example, the line "X,Abc,DEF" gives CITY_NAME "X", CITY "abc"
     * and CITYCODE "def".
     */
    public static List<CITY> getCityList(Context mContext, String filename, boolean ifAll) {
        List<CITY> cityList = new ArrayList<CITY>();

        try {
            /** 获得assets资源管理器 **/
            AssetManager am = mContext.getAssets();
            /** 通过管理器打开文件并读取 **/
            InputStream is = am.open(filename);
            InputStreamReader inputReader = new InputStreamReader(is, "GBK");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";

            boolean ifStart = false;

            while ((line = bufReader.readLine()) != null) {

                String[] sproc = line.split(",");
                // Only a line made entirely of commas splits into zero fields and ends reading; an
                // empty line splits into one empty field, so with ifAll it becomes a header with
                // an empty name.
                if (sproc.length <= 0) {
                    break;
                }

                if (ifAll) {
                    ifStart = true;
                }

                // Once ifStart is set it is never cleared, so every line after the first "[A]"
                // line is considered.
                if (!ifStart && (sproc[0].startsWith("[A]"))) {
                    ifStart = true;
                }

                if (ifStart) {
                    if (ifAll || (sproc.length >= 3)) {
                        CITY city = new CITY();
                        if (sproc.length >= 3) {
                            city.setCITYCODE(sproc[2].toLowerCase());
                            city.setCITY(sproc[1].toLowerCase());
                            city.setCITY_NAME(sproc[0]);
                            city.setIfTag(false);
                        } else {
                            city.setCITY_NAME(sproc[0]);
                            city.setIfTag(true);
                        }

                        cityList.add(city);
                    }
                }
            }

            bufReader.close();
            inputReader.close();
            is.close();

        } catch (Exception e) {
        }

        return cityList;
    }

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String cITYCODE) {
        CITYCODE = cITYCODE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String cITY) {
        CITY = cITY;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String cITY_NAME) {
        CITY_NAME = cITY_NAME;
    }

    public String getREADY1() {
        return READY1;
    }

    public void setREADY1(String rEADY1) {
        READY1 = rEADY1;
    }


	public boolean isIfTag() {
		return ifTag;
	}


	public void setIfTag(boolean ifTag) {
		this.ifTag = ifTag;
	}
}
