// Stand-in for the host plug-in framework's KTSNSUtils: keeps each SNS's account in SharedPreferences.
package com.lanvotec.plugin.sns;

import android.content.Context;
import android.content.SharedPreferences;

public class KTSNSUtils {
    public static KTSNSAccount loadAccount(Context context, String snsName) {
        SharedPreferences prefs = prefs(context, snsName);
        if (!prefs.contains("accessToken")) {
            return null;
        }
        KTSNSAccount account = new KTSNSAccount();
        account.setAccessToken(prefs.getString("accessToken", null));
        account.setUserId(prefs.getString("userId", null));
        return account;
    }

    public static void saveAccount(Context context, KTSNSAccount account, String snsName) {
        prefs(context, snsName).edit()
                .putString("accessToken", account.getAccessToken())
                .putString("userId", account.getUserId())
                .commit();
    }

    public static void clearAuthorization(Context context, String snsName) {
        prefs(context, snsName).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context, String snsName) {
        return context.getSharedPreferences("lanvotec_sns_" + snsName, Context.MODE_PRIVATE);
    }
}
