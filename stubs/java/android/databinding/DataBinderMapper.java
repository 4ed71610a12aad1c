package android.databinding;

import android.view.View;

/**
 * STAND-IN for the data-binding library's DataBinderMapper (not served): maps layouts to their
 * binding classes; DataBinderMapperImpl is the app's.
 */
public abstract class DataBinderMapper
{
	public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

	public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

	public abstract int getLayoutId(String tag);

	public abstract String convertBrIdToString(int id);
}
