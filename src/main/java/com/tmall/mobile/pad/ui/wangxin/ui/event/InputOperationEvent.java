package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Edits the message editor: operation 0 inserts text (an expression code) at the cursor, 1 replaces the text, -1 deletes one step back.
 */
public class InputOperationEvent {
    public final int operation;
    public final CharSequence text;

    public InputOperationEvent(CharSequence text) {
        this(0, text);
    }

    public InputOperationEvent(int operation) {
        this(operation, null);
    }

    public InputOperationEvent(int operation, CharSequence text) {
        this.operation = operation;
        this.text = text;
    }
}
