/*
 * Gives typed access to the photo album screen: a drop-down menu, a sticky-header grid view, three
 * ImageViews named for select-all, save and delete, a bottom LinearLayout and the shared title bar
 * include, all under a RelativeLayout root. inflate creates the layout and passes its root to
 * bind, which resolves the seven children in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersGridView;

public final class ActivityPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DropDownMenu dropDownMenu;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final StickyGridHeadersGridView listFiles;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Wrapper binding for the included title bar, not a plain view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Called only from bind, once every lookup has returned non-null.
   */
  private ActivityPhotoAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull DropDownMenu dropDownMenu, @NonNull ImageView ivDelete, @NonNull ImageView ivSave,
      @NonNull ImageView ivSelectAll, @NonNull StickyGridHeadersGridView listFiles,
      @NonNull LinearLayout llBottom, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.dropDownMenu = dropDownMenu;
    this.ivDelete = ivDelete;
    this.ivSave = ivSave;
    this.ivSelectAll = ivSelectAll;
    this.listFiles = listFiles;
    this.llBottom = llBottom;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself; attaching is done by hand and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so a break leaves id on the missing view; for example a
    // layout without iv_save stops right after iv_delete is found and reports iv_save.
    missingId: {
      id = R.id.dropDownMenu;
      DropDownMenu dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.list_files;
      StickyGridHeadersGridView listFiles = ViewBindings.findChildViewById(rootView, id);
      if (listFiles == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a View and then wrapped by PublicoIncludeTitleBinding.bind, which resolves the
      // title bar's own children.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The root cast requires a RelativeLayout at the top of the layout.
      return new ActivityPhotoAlbumBinding((RelativeLayout) rootView, dropDownMenu, ivDelete, ivSave,
          ivSelectAll, listFiles, llBottom, binding_publicoTitlebar);
    }
    // Converts the numeric id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
