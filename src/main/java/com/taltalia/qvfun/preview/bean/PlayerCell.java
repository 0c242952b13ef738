/*
 * Holds the state and view references for one preview window cell in a single mutable object. Code
 * that drives a window can read and update the cell's playback status, operation-hint status,
 * bound PlayerItem, OSD data and clock values next to the widgets that show them. The class has no
 * logic of its own: every member is a plain field with a getter and setter, and nothing is
 * checked, copied or synchronized. Callers must fill in the views and the item before reading
 * them, and each caller sees the others' changes through the shared references.
 */
package com.taltalia.qvfun.preview.bean;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.view.MyStrokeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayerCell {
    /**
     * Starts at -1, as does showStatus. The class never interprets either value, so its meaning
     * rests entirely on the callers of setPreviewStatus and setShowStatus.
     */
    private int previewStatus = -1;                    //播放状态
    private int showStatus = -1;                    //一些操作提示状态
    private PlayerItem playerItem;
    /**
     * Stored by reference, and Date is mutable, so a caller that changes the returned object also
     * changes what this cell holds.
     */
    private Date date;
    private QvDeviceOsdInfo deviceOsdInfo;          //osd 数据信息
    /**
     * The formatter is held per cell and handed to whoever calls the getter; SimpleDateFormat is
     * not thread-safe, so one cell's formatter should be used from one thread at a time.
     */
    private SimpleDateFormat simpleDateFormat;

    private FrameLayout flBackground;               //预览窗口
    private View vBackground;                       //半透明背景
    private ProgressBar pbLoading;                  //加载中
    private TextView tvStatus;                       //状态信息
    private ImageView ivPlay;
    private ImageView ivAdd;
    private ImageView ivRefresh;
    private ImageView ivBatter;                     //电池电量
    private MyStrokeTextView tvTime;                         //播放时间
    private MyStrokeTextView tvChannel;                      //通道名称
    private Chronometer chRecord;                   //录像状态

    public Chronometer getChRecord() {
        return chRecord;
    }

    public void setChRecord(Chronometer chRecord) {
        this.chRecord = chRecord;
    }

    public View getVBackground() {
        return vBackground;
    }

    /**
     * The parameter is named VBackground, but its value goes into the vBackground field that
     * getVBackground returns.
     */
    public void setVBackground(View VBackground) {
        this.vBackground = VBackground;
    }

    public FrameLayout getFlBackground() {
        return flBackground;
    }

    public void setFlBackground(FrameLayout flBackground) {
        this.flBackground = flBackground;
    }

    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    public void setPbLoading(ProgressBar pbLoading) {
        this.pbLoading = pbLoading;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public void setTvStatus(TextView tvStatus) {
        this.tvStatus = tvStatus;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public void setIvPlay(ImageView ivPlay) {
        this.ivPlay = ivPlay;
    }

    public ImageView getIvAdd() {
        return ivAdd;
    }

    public void setIvAdd(ImageView ivAdd) {
        this.ivAdd = ivAdd;
    }

    public ImageView getIvRefresh() {
        return ivRefresh;
    }

    public void setIvRefresh(ImageView ivRefresh) {
        this.ivRefresh = ivRefresh;
    }

    public PlayerItem getPlayerItem() {
        return playerItem;
    }

    public void setPlayerItem(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }

    public ImageView getIvBatter() {
        return ivBatter;
    }

    public void setIvBatter(ImageView ivBatter) {
        this.ivBatter = ivBatter;
    }

    /**
     * Returns -1 if setPreviewStatus has never been called on this cell.
     */
    public int getPreviewStatus() {
        return previewStatus;
    }

    public void setPreviewStatus(int previewStatus) {
        this.previewStatus = previewStatus;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public MyStrokeTextView getTvTime() {
        return tvTime;
    }

    public void setTvTime(MyStrokeTextView tvTime) {
        this.tvTime = tvTime;
    }

    public QvDeviceOsdInfo getDeviceOsdInfo() {
        return deviceOsdInfo;
    }

    public void setDeviceOsdInfo(QvDeviceOsdInfo deviceOsdInfo) {
        this.deviceOsdInfo = deviceOsdInfo;
    }

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    public MyStrokeTextView getTvChannel() {
        return tvChannel;
    }

    public void setTvChannel(MyStrokeTextView tvChannel) {
        this.tvChannel = tvChannel;
    }

    /**
     * Returns -1 if setShowStatus has never been called on this cell.
     */
    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

}
