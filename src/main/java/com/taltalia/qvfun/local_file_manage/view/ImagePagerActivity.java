/*
 * Shows the shared album list (AppVariates.albumFileList) as swipeable pages, with the title kept
 * as "current/total" and the shown item's index kept in currentPosition. The save button, the
 * delete button and the delete dialog act on that item through ImagePagerPresenter, which answers
 * through showFileDelete, showNoData and showSaveFileResult. Tapping a page opens
 * LocalVideoPlayActivity for a result, and a RESULT_OK answer deletes the current item here.
 * processLogic must run before any button or page callback, because it fills gridItem and sets up
 * the adapter.
 */
package com.taltalia.qvfun.local_file_manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.local_file_manage.adapter.ViewPagerAdapter;
import com.taltalia.qvfun.local_file_manage.contract.ImagePagerContract;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityImagePagerBinding;
import com.taltalia.qvfun.local_file_manage.presenter.ImagePagerPresenter;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends TitlebarBaseActivity<ActivityImagePagerBinding, ImagePagerPresenter>
        implements ImagePagerContract.View {
    private ViewPagerAdapter adapter;
    private int currentPosition;
    /**
     * This is the same list object as AppVariates.albumFileList, assigned and not copied, so a
     * change made through either reference is seen by the adapter and by this activity.
     */
    private List<GridItem> gridItem;

    private GridItem getCurrentItem() {
        return gridItem.get(currentPosition);
    }

    /**
     * The page index is zero-based but the title counts from one, so position 2 in a list of 5
     * shows "3/5".
     */
    private void setCurrentItem(int position) {
        this.setTitlebar((position + 1) + "/" + gridItem.size());
        currentPosition = position;
    }

    private void showDeleteHint() {
        MyDialog2 myDialog = new MyDialog2(mContext);
        myDialog.setMessage(R.string.key_delete_hint);
        myDialog.setPositiveClickListener(R.string.key_delete, () -> {
            myDialog.dismiss();
            getP().deleteFile(getCurrentItem());
        });
        myDialog.setNegativeClickListener(R.string.key_cancel, () -> myDialog.dismiss());
        myDialog.show();
    }

    /**
     * ViewPager raises onPageSelected only when the page actually changes, so a move to page 0
     * while already on page 0 would never set the title; that case sets it directly.
     */
    private void switchItem(int position) {
        binding.viewPager.setCurrentItem(position, false);
        if (position == 0) {
            setCurrentItem(0);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        View rightView = LayoutInflater.from(this).inflate(R.layout.file_title_right_view, null);
        rightView.findViewById(R.id.iv_save).setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            list.add(gridItem.get(currentPosition).getPath());
            getP().saveFiles(list);
        });
        rightView.findViewById(R.id.iv_delete).setOnClickListener(v -> showDeleteHint());
        mTitlebar.setRightView(rightView);
    }

    /**
     * requestCode is not checked, and the video player is the only screen this class starts for a
     * result. Its delete button returns RESULT_OK, so the delete is carried out here on the item
     * that was open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getP().deleteFile(getCurrentItem());
        }
    }

    @Override
    public void processLogic() {
        Intent intent = getIntent();
        gridItem = AppVariates.albumFileList;
        adapter = new ViewPagerAdapter(mContext, gridItem);
        // currentPosition is read when the tap happens, so the player's title matches the page
        // being shown.
        adapter.setListener((item) -> {
            startActivityForResult(LocalVideoPlayActivity.class, 0,
                    intent1 -> {
                        intent1.putExtra(LocalVideoPlayActivity.INTENT_PATH, item.getPath());
                        intent1.putExtra(LocalVideoPlayActivity.INTENT_TITLE, (currentPosition + 1) + "/" + gridItem.size());
                    });
        });
        binding.viewPager.setAdapter(adapter);

        getP().showView(gridItem);
        int position = intent.getIntExtra("position", 0);
        switchItem(position);
    }

    @Override
    public void setListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * After a delete, the adapter is refreshed, the pager is moved back to currentPosition and the
     * title is rebuilt so its total matches the new list size. RESULT_OK tells the opener that the
     * list changed.
     */
    @Override
    public void showFileDelete() {
        setResult(RESULT_OK);
        adapter.notifyDataSetChanged();
        switchItem(currentPosition);
        setCurrentItem(currentPosition);
    }

    /**
     * The screen closes with RESULT_OK, the same result a delete gives, so the opener also treats
     * the list as changed.
     */
    @Override
    public void showNoData() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSaveFileResult(boolean isSuccess) {
        showMessage(isSuccess ? R.string.key_save_success : R.string.key_save_fail);
    }

    @Override
    public ImagePagerPresenter createPresenter() {
        return new ImagePagerPresenter(this, this);
    }

    @Override
    protected ActivityImagePagerBinding getViewBinding() {
      return ActivityImagePagerBinding.inflate(getLayoutInflater());
    }
}
