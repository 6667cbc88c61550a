/*
 * Adapts a FootprintItem for display in one of two shapes: a simple entry with a list index, or a
 * detail entry with a row and column.
 */
package com.tmall.mobile.pad.ui.footprint.data;

public class FootprintItemWrapper extends FootprintItem {
    public static byte TYPE_SIMPLE = 0x00;
    public static byte TYPE_DETAIL = 0x01;

    public byte type;
    public int index;
    public int row;
    public int column;

    /**
     * Copies only id, title and time, so price, image and the other fields stay null.
     */
    public FootprintItemWrapper(FootprintItem original, int index) {
        this.id = original.id;
        this.title = original.title;
        this.time = original.time;
        this.index = index;
        this.type = TYPE_SIMPLE;
    }

    public FootprintItemWrapper(FootprintItem original, int row, int column) {
        this.id = original.id;
        this.title = original.title;
        this.time = original.time;
        this.price = original.price;
        this.origin = original.origin;
        this.action = original.action;
        this.image = original.image;
        // The recommend list is shared with original, not copied.
        this.recommend = original.recommend;
        this.row = row;
        this.column = column;
        this.type = TYPE_DETAIL;
    }
}
