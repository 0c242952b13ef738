/*
 * Gives typed access to the local video playback screen: the GL video surface, the fish-eye
 * controller, play and sound buttons, the seek bar, start and end time labels, channel and time
 * overlays, and the shared title bar include. Callers get an instance from inflate or bind. bind
 * checks each of the thirteen child ids in a fixed order and throws a NullPointerException naming
 * the first one it cannot find, so an id renamed or removed in the layout fails at bind time
 * rather than on first use.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.publico.view.MyStrokeTextView;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public final class ActivityLocalVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FishEyeController fecMain;

  @NonNull
  public final FrameLayout flWindow;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSound;

  /**
   * A nested binding for the included title bar rather than a single view, built from the
   * include's root inside bind.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final SeekBar seekbar;

  /**
   * Surface the player draws into; it is the type the contract's createVideoView expects.
   */
  @NonNull
  public final MyGLSurfaceView surface;

  @NonNull
  public final MyStrokeTextView tvChannel;

  @NonNull
  public final TextView tvCutLine;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final MyStrokeTextView tvTime;

  /**
   * Every reference is final and set once here; only bind calls this constructor.
   */
  private ActivityLocalVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FishEyeController fecMain, @NonNull FrameLayout flWindow,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSound,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RelativeLayout rlTime,
      @NonNull SeekBar seekbar, @NonNull MyGLSurfaceView surface,
      @NonNull MyStrokeTextView tvChannel, @NonNull TextView tvCutLine,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull MyStrokeTextView tvTime) {
    this.rootView = rootView;
    this.fecMain = fecMain;
    this.flWindow = flWindow;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.publicoTitlebar = publicoTitlebar;
    this.rlTime = rlTime;
    this.seekbar = seekbar;
    this.surface = surface;
    this.tvChannel = tvChannel;
    this.tvCutLine = tvCutLine;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the layout root comes back; a true flag with a null
    // parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_local_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalVideoPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it holds the id that was not found; for
    // example if R.id.seekbar is absent the checks stop there and the message names seekbar, even
    // though later views were never looked up.
    missingId: {
      id = R.id.fec_main;
      FishEyeController fecMain = ViewBindings.findChildViewById(rootView, id);
      if (fecMain == null) {
        break missingId;
      }

      id = R.id.fl_window;
      FrameLayout flWindow = ViewBindings.findChildViewById(rootView, id);
      if (flWindow == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because the include is wrapped in its own binding on the next
      // step.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_time;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.surface;
      MyGLSurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      MyStrokeTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_cut_line;
      TextView tvCutLine = ViewBindings.findChildViewById(rootView, id);
      if (tvCutLine == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyStrokeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root must be a ConstraintLayout for
      // the cast.
      return new ActivityLocalVideoPlayBinding((ConstraintLayout) rootView, fecMain, flWindow,
          ivPlay, ivSound, binding_publicoTitlebar, rlTime, seekbar, surface, tvChannel, tvCutLine,
          tvEndTime, tvStartTime, tvTime);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
