/*
 * Keeps one static stack of open activities so any code can reach the newest one or finish some or
 * all of them. pushActivity creates the stack on first use and appends, so the top is the most
 * recent push and the first element is the oldest. finishActivity and finishActivitiesOfClass both
 * remove entries and call finish, while removeActivity only drops the entry. getFirstActivity,
 * finishActivity, finishActivitiesOfClass, finishAllActivities and removeActivity read the stack
 * without a null check, so pushActivity must have run at least once before them.
 */
package app.util2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public class AppActivityStack {

	/**
	 * Static, so every caller shares it whatever instance they hold; it stays null until the first
	 * pushActivity call.
	 */
	private static Stack<Activity> activityStack;// activity栈
	private static AppActivityStack instance;// AppActivityStack单例

	private AppActivityStack() {
	}

	/**
	 * 单一实例
	 */
	public static AppActivityStack getInstance() {
		// Double-checked: the inner test stops a second thread that also passed the outer test
		// from creating another instance.
		if (instance == null) {
			synchronized (AppActivityStack.class) {
				if (instance == null)
					instance = new AppActivityStack();
			}
		}
		return instance;

	}

	/**
	 * Swallows any exception from finishAllActivities, for example the one raised when nothing was
	 * ever pushed and the stack is still null.
	 */
	public void safeFinishAll() {
		try {
			finishAllActivities();
		} catch (Exception e) {
		}
	}

	public boolean hasActivities() {
		return activityStack != null && activityStack.size() > 0;

	}

	public Activity getFirstActivity() {
		// Oldest pushed activity; firstElement throws on an empty stack, so check hasActivities
		// first.
		return activityStack.firstElement();

	}

	/**
	 * 添加Activity到堆栈
	 */
	public void pushActivity(Activity ac) {
		if (activityStack == null)
			activityStack = new Stack<Activity>();
		// Duplicates and nulls are appended as given; the same activity pushed twice needs two
		// removals.
		activityStack.add(ac);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity getTopActivity() {
		if (activityStack == null || activityStack.isEmpty())
			return null;

		// Newest push, or null when nothing has been pushed yet or everything was removed.
		return activityStack.lastElement();
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity act) {
		if (act != null) {
			activityStack.remove(act);
			act.finish();
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivitiesOfClass(Class<?> cls) {
		// 遍历副本，避免结束时修改栈导致迭代异常
		for (Activity activity : new ArrayList<Activity>(activityStack)) {

			// Exact class match, so instances of a subclass of cls are left open.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}

		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {

		// Finishes in push order, oldest first, and skips null entries that pushActivity accepted.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {

				activityStack.get(i).finish();
			}
		}
		// Entries are dropped only after every activity has been told to finish.
		activityStack.clear();
	}

	/**
	 * 移除指定的Activity
	 */
	public void removeActivity(Activity value) {
		if (value != null) {
			// Only forgets the entry; unlike finishActivity it does not call finish on it.
			activityStack.remove(value);
		}
	}

}
