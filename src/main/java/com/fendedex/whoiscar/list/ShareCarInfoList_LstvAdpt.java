/*
 * Backs a ListView of share entries. addItem copies ten values, strings plus the CARData and
 * shareUsers lists, into a ShareCarinfoList_Lstv and appends it. getView shows four of them in
 * lstv_sharecarinfo: share name, name, car count and last update time. The other values stay on
 * the item for callers that fetch it with getItem. Unlike the other list adapters, these rows
 * carry no position number.
 */
package com.fendedex.whoiscar.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.entity.CARData;
import com.fendedex.whoiscar.entity.shareUsers;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShareCarInfoList_LstvAdpt extends BaseAdapter{
	private ArrayList<ShareCarinfoList_Lstv> ShareCarinfoList = new ArrayList<ShareCarinfoList_Lstv>();
	
	private OnImageViewClickListener mListener;
	// Listener Class
	public static interface OnImageViewClickListener{  
		public void onImageViewClick(View v, int position);
	}
	// Listener Set
	public void setImageViewClickListener(OnImageViewClickListener Listener){
		mListener = Listener;
	}
	
	@Override
	//아이템 데이터 갯수 리턴
	public int getCount() {
		return ShareCarinfoList.size();
	}
	
	@Override
	//position번째 아이템 뷰 생성
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		// A non-null convertView is a recycled row of the same layout, so inflation is skipped and
		// only the texts are rebound.
		View view = convertView;

		//Convertview 재활용을 하지 않으면 새로운 뷰 생성(재사용X)
		if(view == null)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.lstv_sharecarinfo, parent, false);
		}

		TextView txtShareName = (TextView)view.findViewById(R.id.txt_sharename);
		TextView txtName = (TextView)view.findViewById(R.id.txt_name);
		TextView txtCarCount = (TextView)view.findViewById(R.id.txt_car_count);
		TextView txtLastUpdateTime = (TextView)view.findViewById(R.id.txt_lastupdatetime);

		Resources res = context.getResources();
		//position번째 아이템 객체 생성
		final ShareCarinfoList_Lstv listviewitem = ShareCarinfoList.get(position);

		txtShareName.setText(listviewitem.getShareName());
		txtName.setText(listviewitem.getName());
		// The car count is a String, so setText(CharSequence) shows it as text; an int passed here
		// would instead be read as a string resource id.
		txtCarCount.setText(listviewitem.getCarCount());
		txtLastUpdateTime.setText(listviewitem.getLastUpdateTime());

		return view;
	}
	
	@Override
	//position번째 아이템 객체 리턴
	public Object getItem(int position) {
		return ShareCarinfoList.get(position);
	}
	
	@Override
	//position번째 아이템의 ID
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an entry across clear() and
		// refilling.
		return position;
	}
	
	//listViewItem 생성 메서드(Add Item)
	public void addItem(String sharekey, String email, String name, String share_name, String message_question,
			String message_answer, String last_updatetime, String car_count, ArrayList<CARData> list, ArrayList<shareUsers> users) {
		// car_count arrives separately from list, so nothing here keeps it equal to list.size().
		ShareCarinfoList_Lstv ShareCarInfo = new ShareCarinfoList_Lstv();
		//데이터 Set
		ShareCarInfo.setShareKey(sharekey);
		ShareCarInfo.setEmail(email);
		ShareCarInfo.setName(name);
		ShareCarInfo.setShareName(share_name);
		ShareCarInfo.setMessageQuestion(message_question);
		ShareCarInfo.setMessageAnswer(message_answer);
		ShareCarInfo.setLastUpdateTime(last_updatetime);
		ShareCarInfo.setCarCount(car_count);
		// Both lists are stored by reference, so later changes to the caller's lists show through
		// getList() and getUsers() on this item.
		ShareCarInfo.setList(list);
		ShareCarInfo.setUsers(users);
		
		ShareCarinfoList.add(ShareCarInfo);
	}
	
	//listViewitem clear
	public void clear() {
		ShareCarinfoList.clear();
	}
	
	// 8자리 숫자 날짜 문자열을 YYYY년 M월 D일 포맷으로 변환
	private String getStringNumToDate2(String strData){
		// Removes '-', ':' and spaces and formats only an 8-character result, so a longer
		// date-time string yields "". Month and day lose any leading zero through
		// Integer.parseInt, and null input throws NullPointerException.
		String strResult = "";

		String strTemp1 = strData.replaceAll("-", "");
		String strTemp2 = strTemp1.replaceAll(":", "");
		String strTemp3 = strTemp2.replaceAll(" ", "");

		if(!strTemp3.equals("")){
			if(strTemp3.length() == 8){
				strResult = strTemp3.substring(0, 4) + "년 " + String.valueOf(Integer.parseInt(strTemp3.substring(4, 6))) + "월 " 
						+ String.valueOf(Integer.parseInt(strTemp3.substring(6))) + "일";
			}
		}else{
			strResult = strTemp3;
		}

		return strResult;
	}

	// 금액을 1,111,111 원 포맷으로 변환
	private String getStringNumToAmount(String strAmount){
		long amount;
		String strResult = "";
		// Groups digits by thousands and appends " 원", so "250000" gives "250,000 원"; empty input
		// returns "", and non-numeric text throws NumberFormatException.
		DecimalFormat formatter = new DecimalFormat("###,###");

		if(strAmount.length() == 0){
			strAmount = "";
			return strAmount;
		}else{
			amount = Long.parseLong(strAmount);
			strResult = formatter.format(amount) + " 원";
		}

		return strResult;
	}	
}
