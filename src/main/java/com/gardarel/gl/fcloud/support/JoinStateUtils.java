/*
 * Checks a join state code and shows a hint dialog for states that either block the next step or
 * only warn about it. checkJoinState maps the code to a message and a true or false result.
 * showHintDialog inflates the hint layout and keeps the dialog in a static field, which
 * DismissClickListener closes.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;

public class JoinStateUtils {
	static AlertDialog dialog=null;

	/**
	 * 检查加盟状态
	 * @param activity 当前的activity
	 * @param joinState 最新的状态
	 * @return true表示状态正常，可以继续执行后续的操作；false表示状态不正确，需要阻止后续的操作继续
	 */
	public static boolean checkJoinState(Activity activity, int joinState){
		boolean flag=false;
		SpannableStringBuilder span=null;
		if(joinState==100){//没有从服务器获得最新的合作状态的情况下，读取本地持久化的合作状态属性
			joinState=UserSession.getUser(activity).getJoinState();
		}
		// States 3, 0 and 2 return false after a hint, and 3 and 2 share one message. State 1000
		// returns true after its hint. Every other code, e.g. 1, returns true with no dialog.
		if(joinState==3){
			String msg = activity.getString(R.string.user_stata_hint2);
			span = new SpannableStringBuilder(msg);
			showHintDialog(activity, span);
		}else if(joinState==0){
			String msg = activity.getString(R.string.user_stata_hint3);
			span = new SpannableStringBuilder(msg);
			showHintDialog(activity, span);
		}else if(joinState==2){
			String msg = activity.getString(R.string.user_stata_hint2);
			span = new SpannableStringBuilder(msg);
			showHintDialog(activity, span);
		}else{
			// 该状态只做提示，不阻止后续操作
			if(joinState==1000){
				String msg = activity.getString(R.string.user_stata_hint4);
				span = new SpannableStringBuilder(msg);
				showHintDialog(activity, span);
			}
			flag=true;
		}
		return flag;
	}

	/**
	 * 显示提示对话框
	 * @param activity 当前的activity
	 * @param spanColorContent 提示内容
	 */
	public static void showHintDialog(Activity activity, SpannableStringBuilder spanColorContent) {


		View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_hint_enter, null);
			TextView tvClear = (TextView) inflate.findViewById(R.id.txtClear);
			tvClear.setOnClickListener(new DismissClickListener());
			TextView txtTitle = (TextView) inflate.findViewById(R.id.txtTitle);
			txtTitle.setText( spanColorContent);
			// Each call replaces the field, so only the newest dialog can be closed through
			// txtClear.
			dialog = new AlertDialog.Builder(activity).setView(inflate)
					.setCancelable(true).show();
	}

}
