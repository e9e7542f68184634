/*
 * Fragment base class that tracks real visibility from three sources: hide and show, the user
 * visible hint set by pagers, and pause and resume. All of them funnel into updateVisibility. That
 * method fires onFirstVisible once per view lifetime, calls loadData on each change to visible,
 * and passes the change down to nested lazy fragments. A child never becomes visible while its
 * lazy parent is invisible.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class BaseLazyFragment extends BaseFragment {
  public boolean mLoadIng = true; // 是否尚未首次可见
  public boolean mViewCreated = false; // 是否创建view
  public boolean mVisible = false; // 当前是否可见
  
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Visible hints that arrive before this point are ignored, so the initial visible state is
    // dispatched here once the view exists.
    mViewCreated = true;
    
    if (!isHidden() && getUserVisibleHint()) {
      dispatchVisibleChange(true);
    }
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mViewCreated = false;
    // Resetting mLoadIng makes onFirstVisible fire again after the view is recreated.
    mLoadIng = true;
  }
  
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      // 变为隐藏
      dispatchVisibleChange(false);
    } else {
      // 变为显示
      dispatchVisibleChange(true);
    }
  }
  
  @Override public void onPause() {
    super.onPause();
    if (mVisible && getUserVisibleHint()) {
      dispatchVisibleChange(false);
    }
  }
  
  @Override public void onResume() {
    super.onResume();
    // On resume, only fragments already shown once are made visible again; needCheckLazy is true,
    // so canLoadData can veto the reload.
    if (!mLoadIng && !isHidden() && !mVisible && getUserVisibleHint()) {
      updateVisibility(true ,true);
    }
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!mViewCreated) {
      return;
    }
    
    if (isVisibleToUser && !mVisible) {
      dispatchVisibleChange(true);
    } else if (!isVisibleToUser && mVisible) {
      dispatchVisibleChange(false);
    }
  }
  
  
  /**
   * 首次对用户可见的回调
   */
  public void onFirstVisible() {
  
  }
  
  /**
   * 对用户不可见的回调
   */
  public void onBecomeHidden() {
  
  }
  
  /**
   * 加载数据函数
   */
  public abstract void loadData();
  
  public final void dispatchVisibleChange(boolean visible) {
    updateVisibility(visible ,false);
  }
  
  public void loadDataIfNeeded() {
    loadData();
  }
  
  public boolean canLoadData() {
    return true;
  }
  
  public final void updateVisibility(boolean visible ,boolean needCheckLazy) {
    if (visible && isParentInvisible()) {
      return;
    }
    
    // A call with the current state returns early, so the callbacks run only on real transitions.
    if (mVisible == visible) {
      return;
    }
    mVisible = visible;
    if (visible) {
      if (mLoadIng) {
        mLoadIng = false;
        onFirstVisible();
      }
      
      // Example: coming from onResume with canLoadData returning false, loading is skipped;
      // through dispatchVisibleChange needCheckLazy is false and data always loads.
      if (!needCheckLazy || canLoadData()) {
        loadDataIfNeeded();
      }
      
      dispatchToChildren(true ,needCheckLazy);
    } else {
      // Children are hidden before this fragment's onBecomeHidden runs, the reverse of the show
      // order.
      dispatchToChildren(false ,needCheckLazy);
      onBecomeHidden();
    }
    
  }
  
  public final boolean isParentInvisible() {
    Fragment fragment = getParentFragment();
    return fragment instanceof BaseLazyFragment && !((BaseLazyFragment)fragment).isVisibleToUser();
  }
  
  public final boolean isVisibleToUser() {
    return mVisible;
  }
  
  
  public final void dispatchToChildren(boolean visible ,boolean needCheckLazy) {
    List<Fragment> list = getChildFragmentManager().getFragments();
    if (!list.isEmpty()) {
      for (Fragment fd : list) {
        // Only children that are themselves shown and hinted visible follow the parent.
        if (fd instanceof BaseLazyFragment && !fd.isHidden() && fd.getUserVisibleHint()) {
          BaseLazyFragment fragment = (BaseLazyFragment)fd;
          fragment.updateVisibility(visible ,needCheckLazy);
        }
      }
    }
  }
}
