/*
 * A password field that accepts only BaseInputWidget.PaymentTextWatcher listeners and checks, by
 * reflection, on each text change that the TextView's internal listener list holds nothing else.
 * addTextChangedListener drops other watcher types. onTextChanged throws a RuntimeException if the
 * list has more than one entry or if its single entry's class is not exactly PaymentTextWatcher.
 * The reflection helpers locate the list field by a substring of its name across the class
 * hierarchy.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseInputWidget;
import unnamed.ErrorLogger;

public class CustomPasswordEditText extends CustomEditText {

    public CustomPasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPasswordEditText(Context context) {
        super(context);
    }

    /**
     * Returns the first field whose name contains the given text, searching this class's declared
     * fields before those of its superclasses; a field that cannot be made accessible is logged
     * and skipped, and null is returned if none match.
     */
    private Field findFieldByName(Object obj, String name) {
        List fieldList = collectFields(obj.getClass());
        Iterator iterator = fieldList.iterator();
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            Field field = (Field) iterator.next();
            if (!field.getName().contains(name)) {
                continue;
            }
            try {
                field.setAccessible(true);
                return field;
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        } while (true);
    }

    private List collectFields(Class clazz) {
        List fieldList = new ArrayList();
        // Recursion stops at any class whose name contains "Object", which includes
        // java.lang.Object, so superclasses are walked up to that point.
        if (!clazz.getName().contains("Object")) {
            fieldList.addAll(Arrays.asList(clazz.getDeclaredFields()));
            fieldList.addAll(collectFields(clazz.getSuperclass()));
        }
        return fieldList;
    }

    @Override
    public void addTextChangedListener(TextWatcher w) {
        // Other watchers are ignored without error, so the list can only gain PaymentTextWatcher
        // instances or subclasses.
        if (w instanceof BaseInputWidget.PaymentTextWatcher) {
            super.addTextChangedListener(w);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        /* check listener */
        Field listenerField = findFieldByName(this, "mListeners");
        // If no matching field exists, findFieldByName returns null and get throws; the Throwable
        // catch then leaves listener null and all checks below are skipped.
        ArrayList listener = null;
        try {
            listener = (ArrayList) listenerField.get(this);
        }catch (Throwable t){

        }

        if (listener != null) {
            // Two or more watchers fail even when every one is a PaymentTextWatcher.
            if (listener.size() > 1) {
                throw new RuntimeException("error Inject!");
            }

            if (listener.size() > 0) {
                TextWatcher watcher = (TextWatcher) listener.get(0);
                // The exact-class test also rejects PaymentTextWatcher subclasses that
                // addTextChangedListener admitted.
                if (!(watcher instanceof BaseInputWidget.PaymentTextWatcher)
                        || !watcher.getClass().equals(BaseInputWidget.PaymentTextWatcher.class)) {
                    throw new RuntimeException("error Inject! can only have Northpay watcher");
                }
            }
        }

        // Reached only once the checks pass, so a rejected listener list never reaches the normal
        // text-change handling.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
