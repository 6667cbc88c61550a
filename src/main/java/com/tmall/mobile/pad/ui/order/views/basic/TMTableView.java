/*
 * Renders the model as a grid of text cells and rebuilds the whole table on every updateComponent.
 * Rows come from getRowNum and each row has its own column count, so rows may differ in width.
 * Each cell gets default padding, size and color from createCell, which its slot's style may then
 * override.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.utils.TMMetrics;

import unnamed.TableModel;
import unnamed.TableSlot;
import unnamed.TextStyle2;

public class TMTableView extends TMComponentView<TableModel> {
    private TableLayout tableLayout;

    public TMTableView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {
        View child = inflate(getContext(), R.layout.order_view_table, this);
        tableLayout = (TableLayout) child.findViewById(R.id.table_layout);
    }

    @Override
    public void updateComponent() {
        renderTable(component);
        updateVisibility();
    }

    private void renderTable(TableModel table) {
        // Clearing first keeps repeated updates from appending rows after the previous ones.
        tableLayout.removeAllViews();
        int rowCount = table.getRowNum();
        if (rowCount > 0) {
            final Context context = getContext();
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                int columnCount = table.getColumnNum(rowIndex);
                // A row whose column count is zero or less adds no TableRow at all, so it takes no
                // vertical space.
                if (columnCount > 0) {
                    TableRow row = new TableRow(context);
                    for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                        TextView cell = createCell(context);
                        TableSlot slot = table.getSlot(rowIndex, columnIndex);
                        // A null slot or an empty value still yields a blank cell, which keeps the
                        // later columns in place.
                        if (slot != null && !TextUtils.isEmpty(slot.getValue())) {
                            cell.setText(slot.getValue());
                            applyTextStyle(cell, slot.getTextStyle());
                        }
                        TableRow.LayoutParams lp = new TableRow.LayoutParams();
                        // Weight 1 on every cell gives the cells of a row equal shares of its
                        // spare width.
                        lp.weight = 1;
                        row.addView(cell, lp);
                    }
                    TableLayout.LayoutParams lp = new TableLayout.LayoutParams();
                    tableLayout.addView(row, lp);
                }
            }
        }
    }

    private void applyTextStyle(TextView cell, TextStyle2 textStyle) {
        if (textStyle != null && !TextUtils.isEmpty(textStyle.getColor())) {
            try {
                cell.setTextColor(Color.parseColor(textStyle.getColor()));
            } catch (IllegalArgumentException e) {
                // Unrecognised color: keep the default text color.
            }
        }
        // Each setTypeface call replaces the last one, so order matters: bold alone ends as BOLD
        // and italic alone as ITALIC. With both flags the calls run BOLD, ITALIC, then
        // BOLD_ITALIC, and the last one wins. A null typeface with a style picks the default
        // family in that style.
        if (textStyle != null && textStyle.isBold()) {
            cell.setTypeface(null, Typeface.BOLD);
        }
        if (textStyle != null && textStyle.isItalic()) {
            cell.setTypeface(null, Typeface.ITALIC);
        }
        if (textStyle != null && textStyle.isBold() && textStyle.isItalic()) {
            cell.setTypeface(null, Typeface.BOLD_ITALIC);
        }
    }

    private TextView createCell(Context context) {
        TextView tv = new TextView(context);
        int padding = TMMetrics.dp2px(context, 5);
        tv.setPadding(0, padding, 0, padding);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The dimension is read in pixels and set with COMPLEX_UNIT_PX, so no second density
        // scaling applies.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.tm_text_size_small));
        tv.setTextColor(getContext().getResources().getColor(R.color.tm_text_content));
        return tv;
    }
}
