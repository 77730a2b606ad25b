/*
 * Abstract base declaring two hooks, workToDo and onComplete, that subclasses implement.
 */
package com.meldeto.BBVR.game;

public abstract class IAsyncCallback {	
		/**
		 * 异步完成以后回调
		 */
		public abstract void onComplete();
		/**
		 * 异步操作不会卡住UI主线程，这里面做一些费时操作。
		 */
		public abstract void workToDo();
	}
