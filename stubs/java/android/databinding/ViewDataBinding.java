package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.databinding.library.R;

/**
 * STAND-IN for the data-binding library's ViewDataBinding (not served), the base of the
 * generated bindings: it finds a layout's views for them (the root by its layout tag, others by
 * "binding_N" tags or by their ids), keeps the binding on its root view, and runs
 * executeBindings on the main thread once a change asks for a rebind. Property-change callbacks
 * are notified through the served CallbackRegistry.
 */
public abstract class ViewDataBinding implements Observable
{
	/** Layouts included by a layout; none of this app's bindings has any. */
	protected static class IncludedLayouts
	{
	}

	private static final Handler mainThread = new Handler(Looper.getMainLooper());

	private final View root;
	private boolean pendingRebind;
	private final Runnable rebind = new Runnable() {
		public void run()
		{
			executePendingBindings();
		}
	};
	private final CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks =
			new CallbackRegistry<OnPropertyChangedCallback, Observable, Void>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
				public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int fieldId, Void unused)
				{
					callback.onPropertyChanged(sender, fieldId);
				}
			});

	protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount)
	{
		this.root = root;
	}

	public abstract void invalidateAll();

	public abstract boolean hasPendingBindings();

	public abstract boolean setVariable(int variableId, Object value);

	protected abstract void executeBindings();

	protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

	public View getRoot()
	{
		return root;
	}

	static ViewDataBinding getBinding(View view)
	{
		return view == null ? null : (ViewDataBinding) view.getTag(R.id.dataBinding);
	}

	protected void setRootTag(View view)
	{
		view.setTag(R.id.dataBinding, this);
	}

	/** Runs executeBindings on the main thread soon, once however often it is asked. */
	protected void requestRebind()
	{
		synchronized (this)
		{
			if (pendingRebind)
				return;
			pendingRebind = true;
		}
		mainThread.post(rebind);
	}

	/** Applies what changed now. */
	public void executePendingBindings()
	{
		synchronized (this)
		{
			pendingRebind = false;
		}
		if (hasPendingBindings())
			executeBindings();
	}

	protected static boolean safeUnbox(Boolean value)
	{
		return value != null && value;
	}

	/**
	 * The views of a layout by slot: its root (tagged "layout/<name>_N") at N, views tagged
	 * "binding_N" at N, and views whose id the table has at its slot.
	 */
	protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds)
	{
		Object[] bindings = new Object[numBindings];
		mapBindings(root, bindings, viewsWithIds, true);
		return bindings;
	}

	private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot)
	{
		Object tag = view.getTag();
		String name = tag instanceof String ? (String) tag : "";
		if (isRoot && name.startsWith("layout"))
			bindings[Integer.parseInt(name.substring(name.lastIndexOf('_') + 1))] = view;
		else if (name.startsWith("binding_"))
			bindings[Integer.parseInt(name.substring("binding_".length()))] = view;
		else if (viewsWithIds != null && viewsWithIds.get(view.getId(), -1) >= 0)
			bindings[viewsWithIds.get(view.getId())] = view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				mapBindings(((ViewGroup) view).getChildAt(i), bindings, viewsWithIds, false);
	}

	public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback)
	{
		callbacks.add(callback);
	}

	public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback)
	{
		callbacks.remove(callback);
	}

	public void notifyPropertyChanged(int fieldId)
	{
		callbacks.notifyCallbacks(this, fieldId, null);
	}
}
