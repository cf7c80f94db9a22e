/*
 * Records pairs of a FrameFragment and the FrameMessage it was started with, in insertion order,
 * and looks fragments up by message. Reads work on an array copy taken under the object's lock, so
 * the arrays from getArgs and getControllers line up index by index. mTask is used only by its own
 * getter and setter.
 */
package com.ali.yulebao.widget.framework;

import java.util.LinkedList;
import java.util.List;

public class FrameControllerHistory {
	private List<TaskThreadNode> mTaskItems = new LinkedList<TaskThreadNode>();
	private FrameController mTask;

	public FrameController getTask() {
		return mTask;
	}

	public void setTask(FrameController task) {
		mTask = task;
	}

	public void addController(FrameFragment fragment, FrameMessage arg) {
		TaskThreadNode item = new TaskThreadNode();
		item.setArg(arg);
		item.setFragment(fragment);

		addController(item);
	}

	private synchronized void addController(TaskThreadNode item) {
		mTaskItems.add(item);
	}

	private TaskThreadNode[] getControllerItems() {
		synchronized (this) {
			return mTaskItems.toArray(new TaskThreadNode[0]);
		}
	}

	public FrameMessage[] getArgs() {
		TaskThreadNode[] items = getControllerItems();
		List<FrameMessage> results = new LinkedList<FrameMessage>();
		for (int i = 0, count = items.length; i < count; i++) {
			results.add(items[i].getArg());
		}

		return results.toArray(new FrameMessage[0]);
	}

	public FrameFragment[] getControllers() {
		TaskThreadNode[] items = getControllerItems();
		List<FrameFragment> controllers = new LinkedList<FrameFragment>();
		for (int i = 0, count = items.length; i < count; i++) {
			controllers.add(items[i].getFragment());
		}

		return controllers.toArray(new FrameFragment[0]);
	}

	public FrameFragment getControllerByArg(FrameMessage args) {
		FrameFragment ret = null;
		TaskThreadNode[] items = getControllerItems();
		for (int i = 0, count = items.length; i < count; i++) {
			// The first match wins. args must not be null, while stored null args simply never
			// match.
			if (args.equals(items[i].getArg())) {
				ret = items[i].getFragment();
				break;
			}
		}

		return ret;
	}

	public class TaskThreadNode {
		private FrameMessage mArg;
		private FrameFragment mController;

		public FrameMessage getArg() {
			return mArg;
		}

		public void setArg(FrameMessage parameter) {
			this.mArg = parameter;
		}

		public FrameFragment getFragment() {
			return mController;
		}

		public void setFragment(FrameFragment fragment) {
			this.mController = fragment;
		}
	}
}
