/*
 * Shows expression icons as swipeable pages in a ViewPager, with 19 icons plus a delete key on
 * each page. ExpressionAdapter pre-inflates one empty GridView per page and tags it with its
 * index. GuidePageChangeListener receives the same list through getData and fills each grid
 * lazily, when its page or the page before it is selected. Taps report the chosen expression code
 * or a delete to an OnExpressionSellectedListener. A long press on the delete key repeats deletes
 * until the finger lifts.
 */
package com.tmall.mobile.pad.ui.wangxin.ui;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.wangxin.WXConstants;
import com.tmall.mobile.pad.ui.wangxin.utils.ExpressionUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHandler;
import unnamed.ParamMap;

public class ExpressionAdapter extends PagerAdapter {
	private ArrayList<GridView> pages;
	private Context context;
	
	public ExpressionAdapter(Context context) {
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(this.context);
		pages = new ArrayList<GridView>();

		// For example, 40 icons give 40 / 19 + 1 = 3 pages, holding icons 0-18, 19-37 and 38-39.
		// With exactly 38 icons the third page holds only the delete key.
		int pageCount = WXConstants.EXPRESSION_ICONS.length / 19 + 1;
		for (int i = 0; i < pageCount; ++i) {
			GridView gridView = (GridView)inflater.inflate(R.layout.wangxin_expression_grid, null);
			gridView.setTag(Integer.valueOf(i));
			pages.add(gridView);
		}
	}
	
	public ArrayList<GridView> getData() {
		return pages;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The same GridView objects are reused for each position, so removing and re-adding a page
	 * keeps any adapter already filled in.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(pages.get(position));
		// Returning the view itself as the key lets isViewFromObject compare by identity.
		return pages.get(position);
	}
	
	static public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		private ArrayList<GridView> pages;
		private Context context;
		OnExpressionSellectedListener listener;
		public interface OnExpressionSellectedListener {
			void onExpressionSellected(String buff);
			void onDelete();
		}
		
		public GuidePageChangeListener(Context context,  ArrayList<GridView> data, OnExpressionSellectedListener listener) {
			pages = data;
			this.context = context;
			this.listener = listener;
			// Filling page 0 here also fills page 1, so the first two pages are ready before any
			// swipe.
			onPageSelected(0);
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			fillPage(index);
			if (index + 1 < pages.size())
				fillPage(index + 1);
		}
		
		/**
		 * This flag is shared by all pages. It is set on touch down and cleared on touch up, and
		 * the handler checks it before each repeat.
		 */
		boolean scrolling = false;
		// repeats the delete action every 200 ms while the delete key is held
	    BaseHandler deleteHandler = new BaseHandler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            if (msg.what == 1 && scrolling) {
	                if (listener != null) {
	                    listener.onDelete();
	                }
	                // Reposting keeps the loop going. It stops when ACTION_UP clears scrolling and
	                // removes the queued message.
	                this.sendEmptyMessageDelayed(1, 200);
	            }
	        }

	    };
		
		public void setOnExpressionSellectedListener(
				OnExpressionSellectedListener listener) {
			this.listener = listener;
		}
		
		private void fillPage(int index) {
			final GridView gridView = pages.get(index);
			// An adapter that is already set marks the page as filled, so revisiting the page adds
			// no duplicate items or listeners.
			if (gridView.getAdapter() == null) {
				List items = new ArrayList();
				// The upper bound is index * 19 + 19, so page 1 takes icons 19 to 37 and the last
				// page may take fewer. The delete key is then appended as the final item.
				for (int i = index * 19; i < index * 19 + 20 - 1 && i < WXConstants.EXPRESSION_ICONS.length; ++i) {
					items.add(ParamMap.of("image", WXConstants.EXPRESSION_ICONS[i]));
				}
				items.add(ParamMap.of("image", R.drawable.wangxin_shanchu_nm));
				SimpleAdapter adapter = new SimpleAdapter(context, items,
					R.layout.wangxin_expression_item, new String[] { "image" },
					new int[] { R.id.image });
				gridView.setAdapter(adapter);

	            gridView.setOnTouchListener(new View.OnTouchListener() {

	                @Override
	                public boolean onTouch(View v, MotionEvent event) {
	                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                        scrolling = true;
	                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
	                        scrolling = false;
	                        if (deleteHandler != null) {
	                            deleteHandler.removeMessages(1);
	                        }
	                    }
	                    // Returning false leaves the event to the GridView, so clicks and long
	                    // clicks still fire.
	                    return false;
	                }
	            });

	            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {	
	                @Override
	                public boolean onItemLongClick(AdapterView<?> parent, View view,
	                        int position, long id) {
	                    Log.d("ExpressionAdapter", "onItemLongClick");
	                    // Only the final item, the delete key, starts the repeat, and the first
	                    // repeated delete comes 200 ms after the long press. Returning true
	                    // consumes the long press, so no click follows it.
	                    if (position == gridView.getAdapter().getCount() - 1) {
	                        deleteHandler.sendEmptyMessageDelayed(1, 200);
	                        return true;
	                    }
	                    return false;
	                }
	          });
	            
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position < gridView.getAdapter().getCount() - 1) {
							// The page tag and the position together give the global icon index:
							// page 2, position 5 maps to 2 * 19 + 5 = 43 in EXPRESSION_CODES.
							int tag = ((Integer)gridView.getTag()).intValue() * 19 + position;
							if (listener != null)
								listener.onExpressionSellected(ExpressionUtil.EXPRESSION_CODES[tag]);
						} else if (position == gridView.getAdapter().getCount() - 1) {
							if (listener != null)
								listener.onDelete();
						}
					}
				});
			}
		}
	}
}
