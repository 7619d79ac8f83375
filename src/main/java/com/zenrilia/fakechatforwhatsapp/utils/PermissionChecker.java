/*
 * Checks runtime permission state through ContextCompat, either for one permission or across a
 * list that stops at the first denied entry.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

//检测权限是否被拒绝
public class PermissionChecker {

    //判断是否拒绝
    public static boolean isPermissionDenied(Context context, String permission){
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    //判断是否包含至少一个被拒绝的授权
    public static boolean isAnyPermissionDenied(Context context, String... permissions){
        // An empty list returns false.
        for(String permission: permissions){
            if(isPermissionDenied(context, permission)){
                return true;
            }
        }
        return false;
    }
}
