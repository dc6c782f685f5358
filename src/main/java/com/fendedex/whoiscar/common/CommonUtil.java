/*
 * Static helpers shared across the app: dialogs that are built and shown in one call, date-string
 * parsing and formatting, copying the app's database file to external storage, login and mode
 * settings kept in the private "whoiscar" preferences file, bitmap scaling and rotation, and push
 * and share requests. The class holds no fields, so the only state its methods share is that
 * preferences file: getProgramInfo reads keys that setProgramInfo and the single-key setters
 * write. Some helpers chain: getCustomDateType runs getStringNumToDate, stringToDate, getDayOfWeek
 * and getStringNumToDate2 in that order, getResizedBitmap hands off to the private rotation
 * helper, and sendShareFile filters its targets through the private package check.
 */
package com.fendedex.whoiscar.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.entity.ProgramInfo;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonUtil {

	// 해당 액티비티 객체, 표시될 다이얼로그 메시지, 어댑터에 출력될 내부 데이터베이스의 목록 명칭, 선택 항목을 설정했을 때 이벤트 발생 
	public static AlertDialog showDialog(Context context, String title, final String[] valueArr, final DialogInterface.OnClickListener clickEvent) {
		// Builds a single-choice list with -1 as the checked index, so no item starts selected;
		// tapping an item calls clickEvent but does not close the dialog, so the listener must
		// dismiss it if that is wanted.
		AlertDialog.Builder builder = new AlertDialog.Builder(context); 
		builder.setTitle( title );

		// 기존 adapter 에 valueArr 데이터 추가 
		// 두 번째 파라미터로 int값을 갖는데 이 값이 0보다 같거나 크면 해당 항목이 기본적으로 선택된다는 의미임
		builder.setSingleChoiceItems( valueArr, -1, clickEvent );

		// The cancel button calls cancel() rather than dismiss(), so an OnCancelListener the
		// caller sets on the returned dialog runs as well.
		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {  
				dialog.cancel();
			}
		});

		// show() creates and displays the dialog in one step, so the caller gets a dialog already
		// on screen and keeps the reference to dismiss it later.
		AlertDialog dialog = builder.show();

		return dialog;
	} 

	// 해당 액티비티 객체, 표시될 다이얼로그 메시지, 다이얼로그 제목
	public static AlertDialog showDialog(Context context, String title, final String value) {
		// setCancelable is not called here, so the dialog keeps the builder's default and also
		// closes on the back key or an outside tap; the message is wrapped in newlines to pad it
		// above and below.
		AlertDialog.Builder builder = new AlertDialog.Builder(context); 

		builder.setTitle( title );
		builder.setMessage("\n"+value+"\n");

		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}); 

		// 다이얼로그 생성하고 화면에 표시함 
		AlertDialog dialog = builder.show();
		return dialog;
	}

	// 해당 액티비티 객체, 표시될 다이얼로그 메시지, 다이얼로그 제목
	public static AlertDialog showDialog(Context context, String title, final String value, boolean cancelable, String buttonText,
										 DialogInterface.OnClickListener onClickListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);
		// With cancelable false, the back key and outside taps do nothing, so the single button is
		// the only way out; an AlertDialog button closes the dialog after its listener runs, even
		// when onClickListener is null.
		builder.setCancelable(cancelable);
		builder.setMessage("\n" + value + "\n");

		builder.setPositiveButton(buttonText, onClickListener); 

		// 다이얼로그 생성하고 화면에 표시함 
		AlertDialog dialog = builder.show();
		return dialog;
	}

	// 다이얼로그 생성, show() 로 생성하면서 바로 출력
	public static AlertDialog showDialog(Context context, String title, String content, DialogInterface.OnClickListener listener)
	{ 
		// 해당 액티비티 객체, 생성될 Alert 다이얼로그는 builder 로 관리된다. 
		AlertDialog.Builder builder = new AlertDialog.Builder( context ); 

		// 다이얼로그로 출력될 다이얼로그 제목 출력에 사용될 것이다. 
		builder.setTitle( title )
		.setMessage("\n"+content+"\n")
		.setCancelable( false )
		.setPositiveButton("확인", listener );

		// 다이얼로그 생성하고 화면에 표시함 
		AlertDialog dialog = builder.show();

		return dialog;
	}

	// 다이얼로그 생성, show() 로 생성하면서 바로 출력
	public static AlertDialog showDialog(Context context, String title, String content, String button1, DialogInterface.OnClickListener listener1,
										 String button2, DialogInterface.OnClickListener listener2)
	{
		// 해당 액티비티 객체, 생성될 Alert 다이얼로그는 builder 로 관리된다.
		AlertDialog.Builder builder = new AlertDialog.Builder( context );

		// 다이얼로그로 출력될 다이얼로그 제목 출력에 사용될 것이다.
		builder.setTitle( title )
				.setMessage("\n"+content+"\n")
				.setCancelable( false )
				.setPositiveButton(button1, listener1 )
				.setNegativeButton(button2, listener2);

		// setCancelable(false) above blocks the default back handling, so this listener closes the
		// dialog on the back key itself and returns true to consume the key; it calls dismiss, so
		// neither button listener runs.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					dialogInterface.dismiss();

					return true;
				}

				return false;
			}
		});

		// 다이얼로그 생성하고 화면에 표시함
		AlertDialog dialog = builder.show();

		return dialog;
	}

	// 다이얼로그 생성, show() 로 생성하면서 바로 출력
	public static AlertDialog showDialog(Context context, String title, String content, String button1, DialogInterface.OnClickListener listener1,
										 String button2, DialogInterface.OnClickListener listener2, String button3, DialogInterface.OnClickListener listener3)
	{
		// 해당 액티비티 객체, 생성될 Alert 다이얼로그는 builder 로 관리된다.
		AlertDialog.Builder builder = new AlertDialog.Builder( context );

		// 다이얼로그로 출력될 다이얼로그 제목 출력에 사용될 것이다.
		builder.setTitle( title )
				.setMessage("\n"+content+"\n")
				.setCancelable( false )
				.setNegativeButton(button3, listener3)
				.setNeutralButton(button2, listener2)
				.setPositiveButton(button1, listener1);

		// 다이얼로그 생성하고 화면에 표시함
		AlertDialog dialog = builder.show();

		// button1 fills the positive slot, button2 the neutral and button3 the negative; the
		// platform sets their on-screen order by slot, not by the order of the setter calls above.
		return dialog;
	}




	// toast 메시지 라이브러리 
	public static void showToastMessage(Context cont, String message){
		// A Toast must be made on a thread with a Looper, normally the UI thread.
		Toast.makeText(cont, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True for null, for "" and for whitespace-only input such as "   "; the isEmpty check only
	 * short-cuts the trim for the common empty case.
	 */
	public static boolean isEmptyString(String val) {
		return val == null || val.isEmpty() || val.trim().isEmpty();

	}

	/**
	 * Same test as above, but returns default_val in place of true, e.g. ("  ", "N/A") gives
	 * "N/A"; non-blank input comes back untrimmed, so " a " stays " a ".
	 */
	public static String isEmptyString(String val, String default_val) {
		if(val == null || val.isEmpty() || val.trim().isEmpty())
			return default_val;
		else
			return val;
	}

	// 원하는 포맷으로 날짜 포맷 수행한다.
	// 포맷에 맞게끔 동기화 시켜두어야 한다.
	public static Date getFormatDate(String formatType, String formatData) {
		// A new formatter on each call keeps calls from sharing SimpleDateFormat's mutable state;
		// the pattern is read in the device's default locale.
		SimpleDateFormat dateformat = new SimpleDateFormat(formatType); 

		// Stays null when parsing fails, so callers must null-check; parse reads from the start of
		// formatData and may ignore trailing text after a match.
		Date date = null;
		try
		{
			date = dateformat.parse(formatData);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return date;
	}

	// 필요한 날짜 포맷을 지정하면 해당 포맷으로 변환된 문자를 전달한다.
	public static String getFormatDateString(String formatType) {
		// Formats the current moment, so two calls can differ by the time that passes between
		// them.
		return getFormatDateString(formatType, Calendar.getInstance().getTime());
	}

	// 필요한 날짜 포맷을 지정하고, 원하는 날짜를 지정하면 그 날짜의 포맷으로 변환된 문자열을 전달한다.
	public static String getFormatDateString(String formatType, Date date) { 

		SimpleDateFormat dateformat = new SimpleDateFormat(formatType); 

		return dateformat.format( date );
	}

	public static File backupDBFile(String packageName, String dbFilename)
	{
		return backupDBFile(packageName, null, dbFilename);
	}

	public static File backupDBFile(String packageName, String backupRootDir,  String dbFilename)
	{
		// Backups go to the external storage root, or to a subfolder of it when backupRootDir is
		// not blank; mkdirs also creates any missing parent folders.
		File sd = Environment.getExternalStorageDirectory();
		File backupDir = sd;

		// 백업 루트 경로가 지정되어 있을 경우에만 해당 디렉터리에 백업 파일을 위치 시킨다.
		if(isEmptyString(backupRootDir) == false) {
			backupDir = new File(sd, backupRootDir); 

			// 지정된 디렉터리가 없을 경우 디렉터리를 생성함 
			if(backupDir.exists() == false)
				backupDir.mkdirs();
		}

		FileChannel src = null, dst = null; 

		File backupFile = null; 

		try {
			// When external storage is not writable nothing is copied and backupFile stays null,
			// which is what the method returns.
			if(sd.canWrite()) {

				// Source path is the app's internal databases folder for the given package name.
				String currentDBPath = "/data/data/"+packageName+"/databases/"+ dbFilename; 

				// A 17-digit timestamp down to milliseconds, then "_" and dbFilename, names the
				// copy, so repeated backups only collide if made in the same millisecond.
				String backupDBPath = getFormatDateString("yyyyMMddHHmmssSSS");
				backupDBPath = backupDBPath + "_" + dbFilename; 

				File currentDB = new File(currentDBPath); 
				backupFile = new File(backupDir, backupDBPath); 

				// The output stream is opened only after this check, so a missing source creates
				// no file and the method returns null.
				if(currentDB.exists()) {
					src = new FileInputStream(currentDB).getChannel();
					dst = new FileOutputStream(backupFile).getChannel();

					// Copies src.size() bytes from position 0 of the source into the new file.
					dst.transferFrom(src, 0, src.size()); 
				} else backupFile = null;
			}
		} catch (Exception e)
		{
			// Any exception turns the result into null, so a null check is all a caller needs to
			// detect failure.
			e.printStackTrace(); 
			backupFile = null;
		} finally
		{
			// Both channels are closed in finally on every path, and close errors are ignored so
			// one failure cannot keep the other channel open.
			if (dst != null)
			{
				try
				{
					dst.close();
				} catch (IOException ignored) {}
			}

			if (src != null)
			{
				try
				{
					src.close();
				} catch (IOException ignored) {}
			}
		}

		return backupFile;
	}

	public static String backupDBFile(String packageName, String backupRootDir,  String dbFilename, String dbBackupFilename)
	{
		// 원래 파일명과 변경될 파일명을 지정 가능하게끔 하였다.
		// 내용은 위에 주석 달려 있음.
		String retval = "";

		// Unlike the overload above, this one writes into the public Downloads folder, keeps a
		// fixed file name with no timestamp, and reports the name written rather than a File.
		File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File backupDir = sd;

		// 백업 루트 경로가 지정되어 있을 경우에만 해당 디렉터리에 백업 파일을 위치 시킨다.
		if(isEmptyString(backupRootDir) == false) {
			backupDir = new File(sd, backupRootDir);

			// 지정된 디렉터리가 없을 경우 디렉터리를 생성함
			if(backupDir.exists() == false)
				backupDir.mkdirs();
		}

		FileChannel src = null, dst = null;

		File backupFile = null;

		try {
			// retval is only set inside this block, so an unwritable folder returns "".
			if(sd.canWrite()) {

				String currentDBPath = "/data/data/"+packageName+"/databases/"+ dbFilename;

				retval = dbBackupFilename;
				// An empty dbBackupFilename falls back to "backup_" plus dbFilename, e.g.
				// "backup_app.db"; a null name reaches the File constructor, which throws, and the
				// catch below turns that into "".
				if("".equals(dbBackupFilename)){
					retval = "backup_" + dbFilename;
				}

				File currentDB = new File(currentDBPath);
				backupFile = new File(backupDir, retval);

				// The name is returned only after a copy; "" means the source database did not
				// exist and nothing was written.
				if(currentDB.exists()) {
					src = new FileInputStream(currentDB).getChannel();
					dst = new FileOutputStream(backupFile).getChannel();

					dst.transferFrom(src, 0, src.size());
				} else retval = "";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			retval = "";
		} finally
		{
			if (dst != null)
			{
				try
				{
					dst.close();
				} catch (IOException ignored) {}
			}

			if (src != null)
			{
				try
				{
					src.close();
				} catch (IOException ignored) {}
			}
		}

		return retval;
	}

	public static boolean isServiceRunning(Context context, String serviceName) {
		// Compares fully qualified class names, so serviceName must be a form like
		// "com.example.MyService"; on recent Android versions getRunningServices lists only the
		// calling app's own services.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceName.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static String getPhotoFiletoNumberString(String photofile)
	{
		String retVal="";

		// An empty name returns ""; otherwise every "photos_" and ".jpg" is removed, e.g.
		// "photos_123.jpg" gives "123". A null photofile throws here.
		if(photofile.equals(""))
		{
			return retVal;
		}

		retVal=photofile.replace("photos_","").replace(".jpg", "");

		return retVal;
	}

	public static ProgramInfo getProgramInfo(Context ctx)
	{
		// Keys never written fall back to defaults: autologin "1", devmode "0", recogmode "1", and
		// "" for the rest.
		SharedPreferences pref = ctx.getSharedPreferences("whoiscar",Context.MODE_PRIVATE);

		ProgramInfo info=new ProgramInfo();
		info.FBVersion=pref.getString("firebase_version","");
		info.loginType=pref.getString("logintype","");
		info.lastGroupID=pref.getString("groupid","");
		info.lastemail=pref.getString("email","");
		info.lastpassword=pref.getString("password","");
		info.lastautologin=pref.getString("autologin","1");
		info.lastDevMode=pref.getString("devmode", "0");
		info.gcm_regid=pref.getString("gcm_regid","");
		info.lastRecogMode=pref.getString("recogmode","1");

		return info;
	}

	public static void setProgramInfo(Context ctx,ProgramInfo info)
	{
		SharedPreferences pref = ctx.getSharedPreferences("whoiscar",Context.MODE_PRIVATE);
		// Writes only six keys; firebase_version, devmode and recogmode are saved only by their
		// own setters below, so changing those fields on info and calling this does not store
		// them.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("logintype",info.loginType);
		editor.putString("groupid",info.lastGroupID);
		editor.putString("email",info.lastemail);
		editor.putString("password",info.lastpassword);
		editor.putString("autologin",info.lastautologin);
		editor.putString("gcm_regid",info.gcm_regid);
		// commit() writes synchronously and blocks the calling thread until the file is saved.
		editor.commit();
	}

	public static void setFireBaseVersion(Context ctx,String value)
	{
		SharedPreferences pref = ctx.getSharedPreferences("whoiscar",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("firebase_version",value);
		editor.commit();
	}

	/**
	 * lastactivityname is written here, but getProgramInfo does not read it back.
	 */
	public static void setLastActivityName(Context ctx,String value){
		SharedPreferences pref = ctx.getSharedPreferences("whoiscar",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("lastactivityname",value);
		editor.commit();
	}

	public static void setLastDevMode(Context ctx,String value){
		SharedPreferences pref = ctx.getSharedPreferences("whoiscar",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("devmode",value);
		editor.commit();
	}

	public static void setGCM_RegID(Context ctx,String regID){
		SharedPreferences pref = ctx.getSharedPreferences("whoiscar",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("gcm_regid",regID);
		editor.commit();
	}

	public static void setLastRecogMode(Context ctx,String value){
		SharedPreferences pref = ctx.getSharedPreferences("whoiscar",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("recogmode",value);
		editor.commit();
	}



	public static void programShutdown(Activity activity){
		// Finishes this activity and those below it in the same task before System.exit ends the
		// process, so no activity is recreated from the task afterwards.
		ActivityCompat.finishAffinity(activity);
		System.runFinalizersOnExit(true);
		System.exit(0);
	}

	public static String getDownLoadImageFullPath(int ImageType,int isThumb,String ID,String SaveFileName)
	{
		String retVal="";
		String ImageFullFile=SaveFileName;

		// isThumb equal to 0 selects the thumbnail name, e.g. "a.jpg" becomes "a_thumb.jpg"; any
		// other value keeps the full-size name.
		if(isThumb==0)
		{
			ImageFullFile=SaveFileName.replace(".jpg", "_thumb.jpg");
		}

		// Types 0, 1 and 51 pick a path template, which goes through getAbsoluteUrl before its
		// placeholder words are replaced with ID and the file name; any other type returns "".
		switch(ImageType)
		{
			case 0:
				retVal=AsyncHttpUtil.getAbsoluteUrl("member/email/image_filename")
						.replace("email", ID)
						.replace("image_filename", ImageFullFile);
				break;
			case 1:
				retVal=AsyncHttpUtil.getAbsoluteUrl("club/club_id/image_filename")
						.replace("club_id", ID)
						.replace("image_filename", ImageFullFile);
				break;
			case 51:
				retVal=AsyncHttpUtil.getAbsoluteUrl("content/type/image_filename")
						.replace("type", ID)
						.replace("image_filename", ImageFullFile);
				break;
		}

		return retVal;
	}

	public static boolean ConvertBitmapToJpegFile(Bitmap CaptureImage,int Quality,FileOutputStream out)
	{
		boolean retVal=true;
		try{
			// compress returns false when it cannot write; on the normal path the stream is
			// flushed and closed here, so the caller must not write to out again.
			retVal=CaptureImage.compress(Bitmap.CompressFormat.JPEG, Quality, out);
			out.flush();
			out.close();


		}catch(Throwable e)
		{
			// Any Throwable, including a null bitmap, is caught and reported as false.
			retVal=false;
			e.printStackTrace();
			Log.i("error", e.getMessage());
		}

		return retVal;
	}

	public static Bitmap getResizedBitmap_old(Bitmap bitmap,int resize_length)
	{
		Bitmap retBitmap=null;

		int width=bitmap.getWidth();
		int height=bitmap.getHeight();

		float fwidth=(float)width;
		float fheight=(float)height;

		float length=(float)resize_length;

		float resize_width=length;
		// Width is forced to resize_length and height keeps the aspect ratio, e.g. 4000x3000 at
		// 800 gives 800x600; smaller images are scaled up.
		float resize_height=length / (fwidth / fheight) ;

		//resize
		Matrix matrix = new Matrix();
		matrix.postScale(resize_width/fwidth , resize_height/fheight);

		retBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		// The source is recycled once a new bitmap exists, so the caller must use only the
		// returned bitmap.
		if(retBitmap!=bitmap) bitmap.recycle();

		return retBitmap;
	}

	public static Bitmap getResizedBitmap(Bitmap bitmap,int resize_length,int rotate)
	{
		Bitmap retBitmap=bitmap;

		int width=bitmap.getWidth();
		int height=bitmap.getHeight();

		float resize_width=0;
		float resize_height=0;

		// Square images take the else branch, which caps the height; both branches cap the long
		// side without enlarging.
		if(width>height)
		{
			//가로 사진
			if(resize_length < width)
			{
				resize_width=resize_length;
				// Example: 4000x3000 at 1000 gives 1000x750, and 3000x4000 gives 750x1000 in the
				// branch below; the cast below truncates fractional pixels.
				resize_height=(float)height * ((float)resize_length / (float)width);
			}
			else
			{
				resize_width=width;
				resize_height=height;
			}
		}
		else
		{
			//세로사진
			if(resize_length< height)
			{
				resize_height=resize_length;
				resize_width=(float)width * ((float)resize_length / (float)height);
			}
			else
			{
				resize_width=width;
				resize_height=height;
			}
		}

		// Unlike the method above, the input bitmap is not recycled here, so the caller still owns
		// it.
		retBitmap=Bitmap.createScaledBitmap(bitmap, (int)resize_width, (int)resize_height, true);

		// Only positive angles rotate, as from GetExifOrientation, which returns 0, 90, 180 or
		// 270.
		if(rotate>0)
		{
			System.out.println("rotate: "+String.valueOf(rotate));
			retBitmap=GetRotatedBitmap(retBitmap,rotate);
		}
		return retBitmap;
	}

	private static Bitmap GetRotatedBitmap(Bitmap bitmap,int degrees)
	{
		if(degrees!=0 && bitmap!=null)
		{
			Matrix m=new Matrix();
			// Rotates about the centre; createBitmap sizes the result to fit the rotated image, so
			// 90 or 270 degrees swaps width and height.
			m.setRotate(degrees,(float)bitmap.getWidth()/2, (float)bitmap.getHeight()/2);

			try{
				Bitmap b=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				// The input is recycled only when a new bitmap was made, so the caller must keep
				// the returned reference.
				if (bitmap != b)
				{
					bitmap.recycle();
					bitmap=b;
				}
			}
			catch(OutOfMemoryError ex)
			{
				//OutOfMemoryError 일 경우 그냥 넘김
			}
		}

		// After an OutOfMemoryError, a degrees of 0 or a null bitmap, the input comes back
		// unchanged.
		return bitmap;
	}

	public static int GetExifOrientation(String filepath)
	{
		int degree=0;
		ExifInterface exif=null;

		try{
			exif=new ExifInterface(filepath);
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		if(exif !=null)
		{
			// Missing tags read as ORIENTATION_NORMAL; only the three plain rotations map to
			// degrees, so flipped or transposed values, like an unreadable file, give 0.
			int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			if(orientation!=-1)
			{
				switch(orientation)
				{
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree=90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						degree=180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						degree=270;
						break;
				}
			}

		}

		return degree;
	}

	public static Bitmap getResizedBitmap(File file,int resize_length)
	{
		Bitmap retBitmap=null;

		Bitmap bitmap=null;
		try(FileInputStream in=new FileInputStream(file)){
			// Decodes the whole file at full resolution before scaling; decodeStream yields null
			// for data it cannot decode, and any read error is caught, so both cases return null.
			bitmap=BitmapFactory.decodeStream(in);
		}catch(Throwable e)
		{
			e.printStackTrace();
		}

		if(bitmap!=null)
		{
			int width=bitmap.getWidth();
			int height=bitmap.getHeight();

			float fwidth=(float)width;
			float fheight=(float)height;

			float length=(float)resize_length;

			float resize_width=length;
			// Same scaling as getResizedBitmap_old: width becomes resize_length and height follows
			// the aspect ratio, scaling up when the image is smaller.
			float resize_height=length / (fwidth / fheight) ;

			//resize
			Matrix matrix = new Matrix();
			matrix.postScale(resize_width/fwidth , resize_height/fheight);

			retBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

			if(retBitmap!=bitmap) bitmap.recycle();

			return retBitmap;
		}

		return retBitmap;
	}

	public static String getStringNumToDate(String datetime,String str)
	{
		// Removing '-', ':' and ' ' first lets input with or without separators be handled alike.
		str = str.replaceAll("-", "");
		str = str.replaceAll(":", "");
		str = str.replaceAll(" ", "");

		if(!str.equals(""))
		{
			// With separator ".", "12345678" gives "1234.56.78"; 14 or more digits such as
			// "12345678901234" give "1234.56.78 90:12:34" with anything past 14 dropped, and any
			// other length comes back stripped.
			if(str.length() == 8)
				str = str.substring(0, 4) + datetime + str.substring(4, 6) + datetime + str.substring(6);
			else if(str.length() >= 14)
				str = str.substring(0, 4) + datetime + str.substring(4, 6) + datetime + str.substring(6, 8) + " " + str.substring(8, 10) + ":" + str.substring(10, 12) + ":" + str.substring(12, 14);
		}

		return str;
	}

	public static String getStringNumToDate2(String str)
	{
		String result = "";

		str = str.replaceAll("-", "");
		str = str.replaceAll(":", "");
		str = str.replaceAll(" ", "");

		if(!str.equals(""))
		{
			if(str.length() == 8)
			{
				// parseInt drops leading zeros, so "12340506" gives "1234.5.6"; other lengths give
				// "", and non-digits throw NumberFormatException.
				result = str.substring(0, 4) + "." + String.valueOf(Integer.parseInt(str.substring(4, 6))) + "." + String.valueOf(Integer.parseInt(str.substring(6)));
			}
		}

		return result;
	}

	public static String getStringNumToAmount(String str)
	{
		// An empty string gives ""; otherwise the digits are grouped in threes, e.g. "1234567"
		// gives "1,234,567", and non-numeric input throws NumberFormatException.
		if(str.length() == 0)
			return "";

		long num = Long.parseLong(str);

		DecimalFormat formatter = new DecimalFormat("###,###");

		return formatter.format(num);
	}

	public static String getDayOfWeek(Date date, boolean flag)
	{
		// Rows follow Calendar.DAY_OF_WEEK order, where Sunday is 1, so the value minus 1 indexes
		// the row; flag picks the Korean column (true) or the English one.
		String cname[][] = new String[][]{{"일", "Sun"}, {"월", "Mon"}, {"화", "Tue"}, {"수", "Wed"}, {"목", "Thu"}, {"금", "Fri"}, {"토", "Sat"}};

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		System.out.println("date: " + date);
		System.out.println("cal.get(Calendar.DAY_OF_WEEK)-1 : " + String.valueOf(cal.get(Calendar.DAY_OF_WEEK)-1));

		if(flag) //한글
			return cname[cal.get(Calendar.DAY_OF_WEEK)-1][0];
		else //영어
			return cname[cal.get(Calendar.DAY_OF_WEEK)-1][1];
	}

	public static Date stringToDate(String aDate,String aFormat)
	{
		// Same behaviour as getFormatDate: null when aDate does not match aFormat.
		Date val = null;

		SimpleDateFormat formatter = new SimpleDateFormat(aFormat);

		try {
			val = formatter.parse(aDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return val;
	}

	public static String getCustomDateType(String date)
	{
		String result = "";

		// Normalises to a dash-separated form, parses it, takes the Korean weekday, then reformats
		// to the dotted form with leading zeros dropped; an unparsable date returns "".
		date = getStringNumToDate("-", date);
		Date parsed = stringToDate(date, "yyyy-MM-dd");
		if(parsed == null) return result;
		String dayOfWeek = getDayOfWeek(parsed, true);
		date = getStringNumToDate2(date);
		result = date + " (" + dayOfWeek + ")";

		return result;
	}

	public static void HideKeyboard(Context con,View focus)
	{
		InputMethodManager imm= (InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must be attached to a window, since its window token selects which input
		// connection is closed.
		imm.hideSoftInputFromWindow(focus.getWindowToken(),0);
	}

	public static void ShowKeyboard(Context con,View focus)
	{
		InputMethodManager imm= (InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(focus,0);
	}


	public static int getCalculateManAge(String birthdate)
	{
		int retVal=0;

		birthdate=birthdate.replaceAll("-", "");

		// After removing '-', exactly 8 digits in yyyyMMdd order are required; anything else
		// returns 0.
		if(birthdate.length()!=8)
		{
			return retVal;
		}

		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
		String NowDate=sdf.format(new Date());

		int NowYear=Integer.parseInt(NowDate.substring(0,4));
		int NowMonth=Integer.parseInt(NowDate.substring(4,6));
		int NowDay=Integer.parseInt(NowDate.substring(6));

		int BirthYear=Integer.parseInt(birthdate.substring(0,4));
		int BirthMonth=Integer.parseInt(birthdate.substring(4,6));
		int BirthDay=Integer.parseInt(birthdate.substring(6));


		// Counts full years: one is subtracted when this year's birthday is still ahead, e.g. a
		// birthday in month 12 with today in month 6, or the same month with a later day.
		int Age=NowYear-BirthYear;
		if(NowMonth<BirthMonth)
		{
			Age=Age-1;
		}
		else
		{
			if(NowMonth==BirthMonth && NowDay < BirthDay)
			{
				Age=Age-1;
			}
		}

		retVal=Age;
		return retVal;
	}

	/**
	 * Returns -1 when compareDate is before today, 0 when it is today and 1 when it is later,
	 * comparing year, then month, then day; input that is not 8 digits after removing '-' also
	 * returns 0.
	 */
	public static int CompareDateString(String compareDate)
	{
		compareDate=compareDate.replaceAll("-","");
		if(compareDate.length()!=8)
		{
			return 0;
		}

		String todayDate=GetTodayDate();

		int nowYear=Integer.parseInt(todayDate.substring(0,4));
		int comYear=Integer.parseInt(compareDate.substring(0,4));

		int nowMonth=Integer.parseInt(todayDate.substring(4,6));
		int comMonth=Integer.parseInt(compareDate.substring(4,6));

		int nowDay=Integer.parseInt(todayDate.substring(6));
		int comDay=Integer.parseInt(compareDate.substring(6));

		int retVal=-1;

		if(nowYear >=comYear)
		{
			if(nowYear > comYear)
			{
				retVal=-1;
			}
			else
			{
				if(nowMonth >= comMonth)
				{
					if(nowMonth > comMonth)
					{
						retVal=-1;
					}
					else
					{
						if(nowDay >= comDay)
						{
							if(nowDay > comDay)
							{
								retVal=-1;
							}
							else
							{
								retVal=0;
							}
						}
						else
						{
							retVal=1;
						}
					}
				}
				else
				{
					retVal=1;
				}
			}
		}
		else
		{
			retVal=1;
		}


		return retVal;
	}

	public static String GetTodayDate()
	{
		String retVal="";
		SimpleDateFormat df=new SimpleDateFormat("yyyyMMdd");

		retVal=df.format(new Date());

		return retVal;
	}

	public static boolean checkDate(String year, String month, String day) {



		String birthDt = year + "." + month + "." + day;



		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");



			// The parser is lenient, so an impossible day rolls into the next month and the
			// reformatted text differs; the round trip also needs two-digit month and day, so "5"
			// fails where "05" passes.
			String tmp = sdf.format(sdf.parse(birthDt));



			if(tmp.equalsIgnoreCase(birthDt)){

				return true;

			}

		} catch (Exception e) {}



		return false;

	}

	public static String computeTodayDate(int year,int month,int day)
	{
		String retVal="";
		SimpleDateFormat df=new SimpleDateFormat("yyyyMMdd");
		Calendar cal=Calendar.getInstance();
		cal.setTime(new Date());

		// Offsets are applied in order year, month, day; when a month change lands on a shorter
		// month, Calendar clamps the day, and (0,0,-7) gives the date seven days ago in yyyyMMdd.
		cal.add(Calendar.YEAR,year);
		cal.add(Calendar.MONTH,month);
		cal.add(Calendar.DATE,day);


		retVal=df.format(cal.getTime());

		return retVal;
	}

	public static void  ProgressBarShow(ProgressBar bar)
	{
		bar.setVisibility(View.VISIBLE);
		// Indeterminate mode shows a spinner; the max only matters if indeterminate mode is later
		// turned off.
		bar.setIndeterminate(true);
		bar.setMax(100);
	}

	public static void ProgressBarHide(ProgressBar bar)
	{
		bar.setVisibility(View.GONE);
	}

	public static String nullTrimString(String value){
		String retVal="";
		// Only the literal four-letter text "null" is mapped to ""; a real null reference throws
		// NullPointerException here.
		if(value.equals("null")){
			return retVal;
		}
		return value;
	}

	public static int getTitleFontsize(String str){
		// Lengths up to 15 keep size 20, and any longer title gets 18.
		int retVal=20;
		int length=str.length();
		if(length>25)
		{
			retVal=18;
		}
		if(length>20)
		{
			retVal=18;
		}
		if(length>15)
		{
			retVal=18;
		}

		return retVal;
	}

	public static boolean isStringDouble(String str) {
		try {
			// parseDouble also accepts surrounding whitespace and forms like "1e3" or "NaN"; a
			// null argument throws NullPointerException, which is not caught.
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String getHexToDec(String hex){
		String retVal="";

		// Reads base 16 in either case, e.g. "ff" gives "255"; values beyond the long range throw
		// NumberFormatException.
		long value=Long.parseLong(hex, 16);

		retVal=String.valueOf(value);

		return retVal;
	}

	public static String getDecToHex(String dec){
		String retVal="";
		long value=Long.parseLong(dec);

		// "255" gives "FF"; negative input gives the 64-bit two's-complement form, e.g. "-1" gives
		// sixteen F characters.
		retVal= Long.toHexString(value).toUpperCase();
		return retVal;
	}
	public static SpannableString getUnderLineString(String str){
		SpannableString retVal=null;

		retVal=new SpannableString(str);
		// The span covers the whole text from index 0 to its length.
		retVal.setSpan(new UnderlineSpan(), 0, retVal.length(), 0);

		return retVal;
	}

	public static String getRandomNumberString(int NumberCount){
		String retVal="";

		if(NumberCount>0){
			int i=1;
			for(i=1;i<=NumberCount;i++){
				// Math.random() is below 1, so each digit is 0 to 9; leading zeros can occur, e.g.
				// "0427" for a count of 4, and a count of 0 or less returns "".
				double d_value=Math.random() * 10;
				int int_value=(int)d_value;
				String charValue=Integer.toString(int_value);
				retVal=retVal+charValue;
			}
		}

		return retVal;
	}
	






	public static void attemptSendPushMessage__(String send_type, String title, String smalltext, String smallimg_url, String to)
	{
		OkHttpClient client = new OkHttpClient();

		MediaType mediaType = MediaType.parse("application/json");
		// JSONObject.quote escapes each value and wraps it in quotes, so a title containing '"'
		// still yields valid JSON.
		RequestBody body = RequestBody.create(mediaType,"{\"data\" : {\"message\" : {\"title\":" + JSONObject.quote(title) + ",\"content\":"+JSONObject.quote(smalltext)+",\"imgUrl\":\"\",\"link\":\"\"}},\"to\" : " + JSONObject.quote(to) +"}");
		Request request = new Request.Builder()
				.url("https://fcm.googleapis.com/fcm/send")
				.post(body)
				.addHeader("content-type", "application/json")
				.addHeader("authorization", "key=서버키")
				.addHeader("cache-control", "no-cache")
				.build();

		try {
			// execute() blocks until the server answers, so this must run off the main thread,
			// where Android raises NetworkOnMainThreadException.
			Response response = client.newCall(request).execute();

			System.out.println("attempSendPushMessage : " + response);
			// The response is closed to release the connection; its body is never read.
			response.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			String exception = e.getMessage();
			System.out.println("Exception : " + exception);
		}
	}

	public static void attemptSendPushMessage(String send_type, String title, String smalltext, String smallimg_url, String to)
	{
		// Nothing is sent when send_type, title or smalltext is empty; to is not checked.
		if(
				send_type.equals("") ||
						title.equals("") ||
						smalltext.equals("")
				)
		{
			View focusView=null;
			if(focusView!=null) focusView.requestFocus();
		}
		else
		{
			// Sends the fields as request parameters through AsyncHttpUtil.post2, which returns at
			// once; results are only logged in the callbacks below.
			RequestParams params = new RequestParams();
			params.put("send_type", send_type);
			params.put("title", title);
			params.put("message", smalltext);
			params.put("to", to);

			String url = "https://fcm.googleapis.com/fcm/send";

			String msg = null;
			msg = url + "\n";
			msg = msg + "title:"+title + "\n";
			msg = msg + "message:"+smalltext + "\n";
			msg = msg + "to:"+to + "\n";

			System.out.println("send protocal >>>>> " + msg);

			AsyncHttpUtil.post2(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

					String result = "";

					System.out.println("onSuccess : " + response);

					try
					{
						String msg = "";

						// "exception" and "error" both log errorDescription, and "ok" or any other
						// value does nothing; a missing key throws JSONException, which the catch
						// below logs.
						result = response.getString("result");

						if(result.equals("exception")) {
							result = response.getString("errorDescription");
							msg = "fail : " + result;
							System.out.println(msg);
						}
						else if(result.equals("error")){
							result = response.getString("errorDescription");
							msg = "error : " + result;
							System.out.println(msg);
						}
						else if(result.equals("ok")){

						}

					} catch(Exception e){
						e.printStackTrace();
						String exception = e.getMessage();
						System.out.println("Exception : " + exception);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					System.out.println("onFailure : " + statusCode + ", " + errorResponse + ", " + throwable.getMessage());
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
					System.out.println("onFailure : " + statusCode + ", " + responseBody + ", " + error.getMessage());
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}//값 체크
	}




	public static void shareKakao(final Context context, final String imgUrl, final String linkUrl, final int width, final int height, final String profile, final HashMap<String, String> excuteParams) {
		try {
			// The template id and all arguments here are fixed, so the method's parameters do not
			// change what is sent.
			Map<String, String> templateArgs = new HashMap<>();
			templateArgs.put("${title}", "프로방스 자동차 여행");
			templateArgs.put("${description}", "매년 7~8월에 프로방스 발랑솔을 중심으로 라벤더가 만개한다. 이 길을 라벤더로드라고 하며 라벤더와 해바라기 밭이 가득찬 풍경을 어디서나 볼 수 있다.");

			Map<String, String> serverCallbackArgs = new HashMap<>();
			serverCallbackArgs.put("user_id", "12345");
			serverCallbackArgs.put("product_id", "프로방스 자동차 여행 !@#$%");

			KakaoLinkService.getInstance().sendCustom(context, "12301",templateArgs, serverCallbackArgs, new ResponseCallback<KakaoLinkResponse>() {
				@Override
				public void onFailure(ErrorResult errorResult) {
					// Failures are only logged and success does nothing, so the caller gets no
					// result back.
					Logger.e(errorResult.toString());
				}

				@Override
				public void onSuccess(KakaoLinkResponse result) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//카카오톡 공유 하기
	public static void shareKakao(Context context, String text, String button)
	{
		// A plain text template with one fixed web and mobile-web link; button sets the button's
		// label.
		TextTemplate params = TextTemplate.newBuilder(text, LinkObject.newBuilder().setWebUrl("https://developers.kakao.com")
				.setMobileWebUrl("https://developers.kakao.com").build()).setButtonTitle(button)
				.build();
		HashMap<String, String> serverCallbackArgs = new HashMap<>();

		KakaoLinkService.getInstance().sendDefault(context, params, serverCallbackArgs, new ResponseCallback<KakaoLinkResponse>() {
			@Override
			public void onFailure(ErrorResult errorResult) {

				Logger.e(errorResult.toString());
			}

			@Override
			public void onSuccess(KakaoLinkResponse result) {
			}
		});
	}

	//카카오스토리 공유 하기
	public static void sendScrapMessage(final Context context, final String scrapeUrl) {

		// Builds the same fixed title and description arguments as the first shareKakao overload.
		Map<String, String> templateArgs = new HashMap<>();
		templateArgs.put("${title}", "프로방스 자동차 여행");
		templateArgs.put("${description}", "매년 7~8월에 프로방스 발랑솔을 중심으로 라벤더가 만개한다. 이 길을 라벤더로드라고 하며 라벤더와 해바라기 밭이 가득찬 풍경을 어디서나 볼 수 있다.");

		KakaoLinkService.getInstance().sendScrap(context, "", templateArgs, new ResponseCallback<KakaoLinkResponse>() {
			@Override
			public void onFailure(ErrorResult errorResult) {
				Logger.e(errorResult.toString());
			}

			@Override
			public void onSuccess(KakaoLinkResponse result) {

			}
		});
	}

	public static void shareKakao(Context context, String template_id)
	{
		try{

			HashMap<String, String> serverCallbackArgs = new HashMap<>();
			// Sends the template named by template_id with no template arguments; any exception
			// thrown while sending is caught and printed.
			KakaoLinkService.getInstance().sendCustom(context, template_id, serverCallbackArgs, new ResponseCallback<KakaoLinkResponse>() {
				@Override
				public void onFailure(ErrorResult errorResult) {
					Logger.e(errorResult.toString());
				}

				@Override
				public void onSuccess(KakaoLinkResponse result) {

				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	public static void sendShareFile(Context context, String attachFile, String subject, String msg)
	{

		Intent defaultIntent = new Intent(android.content.Intent.ACTION_SEND);
		defaultIntent.setType("text/plain");

		// Lists every activity that accepts a text/plain send; with none the method returns
		// without showing anything.
		List<ResolveInfo>resolveInfoList = context.getPackageManager().queryIntentActivities(defaultIntent, 0);
		if(resolveInfoList.isEmpty()) return;

		List intentList = new ArrayList();
		for(ResolveInfo ri : resolveInfoList)
		{
			System.out.println("getPackageManager : " + ri.activityInfo.packageName.toLowerCase().toString());
			// Only packages accepted by checkPackageType in mode 1 get an intent; getUriForFile
			// needs a FileProvider declared with authority package name plus ".fileprovider"
			// covering attachFile's folder, or it throws IllegalArgumentException.
			if(checkPackageType(ri.activityInfo.packageName.toLowerCase().toString(), 1))
			{
				// Each target gets its own clone, so extras and setPackage on one do not leak into
				// the others.
				Intent intent = (Intent)defaultIntent.clone();
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, msg);
				intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() +".fileprovider", new File(attachFile)));
				intent.setPackage(ri.activityInfo.packageName);
				intentList.add(intent);
			}
		}

		if(intentList.isEmpty()) return;

		// The first filtered intent becomes the chooser's main target and the rest go in
		// EXTRA_INITIAL_INTENTS, so each matching app is listed once.
		Intent chooser = Intent.createChooser((Intent)intentList.remove(0), context.getString(R.string.msg_010));
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[])intentList.toArray(new Parcelable[] {}));

		context.startActivity(chooser);
	}

	private static boolean checkPackageType(String packageName, int mode)
	{
		boolean valid = false;

		if(mode == 1) //메일 패키지
		{
			// Mode 1 accepts names containing "mail" or "android.gm" past the first character,
			// e.g. "com.google.android.gm", then rejects any containing "daum"; every other mode
			// returns false.
			if(packageName.indexOf("mail") > 0)
				valid = true;

			if(packageName.indexOf("android.gm") > 0)
				valid = true;

			if(packageName.indexOf("daum") > 0)
				valid = false;
		}

		return valid;
	}

}
