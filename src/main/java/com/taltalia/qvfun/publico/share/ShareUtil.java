/*
 * Singleton that shows a bottom-sheet chooser for sharing an intent. shareFile keeps the intent,
 * queries the activities that can handle it and orders them with five preferred packages first,
 * then shows them as a horizontal list. Tapping an entry points the kept intent at that activity
 * and starts it. The click handler reads the Apps and intent fields when tapped, so both belong to
 * the most recent shareFile call.
 */
package com.taltalia.qvfun.publico.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
    /**
     * Rebuilt on every shareFile call and shared by the adapter and the click handler.
     */
    private List<App> Apps = new ArrayList<>();
    /**
     * Preferred packages, shown at the head of the sheet in this order.
     */
    private String[] packageNames = {"com.android.mms",
            "com.facebook.katana",
            "com.twitter.android",
            "com.skype.raider",
            "org.telegram.messenger"
    };
    /**
     * Set by shareFile; the click handler sets the chosen component on this same object before
     * starting it.
     */
    private Intent intent;

    private ShareUtil(){

    }

    public static ShareUtil getInstance(){
        return SingletonHolder.instance;
    }
    private static class SingletonHolder{
        private static final ShareUtil instance = new ShareUtil();
    }

    /**
     * 将resolveInfos根据app名字集合排序
     * @param resolveInfos resolveInfos
     * @param context context
     * @return List<App>
     */
    private List<App> getApps(List<ResolveInfo> resolveInfos, Context context){
        PackageManager pm = context.getPackageManager();
        List<App> Apps = new ArrayList<>();
        // Must run before the second loop because getCustom removes the preferred entries from
        // resolveInfos, so no app is listed twice. Example: resolved [A, telegram, mms] gives
        // [mms, telegram, A].
        List<ResolveInfo> customs = getCustom(resolveInfos, packageNames);
        for (ResolveInfo resolveInfo : customs){
            Apps.add(new App(resolveInfo.loadLabel(pm).toString(),
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name,
                    resolveInfo.loadIcon(pm)));
            LogUtil.i("名称："+resolveInfo.loadLabel(pm), "包名：" + resolveInfo.activityInfo.packageName);
        }
        for (ResolveInfo resolveInfo : resolveInfos){
            Apps.add(new App(resolveInfo.loadLabel(pm).toString(),
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name,
                    resolveInfo.loadIcon(pm)));
            LogUtil.i("名称："+resolveInfo.loadLabel(pm), "包名：" + resolveInfo.activityInfo.packageName);
        }
        return Apps;
    }

    private List<ResolveInfo> getCustom(List<ResolveInfo> resolveInfos, String[] customPackageNames) {
        List<ResolveInfo> customResolveInfos = new ArrayList<>();
        for (String customPackageName : customPackageNames){
            for (ResolveInfo resolveInfo : resolveInfos){
                // A package with several share activities contributes each of them, in query
                // order.
                if (resolveInfo.activityInfo.packageName.equals(customPackageName)){
                    customResolveInfos.add(resolveInfo);
                }
            }
        }
        // Changes the caller's list in place; getApps depends on this.
        resolveInfos.removeAll(customResolveInfos);
        return customResolveInfos;
    }

    /**
     * 显示分享弹出框
     * @param context context
     */
    private void showShareSheetDialog(Context context){
        View view = View.inflate(context, R.layout.share_dialog, null);
        TextView shareCancel = view.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = view.findViewById(R.id.rv_share);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        ShareAdapter shareAdapter = new ShareAdapter(Apps, context);
        recyclerView.setAdapter(shareAdapter);

        //初始化,设置高度
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // After setContentView the inflated view sits inside the sheet container, which is what
        // BottomSheetBehavior.from needs.
        View parent = (View) view.getParent();
        FrameLayout design_bottom_sheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (design_bottom_sheet != null) {
            // Made transparent so only the inflated layout's own background shows.
            design_bottom_sheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setPeekHeight(getPeekHeight(context));
        // The sheet cannot be dragged away; it closes through the cancel button or a tap on an
        // app.
        bottomSheetBehavior.setHideable(false);

        dialog.show();

        shareCancel.setOnClickListener(v -> dialog.dismiss());
        shareAdapter.setOnClickListener(position -> {
            // Targets the chosen activity explicitly so the intent goes straight to it instead of
            // opening a system chooser.
            intent.setComponent(new ComponentName(Apps.get(position).getPackageName(), Apps.get(position).getAppName()));
            context.startActivity(intent);
            dialog.dismiss();
        });
    }

    private int getPeekHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int peekHeight = dm.heightPixels;
        // Two thirds of screen height with integer division: 1920 gives 1920 - 640 = 1280, and
        // 1000 gives 1000 - 333 = 667.
        return peekHeight - peekHeight / 3;//屏幕高度的三分之二

    }

    /**
     * 获取app集合
     * @param intent intent
     * @param context context
     * @return List<ResolveInfo>
     */
    private List<ResolveInfo> getShareResolveInfos(Intent intent, Context context) {
        return context.getPackageManager().queryIntentActivities(intent, 1024);
    }

    public void shareFile(Intent intent, Context context) {
        // Stored and Apps rebuilt before the dialog is shown, because the adapter and click
        // handler read both fields.
        this.intent = intent;
        Apps = getApps(getShareResolveInfos(intent, context), context);
        showShareSheetDialog(context);
    }
}
