/*
 * Builds a fragment transaction by forwarding each call to a real transaction taken from the
 * FragmentManager at construction. add, replace, show and attach are also reported to VdsAgent.
 * The overridden builder methods go through helper methods that apply the change to the wrapped
 * transaction and return this wrapper, so chained calls keep passing through it. The commit
 * methods pass through and return the wrapped transaction's results. addOrShow and commitSafely
 * are shortcuts for adding or revealing a fragment and for committing with a back stack entry when
 * one is allowed.
 */
package com.android.fragment;

import android.support.annotation.AnimRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Delegates to a real transaction and reports fragment changes to the GrowingIO agent.
 */
public class TrackedFragmentTransaction extends FragmentTransaction {
    /**
     * Holds and commits every operation. This wrapper keeps no fragment state of its own.
     */
    public final FragmentTransaction wrapped;

    @Override
    @Deprecated
    public void commitNow() {
        this.wrapped.commitNow();
    }

    @Override
    @Deprecated
    public void commitNowAllowingStateLoss() {
        this.wrapped.commitNowAllowingStateLoss();
    }

    @Override
    @NonNull
    public FragmentTransaction runOnCommit(@NonNull Runnable runnable) {
        // Returns this wrapper instead of the wrapped result, so the rest of the chain stays on
        // the wrapper.
        this.wrapped.runOnCommit(runnable);
        return this;
    }

    @Override
    @NonNull
    public FragmentTransaction setPrimaryNavigationFragment(@Nullable Fragment fragment) {
        this.wrapped.setPrimaryNavigationFragment(fragment);
        return this;
    }

    @Override
    @NonNull
    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        this.wrapped.setReorderingAllowed(reorderingAllowed);
        return this;
    }

    @Override
    public FragmentTransaction setAllowOptimization(boolean allowOptimization) {
        this.wrapped.setAllowOptimization(allowOptimization);
        return this;
    }

    public TrackedFragmentTransaction(FragmentManager manager) {
        // Each wrapper owns one fresh transaction. A transaction can be committed only once, so
        // use a new wrapper for each commit.
        this.wrapped = manager.beginTransaction();
    }

    public void commitSafely() {
        // addToBackStack throws once disallowAddToBackStack has been called, so the flag is
        // checked first. Both paths commit allowing state loss, so the commit goes ahead even
        // after the activity state is saved.
        if (isAddToBackStackAllowed()) {
            addToBackStack(null);
            commitAllowingStateLoss();
            return;
        }
        commitAllowingStateLoss();
    }

    @Override
    public TrackedFragmentTransaction add(@IdRes int containerViewId, Fragment fragment) {
        return trackAdd(containerViewId, fragment);
    }

    @Override
    public FragmentTransaction add(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        return trackAdd(containerViewId, fragment, tag);
    }

    @Override
    public FragmentTransaction replace(@IdRes int containerViewId, Fragment fragment) {
        return trackReplace(containerViewId, fragment);
    }

    @Override
    public FragmentTransaction replace(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        return trackReplace(containerViewId, fragment, tag);
    }

    @Override
    public FragmentTransaction remove(Fragment fragment) {
        return trackRemove(fragment);
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        return trackAdd(fragment, tag);
    }

    @Override
    public TrackedFragmentTransaction hide(Fragment fragment) {
        // A null fragment is skipped instead of passed on. Unlike show, hiding is not reported to
        // VdsAgent.
        if (fragment != null) {
            this.wrapped.hide(fragment);
        }
        return this;
    }

    @Override
    public TrackedFragmentTransaction show(Fragment fragment) {
        return trackShow(fragment);
    }

    @Override
    public FragmentTransaction detach(Fragment fragment) {
        return trackDetach(fragment);
    }

    @Override
    public FragmentTransaction attach(Fragment fragment) {
        return trackAttach(fragment);
    }

    @Override
    public FragmentTransaction setCustomAnimations(@AnimRes int enter, @AnimRes int exit) {
        return trackSetCustomAnimations(enter, exit);
    }

    @Override
    public FragmentTransaction setCustomAnimations(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        return trackSetCustomAnimations(enter, exit, popEnter, popExit);
    }

    @Override
    public FragmentTransaction addSharedElement(View sharedElement, String name) {
        return trackAddSharedElement(sharedElement, name);
    }

    @Override
    public FragmentTransaction setTransition(int transition) {
        return trackSetTransition(transition);
    }

    @Override
    public FragmentTransaction setTransitionStyle(@StyleRes int styleRes) {
        return trackSetTransitionStyle(styleRes);
    }

    @Override
    public TrackedFragmentTransaction addToBackStack(@Nullable String name) {
        // A null name adds an unnamed back stack entry.
        this.wrapped.addToBackStack(name);
        return this;
    }

    @Override
    public boolean isAddToBackStackAllowed() {
        return this.wrapped.isAddToBackStackAllowed();
    }

    @Override
    public FragmentTransaction disallowAddToBackStack() {
        return trackDisallowAddToBackStack();
    }

    @Override
    public FragmentTransaction setBreadCrumbTitle(CharSequence title) {
        return trackSetBreadCrumbTitle(title);
    }

    @Override
    public FragmentTransaction setBreadCrumbTitle(@StringRes int titleRes) {
        return trackSetBreadCrumbTitle(titleRes);
    }

    @Override
    public FragmentTransaction setBreadCrumbShortTitle(CharSequence title) {
        return trackSetBreadCrumbShortTitle(title);
    }

    @Override
    public FragmentTransaction setBreadCrumbShortTitle(@StringRes int titleRes) {
        return trackSetBreadCrumbShortTitle(titleRes);
    }

    @Override
    public boolean isEmpty() {
        return this.wrapped.isEmpty();
    }

    @Override
    public int commit() {
        return this.wrapped.commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        return this.wrapped.commitAllowingStateLoss();
    }

    public TrackedFragmentTransaction trackAdd(@IdRes int containerViewId, Fragment fragment) {
        // The wrapped add runs first as an argument. Its returned transaction is then passed to
        // VdsAgent with the container id and the fragment.
        VdsAgent.onFragmentTransactionAdd(this.wrapped, containerViewId, fragment, this.wrapped.add(containerViewId, fragment));
        return this;
    }

    public TrackedFragmentTransaction trackAdd(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        VdsAgent.onFragmentTransactionAdd(this.wrapped, containerViewId, fragment, tag, this.wrapped.add(containerViewId, fragment, tag));
        return this;
    }

    public TrackedFragmentTransaction trackReplace(@IdRes int containerViewId, Fragment fragment) {
        VdsAgent.onFragmentTransactionReplace(this.wrapped, containerViewId, fragment, this.wrapped.replace(containerViewId, fragment));
        return this;
    }

    public TrackedFragmentTransaction trackReplace(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        VdsAgent.onFragmentTransactionReplace(this.wrapped, containerViewId, fragment, tag, this.wrapped.replace(containerViewId, fragment, tag));
        return this;
    }

    /**
     * Remove, detach and the plain setters below only forward to the wrapped transaction and make
     * no VdsAgent call.
     */
    public TrackedFragmentTransaction trackRemove(Fragment fragment) {
        this.wrapped.remove(fragment);
        return this;
    }

    public TrackedFragmentTransaction trackAdd(Fragment fragment, String tag) {
        // A headless add with no container is reported through the VdsAgent overload that takes no
        // container id.
        VdsAgent.onFragmentTransactionAdd(this.wrapped, fragment, tag, this.wrapped.add(fragment, tag));
        return this;
    }

    public TrackedFragmentTransaction trackShow(Fragment fragment) {
        // Follows the same order as the adds: the show is applied first, then reported.
        VdsAgent.onFragmentShow(this.wrapped, fragment, this.wrapped.show(fragment));
        return this;
    }

    public TrackedFragmentTransaction addOrShow(@IdRes int containerId, @NonNull Fragment fragment) {
        // Goes through the overridden add and show, so both branches are reported. The first call
        // for a fragment adds it to containerId, and a later call on a fragment that is already
        // added only shows it.
        if (!fragment.isAdded()) {
            add(containerId, fragment);
        } else {
            show(fragment);
        }
        return this;
    }

    public TrackedFragmentTransaction trackDetach(Fragment fragment) {
        this.wrapped.detach(fragment);
        return this;
    }

    public TrackedFragmentTransaction trackAttach(Fragment fragment) {
        // Attach is applied and then reported, like add and show.
        VdsAgent.onFragmentAttach(this.wrapped, fragment, this.wrapped.attach(fragment));
        return this;
    }

    public TrackedFragmentTransaction trackSetCustomAnimations(@AnimRes int enter, @AnimRes int exit) {
        this.wrapped.setCustomAnimations(enter, exit);
        return this;
    }

    public TrackedFragmentTransaction trackSetCustomAnimations(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        // Passes the four resources in order: enter and exit for this change, then popEnter and
        // popExit for when it is popped off the back stack.
        this.wrapped.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public TrackedFragmentTransaction trackAddSharedElement(View sharedElement, String name) {
        this.wrapped.addSharedElement(sharedElement, name);
        return this;
    }

    public TrackedFragmentTransaction trackSetTransition(int transition) {
        this.wrapped.setTransition(transition);
        return this;
    }

    public TrackedFragmentTransaction trackSetTransitionStyle(@StyleRes int styleRes) {
        this.wrapped.setTransitionStyle(styleRes);
        return this;
    }

    public TrackedFragmentTransaction trackDisallowAddToBackStack() {
        this.wrapped.disallowAddToBackStack();
        return this;
    }

    public TrackedFragmentTransaction trackSetBreadCrumbTitle(CharSequence title) {
        this.wrapped.setBreadCrumbTitle(title);
        return this;
    }

    public TrackedFragmentTransaction trackSetBreadCrumbTitle(@StringRes int titleRes) {
        this.wrapped.setBreadCrumbTitle(titleRes);
        return this;
    }

    public TrackedFragmentTransaction trackSetBreadCrumbShortTitle(CharSequence title) {
        this.wrapped.setBreadCrumbShortTitle(title);
        return this;
    }

    public TrackedFragmentTransaction trackSetBreadCrumbShortTitle(@StringRes int titleRes) {
        this.wrapped.setBreadCrumbShortTitle(titleRes);
        return this;
    }
}
