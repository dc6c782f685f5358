/*
 * Backs a ListView of recognition-history rows and can also export them as text. addItem wraps a
 * car number, memo and time in a CarRecogHistoryList_Lstv and appends it. getView binds the entry
 * at a position to the lstv_carrecoghistory layout, and getMakeListToTextData walks the same list
 * in order to build the export. Both the displayed row number and the exported number come from
 * position+1, so the screen and the text agree.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CarRecogHistoryList_LstvAdpt extends BaseAdapter{
	private ArrayList<CarRecogHistoryList_Lstv> CarRecogHistoryList = new ArrayList<CarRecogHistoryList_Lstv>();
	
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
		return CarRecogHistoryList.size();
	}
	
	@Override
	//position번째 아이템 뷰 생성
	public View getView(final int position, View convertView,
						ViewGroup parent) {
		final Context context = parent.getContext();
		// A non-null convertView is a recycled row of the same layout, so it is reused and only
		// the four texts are reset.
		View view = convertView;

		//Convertview 재활용을 하지 않으면 새로운 뷰 생성(재사용X)
		if(view == null)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView attaches the returned row itself.
			view = inflater.inflate(R.layout.lstv_carrecoghistory, parent, false);
		}

		
		TextView txt_no = (TextView)view.findViewById(R.id.txt_no);
		TextView txt_carnumber = (TextView)view.findViewById(R.id.txt_carnumber);
		TextView txt_car_memo = (TextView)view.findViewById(R.id.txt_car_memo);
		TextView txt_reg_time = (TextView)view.findViewById(R.id.txt_reg_time);

		
		Resources res = context.getResources();
		//position번째 아이템 객체 생성
		final CarRecogHistoryList_Lstv listviewitem = CarRecogHistoryList.get(position);
		
		// 1-based numbering: position 0 shows "1".
		txt_no.setText(Integer.toString(position+1));
		txt_carnumber.setText(listviewitem.getCarNumber());
		txt_car_memo.setText(listviewitem.getCarMemo());
		txt_reg_time.setText(listviewitem.getRegTime());

		return view;
	}
	
	@Override
	//position번째 아이템 객체 리턴
	public Object getItem(int position) {
		return CarRecogHistoryList.get(position);
	}
	
	@Override
	//position번째 아이템의 ID
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an entry across clear() and
		// refilling.
		return position;
	}
	
	//listViewItem 생성 메서드(Add Item)
	public void addItem(String CarNumber, String CarMemo, String RegTime) {
		CarRecogHistoryList_Lstv CarRecogHistory = new CarRecogHistoryList_Lstv();
		//데이터 Set
		CarRecogHistory.setCarNumber(CarNumber);
		CarRecogHistory.setCarMemo(CarMemo);
		CarRecogHistory.setRegTime(RegTime);
		
		CarRecogHistoryList.add(CarRecogHistory);
	}
	
	//listViewitem clear
	public void clear() {
		CarRecogHistoryList.clear();
	}
	
	// 차번호 인식 내역을 텍스트 데이터로 추출
	public String getMakeListToTextData(){
		// With no entries the loop is skipped and "" is returned.
		String strTextData = "";
		
		if(CarRecogHistoryList.size() > 0){
			for(int i = 0 ; i < CarRecogHistoryList.size(); i++){
				CarRecogHistoryList_Lstv LstvTmp = CarRecogHistoryList.get(i);
				
				// Each entry becomes one line "index,number,memo,time" ending in "\n"; for
				// example, the first entry with number A, memo B and time C gives "1,A,B,C\n".
				// Values are written as they are, and a null field appears as the text "null".
				strTextData = strTextData + Integer.toString(i+1) + "," + LstvTmp.getCarNumber() + "," + LstvTmp.getCarMemo() + "," + LstvTmp.getRegTime() + "\n";
			}
		}
		
		return strTextData;
	}
	
	// 8자리 숫자 날짜 문자열을 YYYY년 M월 D일 포맷으로 변환
	private String getStringNumToDate2(String strData){
		// Removes '-', ':' and spaces and formats only an 8-character result; for example, month
		// digits "05" become "5" through Integer.parseInt. Empty input or any other length gives
		// "", and null input throws NullPointerException.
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
		// Groups digits by thousands and appends " 원", so "1000" gives "1,000 원"; empty input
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
