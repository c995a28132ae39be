/*
 * Keeps the logged-in user and saved credentials in CacheUtils under fixed keys. The User object
 * goes under "FCloud-User", a plain name under "User_Name", and the name and password, encrypted
 * with TripleDesCipher, under "user_name" and "user_pwd". Getters read the same keys their savers
 * write, so a key renamed in one place must be renamed in its pair. clearUser overwrites
 * "FCloud-User", "user_name" and "user_pwd" with empty strings and leaves "User_Name" as it was.
 */
package com.gardarel.basiclib.util;

import android.content.Context;

import com.gardarel.basiclib.model.User;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.TripleDesCipher;
import com.gardarel.mobilelib.util.security.SecurityKeys;

public class UserSession {

    /**
     * 判断用户是否登录
     * @param context
     * @return
     */
    public static boolean isLoggedIn(Context context) {
        // Any exception from the cache read or the cast is swallowed and reported as not logged
        // in.
        boolean flag = false;
        try {
            User session = (User) CacheUtils.get(context).getAsObject("FCloud-User");
            flag = EmptyCheck.isNotEmpty(session);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static String getErpId(Context context) {
        // Unlike isLoggedIn, this does not catch exceptions; with no session the result is the
        // empty string.
        User session = (User) CacheUtils.get(context).getAsObject("FCloud-User");
        if (EmptyCheck.isNotEmpty(session)) {
            return session.getErpId();
        }
        return "";
    }

    public static String getUserId(Context context) {
        User session = (User) CacheUtils.get(context).getAsObject("FCloud-User");
        if (EmptyCheck.isNotEmpty(session)) {
            return session.getId();
        }
        return "";
    }

    public static User getUser(Context context) {
        User user = null;
        try {
            user = (User) CacheUtils.get(context).getAsObject("FCloud-User");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public static void saveUser(Context context, User user) {
        try {
            CacheUtils.get(context).put("FCloud-User", user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void saveUserName(Context context,String user_name) {
        try {
            CacheUtils.get(context).put("User_Name", user_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getUserName(Context context){
        // Starts as the empty string, so an exception during the read still returns this value.
        String user_name = "";
        try {
            user_name = CacheUtils.get(context).getAsString("User_Name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user_name;
    }
    /**
     * 用户名和密码加密存储
     * @param context
     * @param userName
     * @param password
     */
    public static void saveCredentials(Context context, String userName,
                                       String password) {
        // String.valueOf turns a null name or password into the text "null" before encryption. The
        // key and IV come from SecurityKeys on each call, and getPassword must use the same pair
        // to decrypt.
        String enName = TripleDesCipher.getInstance().encrypt(SecurityKeys.getDesKey(context),
                String.valueOf(userName), SecurityKeys.getDesIv(context));
        String enPwd = TripleDesCipher.getInstance().encrypt(SecurityKeys.getDesKey(context),
                String.valueOf(password), SecurityKeys.getDesIv(context));
        CacheUtils.get(context).put("user_name", enName);
        CacheUtils.get(context).put("user_pwd", enPwd);
    }
    /**
     * 读取并解密用户密码
     * @param context
     * @return
     */
    public static String getPassword(Context context) {
        String enPwd = CacheUtils.get(context).getAsString("user_pwd");
        return TripleDesCipher.getInstance().decrypt(SecurityKeys.getDesKey(context),
                enPwd, SecurityKeys.getDesIv(context));
    }

    public static void clearUser(Context context) {
        try {
            CacheUtils.get(context).put("FCloud-User", "");
            CacheUtils.get(context).put("user_name", "");
            CacheUtils.get(context).put("user_pwd", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
