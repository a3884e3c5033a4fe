/*
 * Reacts to package and boot broadcasts by showing toasts, and relaunches this app after its own
 * package is replaced. onReceive drops intents that have neither a data string nor the boot
 * action, then derives a package name. It then tests the action against five constants in turn.
 * Only the replace case for this app's own package starts an activity.
 */
package com.pelnemex.mom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName;
        // Package broadcasts carry their data as "package:<name>". A boot broadcast with empty
        // data still passes, while any other intent without data is ignored; for example,
        // PACKAGE_ADDED with no data returns here.
        if (StringUtils.isEmpty(intent.getDataString()) && !Intent.ACTION_BOOT_COMPLETED.equals(action)){
            return;
        }
        // Strips the 8-character "package:" scheme prefix from the data string, e.g.
        // "package:com.pelnemex.mom" gives "com.pelnemex.mom"; the boot broadcast has no data
        // string and names this app.
        packageName = StringUtils.isEmpty(intent.getDataString()) ? context.getPackageName() : intent.getDataString().substring(8);
        ToastUtils.showLong("BootReceiver onReceive():接收到Intent.getAction() = " + intent.getAction() + " , 包名 = "+intent.getDataString());
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)){
            //安装
            ToastUtils.showLong("BootReceiver onReceive():安装了:" + packageName + "包名的程序");
        }
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)){
            //卸载
            ToastUtils.showLong("BootReceiver onReceive():卸载了:" + packageName + "包名的程序");
        }
        if (action.equals(Intent.ACTION_PACKAGE_REPLACED)){
            //更新
            ToastUtils.showLong("BootReceiver onReceive():更新了:" + packageName + "包名的程序，context.getPackageName()="+context.getPackageName());

            // Only an update of this very package relaunches it; an update of any other app only
            // shows the toast.
            boolean isThisPackage = packageName.equals(context.getPackageName());
            if (isThisPackage) {
                // The launcher activity from the manifest, which routes on to login or main.
                Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                mainIntent.setAction("android.intent.action.MAIN");
                mainIntent.addCategory("android.intent.category.LAUNCHER");
                mainIntent.addCategory("android.intent.category.DEFAULT");
                // NEW_TASK is required because the start comes from a receiver's context rather
                // than from an activity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        }
        if (action.equals(Intent.ACTION_PACKAGE_RESTARTED)){
            //重启
            ToastUtils.showLong("BootReceiver onReceive():重启了:" + packageName + "包名的程序");
        }
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)){
            //开机
            ToastUtils.showLong("BootReceiver onReceive():仪器开机，开启了:" + packageName + "包名的程序");
        }
    }
}
