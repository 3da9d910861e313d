/*
 * Binds a list of device-bound user records to list rows, each with an avatar, an account line and
 * a relation line. getView inflates a row only when no recycled view is passed in, and keeps the
 * row's three child views in an AccountViewHolder stored as the view tag, so later binds skip the
 * lookups. A record whose app type is 0 is drawn as the user's own account in red with its own
 * relation format. Every other record shows its phone number in darker and gray text.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.util.FileUploader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AccountAdapter extends BaseAdapter{

	/**
	 * Built once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater inflater;
	private List<DeviceBindUserBean> beans;
	private Context context;
	
	public AccountAdapter(Context context, List<DeviceBindUserBean> beans) {
		super();
		
		this.context = context;
		this.beans = beans;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so an id stays tied to a record only while the list is
		// not reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder viewHodler;
		
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// holder is created and tagged. Otherwise the holder saved in the tag on that earlier pass
		// is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_account_layout, parent, false);
			viewHodler = new AccountViewHolder();
			
			viewHodler.avatarView = (ImageView)convertView.findViewById(R.id.account_img_iv);
			viewHodler.phoneView = (TextView)convertView.findViewById(R.id.account_phone_tv);
			viewHodler.relationView = (TextView)convertView.findViewById(R.id.account_relation_tv);
			
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (AccountViewHolder)convertView.getTag();
		}
		
		DeviceBindUserBean bean = beans.get(position);
		if(bean != null){
			String url = FileUploader.buildUrl(bean.getAppImg());
			// The same default head image is used as the placeholder while loading and on error,
			// so the image view is reset before the new avatar arrives.
			Picasso.with(context).load(url).placeholder(R.mipmap.user_default_head).error(R.mipmap.user_default_head).into(viewHodler.avatarView);
			
			String phone = bean.getAppNum();
			String relation = bean.getAppRelation();
			String relationStr = null;
			
			// Text and colours change only when a relation is present. With an empty relation, the
			// phone and relation lines are left as they were.
			if(!TextUtils.isEmpty(relation)){
				if(bean.getAppType() == 0){
					viewHodler.phoneView.setText("我");  //是自己
					relationStr = String.format(context.getString(R.string.relation_format_str), relation);
					viewHodler.phoneView.setTextColor(context.getResources().getColor(R.color.red));
					viewHodler.relationView.setTextColor(context.getResources().getColor(R.color.red));
				}else{
					if(!TextUtils.isEmpty(phone)) viewHodler.phoneView.setText(phone);
					relationStr = String.format(context.getString(R.string.relation_format_parent_str), relation);
					viewHodler.phoneView.setTextColor(context.getResources().getColor(R.color.text_black_light));
					viewHodler.relationView.setTextColor(context.getResources().getColor(R.color.text_gray));
				}
				
				viewHodler.relationView.setText(relationStr);
			}
		}
		
		return convertView;
	}

	private class AccountViewHolder{
		
		ImageView avatarView;      //头像
		TextView phoneView;        //账号
		TextView relationView;     //关系
		
	}
}
