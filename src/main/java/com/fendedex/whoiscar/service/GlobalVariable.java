/*
 * Keeps a static, process-wide map whose values are file paths; clearMap deletes the file named by
 * each value, then empties the map.
 */
package com.fendedex.whoiscar.service;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GlobalVariable {

    public static HashMap<String, String> m_mapResult=new HashMap<String, String>();

    public static void clearMap() {
        for (Map.Entry<String, String> entry : m_mapResult.entrySet()) {
            String sValue = entry.getValue();
            File file = new File(sValue);
            file.delete();
        }
        m_mapResult.clear();
    }

}
