package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * STAND-IN for the data-binding library's DataBindingUtil (not served): inflates or takes a
 * layout's root and gives its binding, which DataBinderMapperImpl makes from the root's
 * "layout/<name>_0" tag. A view already bound gives its binding again.
 */
public class DataBindingUtil
{
	private static final DataBinderMapper mapper = new DataBinderMapperImpl();
	private static DataBindingComponent defaultComponent;

	public static DataBindingComponent getDefaultComponent()
	{
		return defaultComponent;
	}

	public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent)
	{
		return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
	}

	/**
	 * Attached to the parent, the layout's root is the parent's last child.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent)
	{
		View view = inflater.inflate(layoutId, parent, attachToParent);
		if (parent != null && attachToParent)
			view = parent.getChildAt(parent.getChildCount() - 1);
		return (T) mapper.getDataBinder(bindingComponent, view, layoutId);
	}

	public static <T extends ViewDataBinding> T bind(View root)
	{
		return bind(root, defaultComponent);
	}

	/**
	 * The root's binding; an untagged root or one of an unknown layout throws.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent)
	{
		T binding = getBinding(root);
		if (binding != null)
			return binding;
		Object tag = root.getTag();
		int layoutId = tag instanceof String ? mapper.getLayoutId((String) tag) : 0;
		if (layoutId == 0)
			throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
		return (T) mapper.getDataBinder(bindingComponent, root, layoutId);
	}

	@SuppressWarnings("unchecked")
	public static <T extends ViewDataBinding> T getBinding(View view)
	{
		return (T) ViewDataBinding.getBinding(view);
	}

	/**
	 * Sets the activity's content to the layout and gives the binding of its root.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId)
	{
		activity.setContentView(layoutId);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return (T) mapper.getDataBinder(defaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
	}
}
