/*
 * Turns the visibility hint that a pager sets into two callbacks that subclasses implement, and
 * keeps the latest visibility in isVisible.
 */
package cn.sh.cares.csx.ui.fragment;

/**
 * 懒加载的 fragment：页面对用户可见时调用 lazyLoad，不可见时调用 unLazyLoad
 */
public abstract class LazyFragment extends BaseFragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint is read back after super stores it, and isVisible is set before either callback
		// runs, so a callback sees a flag that matches the hint.
		if (getUserVisibleHint()) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
			unLazyLoad();
		}
	}

	protected abstract void lazyLoad();

	protected abstract void unLazyLoad();
}
