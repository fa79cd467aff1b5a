/*
 * Slides RecyclerView items horizontally. Added items enter from the right edge and removed items
 * leave past the left edge. The delays are staggered by the position tag, which must be an Integer
 * or the cast throws.
 */
package com.android.tree;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.animator.BaseItemAnimator;

// The item's position is stored as an Integer tag on its view and used to stagger the animations.
public class SlideItemAnimator extends BaseItemAnimator {
    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // The item starts one root-view width to the right, so animateAddImpl can slide it back to
        // 0.
        ViewCompat.setTranslationX(view, (float) holder.itemView.getRootView().getWidth());
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder) {
        // The start delay is tag × 100 ms up to tag 10, so tag 3 waits 300 ms. Tags above 10 start
        // at once.
        ViewCompat.animate(holder.itemView).translationX(0.0f).setDuration(getAddDuration()).setInterpolator(mInterpolator).setListener(new AddAnimationListener(holder)).setStartDelay(((Integer) holder.itemView.getTag()).intValue() > 10 ? 0 : (long) (((Integer) holder.itemView.getTag()).intValue() * 100)).start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        Log.i("hxhxhxxh", "getRemoveDuration :" + getRemoveDuration());
        // Tag 0 animates with zero duration. The delay is tag × 100 ms only for tags 2 to 10, so
        // tag 5 waits 500 ms, while tags 1 and 11 have no delay.
        ViewCompat.animate(holder.itemView).translationX((float) (-holder.itemView.getRootView().getWidth())).setDuration(((Integer) holder.itemView.getTag()).intValue() == 0 ? 0 : getMoveDuration()).setInterpolator(mInterpolator).setListener(new RemoveAnimationListener(holder)).setStartDelay((((Integer) holder.itemView.getTag()).intValue() > 10 || ((Integer) holder.itemView.getTag()).intValue() <= 1) ? 0 : (long) (((Integer) holder.itemView.getTag()).intValue() * 100)).start();
    }
}
