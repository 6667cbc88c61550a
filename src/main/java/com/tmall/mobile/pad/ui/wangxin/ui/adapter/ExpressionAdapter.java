/*
 * Pages the expression icon ids from WXConstants.EXPRESSIONS across a ViewPager, one GridView per
 * page. startUpdate takes the container's measured size and passes it through setViewPagerSize and
 * computeColumnCount to get rows, columns and row spacing; setGridDimensions stores them. Each
 * page holds itemsPerPage - 1 expressions followed by one delete cell, so getCount and
 * instantiateItem both step through the array in slices of that size. Taps reach the registered
 * OnExpressionClickListener either as an index into the full expression array or as a delete call.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.wangxin.WXConstants;

import java.util.Arrays;

import com.facebook.drawee.drawable.ScalingUtils;

public class ExpressionAdapter extends PagerAdapter {

    /**
     * Static, so every instance reads the same array.
     */
    private static int[] expressions = WXConstants.EXPRESSIONS;

    private Context context;
    private LayoutInflater inflater;

    OnExpressionClickListener clickListener;

    private int dividerWidth;
    private int dividerMinWidth;

    /**
     * The vertical spacing between rows, in pixels.
     */
    private int verticalSpacing;

    /**
     * ViewPager grid padding.
     */
    private final int gridPadding;

    /**
     * Expression icon size, in pixels.
     */
    private int iconSize;

    private int rows;
    private int columns;
    private int itemsPerPage;

    public ExpressionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        gridPadding = context.getResources().getDimensionPixelSize(R.dimen.wangxin_expression_grid_padding);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.wangxin_expression_icon_size);
        dividerWidth = context.getResources().getDimensionPixelOffset(R.dimen.wangxin_expression_icon_divider_width);
        dividerMinWidth = context.getResources().getDimensionPixelSize(R.dimen.wangxin_expression_icon_divider_min_width);

    }

    /**
     * Computes the grid rows, columns and spacing from the ViewPager's size.
     * @param maxWidth  ViewPager's width.
     * @param maxHeight ViewPager's height.
     */
    public void setViewPagerSize(int maxWidth, int maxHeight) {
        // Rows are counted with the same helper and dimensions as columns, with the height
        // standing in for the width.
        int columns = computeColumnCount(maxWidth, iconSize, dividerMinWidth, dividerWidth);
        int rows = computeColumnCount(maxHeight, iconSize, dividerMinWidth, dividerWidth);
        // Leftover height is spread between the rows: with a 300 px height, 60 px icons and 4
        // rows, the spacing is (300 - 240) / 3 = 20 px.
        verticalSpacing = (maxHeight - iconSize * rows) / (rows - 1);
        setGridDimensions(rows, columns);
    }

    /**
     * Compute how many columns/rows the GridView should contain.
     *
     * @param mWidth             GridView's host view's maximum width.
     * @param mColumnWidth       Desired column width.
     * @param mMinHorizontalSpacing The minimum horizontal spacing between columns/rows.
     * @param dividerWidth       Divider width.
     * @return The optimum number of columns or rows.
     */
    private static int computeColumnCount(int mWidth, int mColumnWidth, int mMinHorizontalSpacing, int dividerWidth) {
        // Fits as many columns as possible with at least the minimum spacing, then adds one if the
        // leftover space per column exceeds dividerWidth. For example, width 500, column 60 and
        // minimum 10 give 510 / 70 = 7 columns; (500 - 420) / 7 = 11, so a dividerWidth of 10
        // raises the count to 8.
        int columnCount = (mWidth + mMinHorizontalSpacing) / (mColumnWidth + mMinHorizontalSpacing);
        if (((mWidth - columnCount * mColumnWidth) / columnCount) > dividerWidth) {
            columnCount++;
        }
        return columnCount;
    }

    private void setGridDimensions(int rows, int columns) {
        // Refreshes only on a real change, so repeated startUpdate calls with the same size do not
        // trigger notifyDataSetChanged each time.
        if (rows != this.rows || columns != this.columns) {
            this.rows = rows;
            this.columns = columns;
            itemsPerPage = this.rows * this.columns;
            notifyDataSetChanged();
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);

        // Skipped until the container has been measured; the width loses the padding and
        // gridPadding on both sides, while the height loses only the padding.
        if (container.getMeasuredHeight() != 0 && container.getMeasuredWidth() != 0)
        setViewPagerSize(container.getMeasuredWidth() - container.getPaddingLeft() - container.getPaddingRight() - gridPadding * 2,
                container.getMeasuredHeight() - container.getPaddingTop() - container.getPaddingBottom());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.wangxin_expression_pager_grid, container, false);

        final GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        gridView.setAdapter(new GridAdapter(context, null));
        gridView.setNumColumns(columns);
        gridView.setColumnWidth(iconSize);
        gridView.setVerticalSpacing(verticalSpacing);
        // each page holds itemsPerPage - 1 expressions plus the delete button
        final int startPos = (itemsPerPage - 1) * position;
        // The last page is clipped to the array length and may hold fewer expressions, but it
        // still gets its delete cell.
        final int endPos = Math.min(startPos + itemsPerPage - 1, expressions.length);
        final int[] pageExpressions = Arrays.copyOfRange(expressions, startPos, endPos);
        ((GridAdapter) gridView.getAdapter()).setExpressions(pageExpressions);

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing delete cell reacts to a long press; returning true consumes
                // the long click.
                if (position >= pageExpressions.length && clickListener != null) {
                    clickListener.onDelete(view);
                    return true;
                }
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is local to the page, so startPos is added to report the index into
                // the full expression array; any other position is the delete cell.
                if (position < pageExpressions.length && position >= 0) {
                    if (clickListener != null) {
                        clickListener.onClick(view, startPos + position);
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.onDelete(view);
                    }
                }
            }
        });


        view.setTag(position);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as its key; isViewFromObject relies
        // on the page view being that key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // itemsPerPage stays 0 until startUpdate has seen a measured container, so no pages exist
        // before the first layout.
        if (expressions == null || itemsPerPage == 0) {
            return 0;
        } else {
            // Page count is the rounded-up quotient: 45 expressions at 20 per page give 2 full
            // pages plus a remainder of 5, so 3 pages.
            int pageSize = expressions.length / (itemsPerPage - 1);
            if (expressions.length % (itemsPerPage -1 ) != 0) {
                pageSize++;
            }
            return pageSize;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * An adapter for expression grid.
     */
    static class GridAdapter extends BaseAdapter {
        private Context context;
        private int[] expressions;

        private final int iconSize;

        public GridAdapter(Context context, int[] expressions) {
            this.context = context;
            this.expressions = expressions;
            iconSize = context.getResources().getDimensionPixelSize(R.dimen.wangxin_expression_icon_size);
        }

        public void setExpressions(int[] expressions) {
            this.expressions = expressions;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // One cell beyond the page's expressions is reserved for the delete button.
            return expressions == null ? 0 : expressions.length + 1;
        }

        @Override
        public Object getItem(int position) {
            if (expressions == null || position < 0) return null;
            // The trailing cell reports the delete drawable's resource id instead of an expression
            // id.
            return position >= expressions.length ? R.drawable.wangxin_expression_del : expressions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleDraweeView view;
            if (convertView == null) {
                // Cells are built in code as fixed iconSize squares, with FIT_CENTER keeping each
                // image inside its square.
                view = new SimpleDraweeView(context);
                convertView = view;
                convertView.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
                view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            } else {
                view = (SimpleDraweeView) convertView;
            }
            if (view != null && expressions != null) {
                if (position < expressions.length) {
                    view.setImageURI(Uri.parse("res:///" + expressions[position]));
                } else {
                    view.setImageURI(Uri.parse("res:///" + R.drawable.wangxin_expression_del));
                }
            }

            return convertView;
        }
    }


    public void setOnExpressionClickListener(OnExpressionClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnExpressionClickListener {
        /**
         * id is the expression's index in the full WXConstants.EXPRESSIONS array, not its position
         * on the page.
         */
        void onClick(View view, int id);
        void onDelete(View view);
    }

}
