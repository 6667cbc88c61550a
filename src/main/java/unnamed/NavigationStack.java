/*
 * Keeps one window's forms as a stack and notifies registered StackListeners when a form is pushed
 * or uncovered. pushForm stacks most non-null forms and notifies for each of them. The pop methods
 * remove forms from the top and reset each one; when a displayed form is uncovered, refreshTop
 * flags it as cancelled and notifies again. Their boolean results report whether the stack ended
 * empty.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;

public class NavigationStack {
	private Stack stack = new Stack();
	private ArrayList listeners = new ArrayList();

	/**
	 * Listeners are called in registration order, and an exception from one skips the rest.
	 */
	private void notifyListeners(PayResult form) throws AppErrorException {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			StackListener listener = (StackListener) iterator.next();
			listener.onFormPushed(this, form);
		}
	}

	/**
	 * The stack must be non-empty; otherwise Stack.pop throws EmptyStackException.
	 */
	private PayResult popForm() {
		PayResult form = (PayResult) this.stack.pop();
		form.reset();
		return form;
	}

	/**
	 * Listeners receive the uncovered top form with setCancelled(true).
	 */
	private void refreshTop() throws AppErrorException {
		if (!this.stack.isEmpty()) {
			PayResult tmpForm = (PayResult) this.stack.peek();
			tmpForm.setCancelled(true);
			notifyListeners(tmpForm);
		}
	}

	public PayResult getTop() {
		if (this.stack.isEmpty()) {
			return null;
		}
		return (PayResult) this.stack.peek();
	}

	public void addListener(StackListener listener) {
		if (listener != null) {
			this.listeners.add(listener);
		}
	}

	public void pushForm(PayResult form) throws AppErrorException {
		if (form != null) {
			// Forms of window type 10 or 7 are announced to listeners but never stacked.
			if ((form.getWindowType() != 10) 
					&& (form.getWindowType() != 7)) {
				this.stack.push(form);
			}

			notifyListeners(form);
		}
	}

	public void removeListener(StackListener listener) {
		this.listeners.remove(listener);
	}


	/**
	 * Returns true when popNonVisible empties the stack, when the stack is empty, or when the top
	 * form has a result status, in which case nothing is popped. Otherwise it pops the top and
	 * keeps popping while the next form is not displayed, is one-time or is keep-pre, returning
	 * true if the stack empties. Example: with [A displayed, B one-time, C top], it pops C and B,
	 * refreshes A and returns false.
	 */
	public boolean popCompleted() throws AppErrorException {
		boolean fullyClosed = false;
		PayResult innerForm = null;
		if (!popNonVisible()) {
			if (!this.stack.isEmpty()) {
				PayResult topForm = (PayResult) this.stack.peek();
				if (!topForm.hasResultStatus()) {
					try {
						do {
							popForm();
							if (this.stack.isEmpty()) {
								return true;
							}
							innerForm = (PayResult) this.stack.peek();
						} while ((!innerForm.isDisplayed()) 
								|| (innerForm.isOneTime())
								|| (innerForm.isKeepPre()));
					}
					catch (EmptyStackException ese) {
						ErrorLogger.logException(ese);
					}
					refreshTop();
					if (innerForm == null) {
						fullyClosed = true;
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
		return fullyClosed;
	}

	/**
	 * Pops undisplayed forms until a displayed one is on top, and returns true only for an empty
	 * stack. With [A displayed, B hidden], it pops B and returns false.
	 */
	public boolean popNonVisible() {
		while (!this.stack.isEmpty()){
			PayResult form = (PayResult) this.stack.peek();
			boolean visible = form.isDisplayed();
			if (!visible) {
				popForm();
			}
			if (visible) {
				return this.stack.isEmpty();
			}
		}
		return true;
	}

	/**
	 * Always pops the top. If that first popped form was not displayed, it stops there; otherwise
	 * it keeps popping while the new top is undisplayed, then refreshes the top. Example: [A
	 * displayed, B hidden, C displayed] pops C and B, refreshes A and returns false.
	 */
	public boolean popUntilCompleted() throws AppErrorException {
		PayResult firstForm = null;
		boolean currentFirst;
		do {
			try {
				if (this.stack.isEmpty()) {
					return true;
				}
				PayResult poppedForm = popForm();
				if (firstForm == null)
					firstForm = poppedForm;
				if (this.stack.isEmpty()) {
					return true;
				}
				PayResult currentForm = (PayResult) this.stack.peek();
				currentFirst = firstForm.isDisplayed();
				if (!currentFirst) {
					break;
				}
				currentFirst = currentForm.isDisplayed();
			} catch (EmptyStackException ese) {
				ErrorLogger.logException(ese);
				break;
			}
		} while (!currentFirst);

		if (firstForm.isDisplayed())
			refreshTop();
		return this.stack.isEmpty();
	}

	public void clearStack() {
		this.stack.clear();
	}

	
	/**
	 * Searches from the top down and returns the form of window type 4 or 9 nearest the top, or
	 * null.
	 */
	public PayResult findPopTypeForm() {
		if (!this.stack.isEmpty()) {
			for (int i = this.stack.size() - 1; i >= 0; i--) {
				PayResult form = (PayResult) this.stack.get(i);
				
				if (form.getWindowType() == 4 || form.getWindowType() == 9) {
					return form;
				}
			}
		}
		
		return null;
	}
}
