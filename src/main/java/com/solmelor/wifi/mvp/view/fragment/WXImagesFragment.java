/*
 * Shows a three-column grid of chat images the user can select for cleaning, with a button
 * labelled with the total selected size. initView sets up the grid, its spacing and an
 * ImageAdapter that reports selection changes back through updateClearButton. Both the size shown
 * and the size handed to cleaning are read from the CleanManager singleton. Tapping clear replaces
 * this fragment with a clean animation in the hosting BaseMvpActivity. Destroying the fragment
 * posts a ScanSceneEvent carrying scene on the default EventBus.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.android.contract.BackPressListener;
import com.android.event.ScanSceneEvent;
import com.android.junk.FileSizeFormatter;
import com.android.base.CleanItem;
import com.android.util.DensityUtils;
import com.android.wxclean.CleanManager;
import com.android.wxclean.ImageAdapter;
import com.android.wxclean.SectionAdapter;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wifi365.wifi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WXImagesFragment extends BaseMvpFragment
    implements ImageAdapter.OnSelectionChangedListener, BackPressListener {

  public RecyclerView mRvImages;
  public Button mBtnClear;
  /**
   * Scene value posted from onDestroy; it stays 0 unless set from outside.
   */
  public int scene = 0;

  public static WXImagesFragment newInstance() {
    return new WXImagesFragment();
  }

  public void showFragment(BaseMvpFragment baseMvpFragment) {
    // Outside a BaseMvpActivity the switch request is ignored.
    if (getActivity() instanceof BaseMvpActivity) {
      ((BaseMvpActivity) getActivity()).switchFragment(this, baseMvpFragment);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.cg;
  }

  @Override
  public void initView(View rootView) {
    // The three columns here must match the modulo 3 used in SpacingDecoration.
    mRvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
    mRvImages.addItemDecoration(new SpacingDecoration(
        DensityUtils.dpToPx(5.0F),
        DensityUtils.dpToPx(13.0F)));

    ImageAdapter imageAdapter = new ImageAdapter(getContext());
    imageAdapter.setListener(this);
    mRvImages.setAdapter(imageAdapter);
  }

  @Override
  public void loadData() {
    // Called with no view and zero size only to show the initial label; updateClearButton ignores
    // both arguments.
    updateClearButton(null, 0.0);
  }

  @Override
  public void onDataLoaded(List<CleanItem> groups) {

  }

  public void onClearClicked(View view) {
    // With zero bytes selected the screen stays as it is; otherwise the same selected size is
    // passed to the animation fragment.
    if (CleanManager.getInstance().getSelectedSize() > 0.0) {
      showFragment(CleanAnimationFragment.newInstance(
          "entrance_wx_images_clean",
          CleanManager.getInstance().getSelectedSize()));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Posted on every destroy, including leaving by the back control.
    EventBus.getDefault().post(new ScanSceneEvent(scene));
  }

  public void onBackClicked(View view) {
    getActivity().onBackPressed();
  }

  @Override
  public void updateClearButton(View view, double selectedSize) {
    // Both parameters are ignored. The label always shows CleanManager's current selected size,
    // formatted into the R.string.be template.
    mBtnClear.setText(String.format(getString(R.string.be), FileSizeFormatter.formatSize(
        CleanManager.getInstance().getSelectedSize())));
  }

  @Override
  public void onViewCreated(View view) {
  }

  /**
   * Adds per-column offsets to image cells; section header rows get none.
   */
  public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edgeSpacing;

    public SpacingDecoration(int itemSpacing, int edgeSpacing) {
      this.spacing = itemSpacing;
      this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Assumes the grid's adapter is an ImageAdapter; any other adapter fails this cast.
      SectionAdapter imageAdapter = (ImageAdapter) parent.getAdapter();
      int position = parent.getChildAdapterPosition(view);
      if (imageAdapter.isHeader(position)) {
        return;
      }

      // column in the three-wide grid, counted from the item after the section header
      int pos = (position - imageAdapter.getSectionStart(imageAdapter.getSectionIndex(position)) - 1)
          % 3;

      // For a section whose header is at position 10, position 14 gives (14 - 10 - 1) % 3 = 0.
      // That cell is in the first column and gets the edge spacing added on its left. Position 15
      // gives column 1 with a double gap, and 16 gives column 2 with none.
      if (pos == 0) {
        outRect.left = spacing + edgeSpacing;
        // Every column gets the same top and bottom spacing, so the rows stay aligned.
        outRect.top = spacing;
        outRect.bottom = spacing;
      } else if (pos == 1) {
        outRect.left = spacing + spacing;
        outRect.top = spacing;
        outRect.bottom = spacing;
      } else if (pos == 2) {
        outRect.left = 0;
        outRect.top = spacing;
        outRect.bottom = spacing;
      }
    }
  }
}
