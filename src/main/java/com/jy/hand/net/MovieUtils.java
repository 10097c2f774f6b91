/*
 * Reads user identity values kept in preferences and produces a device identifier. The token, IM
 * id and phone getters turn an empty or missing stored value into "", so callers never get null
 * from them. getImeiNew picks its source by Android version. From Android Q on, it keeps a
 * generated id in a file at the root of external storage, reading it with readSD and creating it
 * with writeSD when absent. Older versions ask RxDeviceTool2 for the IMEI.
 */
package com.jy.hand.net;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.jianyun.baselibrary.BaseApplication;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.helper.RxDeviceTool2;
import com.jy.hand.tools.PreferencesManager;
import com.vondear.rxtool.RxDataTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public class MovieUtils {
    private static final String UUID_FILE_NAME = "UUID_FILE_NAME";

    public static String gettk() {
        String token = PreferencesManager.getInstance().getString(Cofig.TOKEN);
        if (!RxDataTool.isEmpty(token)) {
            return token;
        }
        return "";
    }

    public static String getIMid(){
        String token = PreferencesManager.getInstance().getString(Cofig.IMID);
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return "";
    }

    /**
     * Always queries RxDeviceTool2 directly, whatever the Android version, unlike getImeiNew.
     */
    public static String getDevice(Context context) {
        String UUID = RxDeviceTool2.getIMEI(context);
        MyLogin.e("UUID" + UUID);
        if (!TextUtils.isEmpty(UUID)) {
            return UUID;
        }
        return "";
    }

    public static String getPhone() {
        String token = PreferencesManager.getInstance().getString(Cofig.PHONE);
        if (!RxDataTool.isEmpty(token)) {
            return token;
        }
        return "";
    }
    /**
     * 判断AndroidQ，如果小于AndroidQ，则不需要处理，否则，则需要从SD卡读取
     * @return
     */
    public static String getImeiNew() {
        String IMEI = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            IMEI = readSD();
            // readSD returns "" on any exception, including a missing file, so a failed read falls
            // through to creating a fresh id.
            if (IMEI != null && !IMEI.isEmpty()) {
                if (!TextUtils.isEmpty(IMEI)) {
                    return IMEI;
                }
                return "";
            } else {
                // The new id is the current time in milliseconds, then the literal _AndroidQ_,
                // then a random 36-character UUID string.
                String timestamp = new Date().getTime() + "_AndroidQ_";
                String uuid = UUID.randomUUID().toString();
                String str = timestamp + uuid;
                // If the write fails, writeSD returns "" and nothing is persisted, so the next
                // call generates a different id.
                IMEI = writeSD(str);
                if (!TextUtils.isEmpty(IMEI)) {
                    return IMEI;
                }
                return "";
            }
        }else{
            IMEI = RxDeviceTool2.getIMEI(BaseApplication.getMyApplicationContext());
            if (!TextUtils.isEmpty(IMEI)) {
                return IMEI;
            }
            return "";
        }
    }
    /**
     * 读取SD卡，每次读取到的结果，都进行去除左右空格
     * @return
     */
    private static String readSD() {
        File sdcardFile = new File(Environment.getExternalStorageDirectory(), UUID_FILE_NAME);
        FileInputStream in = null;

        try {
            in = new FileInputStream(sdcardFile);
            byte[] buff = new byte[1024];
            StringBuilder result = new StringBuilder();
            // Reads in 1024-byte chunks. Each chunk is decoded with the platform charset and
            // trimmed before it is appended, so whitespace and zero padding at chunk edges are
            // dropped.
            while (in.read(buff) != -1) {
                result.append(new String(buff).trim());//每次读取到的结果，都要进行去除左右空格
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String writeSD(String str) {
        File sdcardFile = new File(Environment.getExternalStorageDirectory(), UUID_FILE_NAME);
        FileOutputStream out = null;
        try {
            // Opening without append truncates any existing file, so the stored id is replaced
            // rather than extended.
            out = new FileOutputStream(sdcardFile);
            out.write(str.getBytes());
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
