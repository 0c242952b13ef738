/*
 * Binding for the recording schedule layout. It fetches its views once in the constructor with
 * findViewById: the included title bar, a radio group, three radio buttons, a list and a save
 * button. No view is checked for null, so each field holds whatever findViewById returns.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * The views of activity_device_video_program (the recording schedule screen).
 */
public final class ActivityDeviceVideoProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * rgType and the three radio buttons are separate fields, each looked up by its own id.
   */
  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final RadioButton rbManual;

  @NonNull
  public final RadioButton rbAlarm;

  @NonNull
  public final RadioButton rbSchedule;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Button btSave;

  /**
   * The constructor is private and is reached only through inflate, which supplies the inflated
   * root.
   */
  private ActivityDeviceVideoProgramBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.publicoTitlebar = PublicoIncludeTitleBinding.bind(rootView.findViewById(R.id.publico_titlebar));
    this.rgType = rootView.findViewById(R.id.rg_type);
    this.rbManual = rootView.findViewById(R.id.rb_manual);
    this.rbAlarm = rootView.findViewById(R.id.rb_alarm);
    this.rbSchedule = rootView.findViewById(R.id.rb_schedule);
    this.rvList = rootView.findViewById(R.id.rv_list);
    this.btSave = rootView.findViewById(R.id.bt_save);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent and not attached, and the cast needs a LinearLayout
    // at the layout's top.
    return new ActivityDeviceVideoProgramBinding((LinearLayout) inflater.inflate(R.layout.activity_device_video_program, null, false));
  }
}
