/*
 * A price filter panel with a fixed first-level list of three groups, a second-level list filled
 * from outside, and a pair of min/max price boxes with a submit button. Clicking a group changes
 * the submit button's state and style and the panel title, then passes the index to the
 * firstItemClick callback. Clicking a second-level item stores its text as showString and reports
 * it through OnSelectListener. Submit checks the two price texts and passes them on unparsed to
 * subitmClickListener. childrenItem is the same list object the second adapter draws, so it is
 * only ever changed in place and then redrawn.
 */
package com.rallevel.slh_house.widget.selectview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 总价和月租相同的选择View
 */
public class ViewLeft extends RelativeLayout implements ViewBaseAction,
		View.OnClickListener {
	/**
	 * Kept so onClick can log analytics events without calling getContext again.
	 */
	private Context mContext;
	// 分组集合信息
	private ArrayList<String> groups = new ArrayList<String>();
	// 子类名称的链表
	private LinkedList<String> childrenItem = new LinkedList<String>();
	// 子类信息
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	// 第一级列表中各项的位置
	public static final int PRICE_POSITION = 0;
	/**
	 * These indexes follow the order in which init adds the three group labels; the click handler
	 * compares against the literal 2 for the no-limit entry.
	 */
	public static final int RENTAL_POSITION = 1;
	public static final int NO_LIMIT_POSITION = 2;
	// 区域和板块
	private ListView regionListView, plateListView;
	/**
	 * Read as raw text in onClick, parsed only for the range check, then passed on unparsed.
	 */
	private EditText etStartPrice, etEndPrice;
	private TextView tvSubmit, tvTitle;
	// 区域的adapter和板块的adapter
	private TextAdapter earaListViewAdapter, plateListViewAdapter;

	// 第一个区域适配器集合中选中的位置
	private int tEaraPosition = 0;
	// 板块列表适配器中选中的位置
	private int tBlockPosition = 0;
	/**
	 * Text of the current second-level choice, returned by getShowText; init strips the '不限'
	 * marker, so with no items loaded yet it becomes empty.
	 */
	private String showString = "不限";

	// 第一次显示的字符
	public void updateShowText(String showArea, String showBlock) {
		// Both names are required; if either is null nothing changes.
		if (showArea != null && showBlock != null) {
			for (int i = 0; i < groups.size(); i++) {
				// The group label must match exactly; the matching index is selected in the first
				// adapter and its children are copied into childrenItem.
				if (groups.get(i).equals(showArea)) {

					earaListViewAdapter.setSelectedPosition(i);
					childrenItem.clear();
					// The copy only runs while the SparseArray holds more than i entries;
					// otherwise childrenItem stays empty and the block search below finds nothing.
					if (i < children.size()) {
						childrenItem.addAll(children.get(i));

					}
					tEaraPosition = i;
					break;
				}
			}
			for (int i = 0; i < childrenItem.size(); i++) {
				// The item text has the '不限' marker removed and showBlock is trimmed before
				// comparing, so a bare '不限' item matches a blank showBlock such as "  ".
				if (childrenItem.get(i).replace("不限", "").equals(showBlock.trim())) {

					plateListViewAdapter.setSelectedPosition(i);
					tBlockPosition = i;
					break;
				}
			}
			setDefaultSelect();
		}
	}

	public ViewLeft(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this view first, so every findViewById lookup below depends
		// on this call.
		mInflater.inflate(R.layout.view_distance, this, true);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		etStartPrice = (EditText) findViewById(R.id.et_min);
		etEndPrice = (EditText) findViewById(R.id.et_max);
		tvSubmit = (TextView) findViewById(R.id.tv_sure);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// 获取配置文件信息
		groups.add(getResources().getString(R.string.price));
		// The order of these adds fixes the indexes: price is 0, rental is 1, no-limit is 2.
		groups.add(getResources().getString(R.string.rental));
		groups.add(getResources().getString(R.string.no_limt));

		// 第一级列表
		earaListViewAdapter = new TextAdapter(context, groups,R.drawable.choose_eara_item_selector,R.drawable.choose_eara_item_selector);
		// First-level rows use size 17, a step larger than the 15 used by the second level.
		earaListViewAdapter.setTextSize(17);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (position < groups.size()) {
					// Index 2 makes submit unclickable and gives it a grey background and grey
					// text; indexes 0 and 1 give it the red style.
					tvSubmit.setClickable(position!=2);
					tvSubmit.setBackground(position!=2?getResources().getDrawable(R.drawable.bg_apartment_red):getResources().getDrawable(R.drawable.bg_apartment_grad));
					tvSubmit.setTextColor(position!=2?getResources().getColor(R.color.red_eb2f):getResources().getColor(R.color.grad_9Fa3a7));
					// The host is told about the index before the title and analytics updates run.
					if (firstItemClick != null) {
						firstItemClick.onItemClick(position);
					}
					// Only price and rental change the title and log an event; the no-limit entry
					// leaves the current title as it is.
					switch (position) {
						case 0:
							tvTitle.setText(R.string.w_price);
							MobclickAgent.onEvent(context, context.getString(R.string.UMCLICK_PriceSwitch));
							break;
						case 1:
							tvTitle.setText(R.string.y_price);
							MobclickAgent.onEvent(context, context.getString(R.string.UMCLICK_RentSwitch));
							break;
						default:
							break;
					}
				}
			}
		});

		// 第二级列表
		plateListViewAdapter = new TextAdapter(context, childrenItem,R.drawable.choose_eara_item_grad_selector,
				R.drawable.choose_plate_item_selector);
		// This adapter wraps childrenItem itself, so refreshSecondItem's in-place changes appear
		// after notifyDataSetChanged.
		plateListViewAdapter.setTextSize(15);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// The raw text is stored here, including any '不限' marker, unlike the default set
				// up in init.
				showString = childrenItem.get(position);
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(showString, position);
				}
			}
		});

		// 设置默认选择
		if (tBlockPosition < childrenItem.size())
			showString = childrenItem.get(tBlockPosition);
		// The marker is stripped so the default text omits it.
		if (showString.contains("不限"))
			showString = showString.replace("不限", "");
		// Both a click and every touch event route to onClick; onTouch fires for down, move and
		// up, so the edit listener can run several times per tap.
		etEndPrice.setOnClickListener(this);
		etStartPrice.setOnClickListener(this);
		etEndPrice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				onClick(etEndPrice);
				// Returning false leaves the touch unconsumed, so the EditText still handles focus
				// and the cursor.
				return false;
			}
		});
		etStartPrice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				onClick(etStartPrice);
				return false;
			}
		});
		tvSubmit.setOnClickListener(this);

		setDefaultSelect();
	}

	/**
	 * 设置第一个区域和板块的默认选择
	 */
	public void setDefaultSelect() {
		// Both stored positions go back to 0 and index 0 is marked in both adapters without a
		// redraw, so the change shows on the next refresh.
		tEaraPosition = 0;
		tBlockPosition = 0;
		plateListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		earaListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
	}

	/**
	 * 恢复第二个列表的默认选择
	 */
	public void resetThreeDefaultSelect() {
		plateListViewAdapter.setDefaultGrady();
	}

	public String getShowText() {
		// Returns whatever was stored last: the stripped default from init, or the raw text of the
		// last clicked second-level item.
		return showString;
	}

	public interface OnSelectListener {
		/**
		 * Receives the clicked item's raw text and its index in the second-level list.
		 */
		void getValue(String showText, int position);
	}

	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case (R.id.tv_sure):
				MobclickAgent.onEvent(mContext, mContext.getString(R.string.UMCLICK_PriceListFilterFinish));
				// Example: start "3000" and end "2000" are rejected because 3000 > 2000; equal
				// values such as "2000" and "2000" pass.
				String strEndPrice = etEndPrice.getText().toString();
				String strStartPrice = etStartPrice.getText().toString();
				if (!TextUtils.isEmpty(strEndPrice) && !TextUtils.isEmpty(strStartPrice)) {
					try {
						double max = Double.parseDouble(strStartPrice);
						double min = Double.parseDouble(strEndPrice);
						if (max > min) {
							Toast.makeText(getContext(), R.string.price_not_legal, Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						Toast.makeText(getContext(), R.string.input_price_correct, Toast.LENGTH_SHORT).show();
						return;
					}
					// On success the start text and end text are passed on exactly as typed.
					if (subitmListener != null) {
						subitmListener.subitmClick(strStartPrice, strEndPrice);
					}
				} else {
					Toast.makeText(getContext(), R.string.input_price_please, Toast.LENGTH_SHORT).show();
				}
				break;

			case (R.id.et_min):
			case (R.id.et_max):
				// The edit listener is called once straight away and again 600 ms later on the UI
				// thread, both times with the same EditText.
				if (editListener != null) {
					editListener.editOnClick((EditText) v);
					postDelayed(new Runnable() {
						@Override
						public void run() {
							editListener.editOnClick((EditText) v);
						}
					}, 600);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void hide() {

	}

	@Override
	public void show() {

	}

	/* 点击事件 */
	private firstItemClick firstItemClick;

	public interface firstItemClick {
		void onItemClick(int position);
	}

	public void setFirstItemClick(firstItemClick firstItemClick) {
		this.firstItemClick = firstItemClick;
	}

	/* 刷新第二级列表 */
	public void refreshSecondItem(List<String> children) {
		// The list is cleared and refilled in place because the adapter holds this same reference;
		// the selected index is not reset here.
		childrenItem.clear();
		childrenItem.addAll(children);
		plateListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Empties the second-level list through the same refresh path.
	 */
	public void setEmptyView() {
		if (this == null) {
			return;
		}
		List<String> children = new ArrayList<String>();
		refreshSecondItem(children);
	}

	// 编辑框点击事件
	private editClickListener editListener;

	public void setEditListener(editClickListener editListener) {
		this.editListener = editListener;
	}

	public interface editClickListener {
		void editOnClick(EditText tv);
	}

	// 确定总价最大值，最小值
	private subitmClickListener subitmListener;

	public void setsubitmClickListener(subitmClickListener subitmListener) {
		this.subitmListener = subitmListener;
	}

	public interface subitmClickListener {
		/**
		 * Receives the start and end texts only after the non-empty and range checks in onClick
		 * have passed.
		 */
		void subitmClick(String startPrice, String endPrice);
	}
}
