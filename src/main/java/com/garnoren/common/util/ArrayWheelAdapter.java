package com.garnoren.common.util;

import android.content.Context;

/**
 * The simplest Wheel adapter (Array implementation)
 */
public class ArrayWheelAdapter<T> extends AbstractTextWheelAdapter {
    // items
    private T items[];

    /**
     * Constructor
     * 
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        // The array is kept, not copied, so later changes to it show on the wheel.
        super(context);

        // setup new items
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index returns null. A null element throws on toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
