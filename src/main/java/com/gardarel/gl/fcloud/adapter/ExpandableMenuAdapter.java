/*
 * Feeds a two-level menu to an ExpandableListView: each group row is a top-level Gmenu and each
 * child row comes from that menu's getChildren list. Both row types show the menu name and a
 * server icon loaded through ImageLoaderHelper, plus a marker image chosen from selection or
 * expansion state. The list view is held so group rows can ask whether they are expanded. Rows are
 * inflated anew on every call and convertView is not reused, so changes to the menus list show
 * once the list view asks for rows again.
 */
package com.gardarel.gl.fcloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.util.List;

/**
 * 
 * @Description: 可展开菜单列表的数据适配器
 */
public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	protected LayoutInflater inflater;
	private List<Gmenu> menus;
	private ExpandableListView listView;

	public ExpandableMenuAdapter(Activity activity,List<Gmenu> menus,ExpandableListView listView) {
		this.listView = listView;
		this.activity =activity;
		this.inflater = LayoutInflater.from(activity);
		this.menus = menus;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return menus.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 for a null group or a null or empty child list, so a leaf menu renders as a
		// group with nothing to expand.
		if(EmptyCheck.isNotEmpty(menus.get(groupPosition)) 
				&& EmptyCheck.isNotEmpty(menus.get(groupPosition).getChildren())){
			return menus.get(groupPosition).getChildren().size();
		}
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = inflater.inflate(R.layout.function_select_two_item,null);
		
		ImageView selectImage = (ImageView)view.findViewById(R.id.imgSelect);
		// Children are cast to Gmenu; the marker shows ic_select or ic_select_no from the child's
		// isSelect flag.
		Gmenu menu = (Gmenu) menus.get(groupPosition).getChildren().get(childPosition);
		if(menu.isSelect()){
			selectImage.setImageResource(R.mipmap.ic_select);
		} else {
			selectImage.setImageResource(R.mipmap.ic_select_no);
		}
		TextView itemTextView = (TextView)view.findViewById(R.id.txtSelectItem);
		String selectTxt = menu.getMenuName();
		itemTextView.setText(selectTxt);
		
		ImageView topImag = (ImageView)view.findViewById(R.id.imgTwoCustom);
		ImageLoaderHelper.displayServerImage(menu.getIcon(), topImag);
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return menus.get(groupPosition).getMenuName();
	}

	@Override
	public int getGroupCount() {
		return menus.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.function_select_one_item,null);
		Gmenu menu = menus.get(groupPosition);
		String menuName = menu.getMenuName();
		TextView itemTextView = (TextView)view.findViewById(R.id.txtSelectItem);
		itemTextView.setText(menuName);
		
		ImageView topImag = (ImageView)view.findViewById(R.id.imgOneCustom);
		ImageLoaderHelper.displayServerImage(menu.getIcon(), topImag);
		
		ImageView selectImage = (ImageView)view.findViewById(R.id.imgSelect);
		// Order matters: a group with children always shows an up or down arrow from its expansion
		// state, even if it is selected; only a childless group shows the check mark, and
		// otherwise the image is hidden with INVISIBLE so it still holds its space.
		if(EmptyCheck.isNotEmpty(menu.getChildren())){
			if(listView.isGroupExpanded(groupPosition)){
				selectImage.setImageResource(R.mipmap.ic_toup);
			} else {
				selectImage.setImageResource(R.mipmap.ic_todown);
			}
			selectImage.setVisibility(View.VISIBLE);
		} else if(menu.isSelect()) {
			selectImage.setVisibility(View.VISIBLE);
			selectImage.setImageResource(R.mipmap.ic_select);
		} else {
			selectImage.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from positions, so they are not declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
