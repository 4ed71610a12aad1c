/*
 * Keeps a process-wide record of the app's open activities in a static stack so navigation calls
 * can finish, replace or unwind screens. Activities are pushed with addActivity and taken off with
 * popActivity or removeActivity, while a separately set root activity marks where popToRoot stops
 * unwinding. The compound moves (setSecondIntent, replaceTopActivity, replaceRootActivity) first
 * unwind the stack and then call startActivity on the given context. The delayed variants run the
 * same moves on a new thread after a sleep.
 */
package com.belravel.common.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belravel.common.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;

import java.util.Stack;

public class NavigationManager {
	
	/**
	 * Bottom entry is the first activity added and top is the most recent. The stack is shared by
	 * all callers, so the methods that change it directly are synchronized on the class.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	/**
	 * Set only by setRootActivity and never pushed here, so popToRoot finds it only if it was also
	 * added with addActivity.
	 */
	private static Activity rootActivity;
	
	/**
	 * With finish false the activity stays alive and only stops being tracked. An empty stack
	 * returns at once, without the second log line or a stack print.
	 */
	public static synchronized void popActivity(boolean finish) {
		DLog.v("Navigation", "Popping Activity.  Previous stack count: "+activityStack.size());
		
		if (activityStack.isEmpty())
			return;
		Activity activity = activityStack.pop();
									
		if (finish) {
			activity.finish();
		}
		
		DLog.v("Navigation", "Finished popping Activity.  Stack count: "+activityStack.size());
		printStack();
	}
	
	public static void popActivity() {
		popActivity(true);
	}
	
	/**
	 * Without an analytics session the activity is removed without logging; with one, the removal
	 * is logged and the stack printed. An activity that is not on the stack leaves it unchanged.
	 */
	public static synchronized void removeActivity(Activity activity) {
		if(!AnalyticsManager.hasCurrentSession())
		{
			activityStack.remove(activity);
		}
		else
		{
			DLog.v("Navigation", "Removing Activity.  Previous stack count: "+activityStack.size());
			if (activityStack.contains(activity)) {				
				activityStack.remove(activity);
			}
			DLog.v("Navigation", "Finished removing Activity.  Stack count: "+activityStack.size());
			printStack();
		}
	}
	
	public static void setRootActivity(Activity activity) {
		DLog.v("Navigation", "Setting Root Activity: "+activity.hashCode()+"  Stack count: "+activityStack.size());
		rootActivity = activity;
	}
	
	/**
	 * popToRoot leaves the root on top if it was tracked, and popActivity(false) then drops it
	 * without finishing it. The old root is finished only after the new intent has been started.
	 */
	public static void replaceRootActivity(Context context, Intent intent) {
		popToRoot();
		Activity oldRoot = rootActivity;
		popActivity(false);
		context.startActivity(intent);
		oldRoot.finish();
	}
	
	/**
	 * Finishes every tracked activity from top to bottom and leaves the stack empty, but
	 * rootActivity keeps its value.
	 */
	public static synchronized void exit() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			activity.finish();
		}
	}
	
	/**
	 * If the root is not on the stack, every entry is finished and the stack ends empty. Example:
	 * stack [A, B, C] with root A finishes C, then B, and returns with [A].
	 */
	public static synchronized void popToRoot() {
		DLog.v("Navigation", "Popping to Root.  Previous stack count: "+activityStack.size());
		while (!activityStack.isEmpty()) {
			if (activityStack.peek().equals(rootActivity)) {
				DLog.v("Navigation", "Popping to Root.  FOUND ROOT. Current stack count: "+activityStack.size());
				return;
			}
			else {
				Activity activity = activityStack.pop();
				activity.finish();
			}
		}
		DLog.v("Navigation", "Finished Popping to Root.  Current stack count: "+activityStack.size());
		printStack();
	}
	
	/**
	 * The nested synchronized popActivity calls work because Java monitors are reentrant. Example:
	 * a size of 5 pops and finishes three activities, leaving the bottom two.
	 */
	public static synchronized void popToSecondActivity() {
		DLog.v("Navigation", "Popping to Second Actvity.  Previous stack count: "+activityStack.size());
		while (activityStack.size() > 2) {
			popActivity();
		}
	}
	
	public static void setSecondIntent(Context context, Intent intent) {
		// Pop all to root
		popToRoot();
		
		// Set new second activity
		context.startActivity(intent);
	}
	
	public static void setSecondIntent(Context context, Intent intent, boolean disableAnimation) {
		DLog.v("Navigation", "Setting Second Activity.  Previous stack count: "+activityStack.size());
		
		// Pop all to root
		popToRoot();
		
		// Set new second activity
		try {
			// If no activity matches the intent, the exception is caught after the stack has
			// already been unwound to the root.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();			
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.activity_not_found_title)
			.setMessage(R.string.activity_not_found_message)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			
		}
		
		// Passing 0, 0 to overridePendingTransition right after startActivity turns off the
		// transition animation. It exists only on Activity, so other contexts skip it.
		if (disableAnimation && (context instanceof Activity))
			((Activity)context).overridePendingTransition(0, 0);
	}
	
	public static void replaceTopActivity(Context context, Intent intent) {
		// This overload defaults to no transition animation.
		replaceTopActivity(context, intent, true);
	}
	
	public static void replaceTopActivity(Context context, Intent intent, boolean disableAnimation) {
		DLog.v("Navigation", "Replacing Top Activity.  Previous stack count: "+activityStack.size());
		
		// Pop top activity
		popActivity();
		
		// Set replacement activity
		context.startActivity(intent);
		
		if (disableAnimation && (context instanceof Activity))
			((Activity)context).overridePendingTransition(0, 0);
		
	}
	
	public static synchronized void addActivity(Activity activity) {
		DLog.v("Navigation", "Adding Activity.  Previous stack count: "+activityStack.size());
		activityStack.push(activity);
		DLog.v("Navigation", "Adding Activity.  Current stack count: "+activityStack.size());
		printStack();
	}
	
	public static Activity getRootActivity() {
		return rootActivity;
	}
	
	public static boolean isRootActivity(Activity activity)
	{
		// The result depends only on the stack size: it is true exactly when one activity is
		// tracked.
		if(activityStack.size() == 1)
			return true;
		else
			return false;
	}
	
	public static void setSecondIntentDelayed(final Context context, final Intent intent, final long delay) {
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
					// An interrupted sleep is printed and the navigation still runs, only earlier.
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				NavigationManager.setSecondIntent(context, intent);
			}
			
		});
		thread.start();
	}
	
	public static void setSecondIntentDelayed(final Context context, final Intent intent, final long delay, final boolean disableAnimation) {
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				NavigationManager.setSecondIntent(context, intent, disableAnimation);
			}
			
		});
		thread.start();
	}
	
	public static void replaceTopActivityDelayed(final Context context, final Intent intent, final long delay) {
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				NavigationManager.replaceTopActivity(context, intent);
			}
			
		});
		thread.start();
	}
	
	public static int getStackCount()
	{
		return activityStack.size();
	}
	
	private static void printStack()
	{
		DLog.v("Navigation", "------- Current Stack -------");
		// Stack iterates from index 0, so entries print bottom first and top last.
		for(Activity activity : activityStack)
		{
			DLog.v("Navigation", "Class: "+activity.getClass().getSimpleName() + " Id: " + activity.hashCode());
		}
		DLog.v("Navigation", "-----------------------------");
	}

}// end NavigationManager{}
