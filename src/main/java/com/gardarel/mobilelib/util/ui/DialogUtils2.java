package com.gardarel.mobilelib.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.NumberFormatUtils;

import java.util.List;

/**
 * 弹Dialog的工具类
 */
public class DialogUtils2 {
	
	/**
	 * Only the most recently shown dialog is held. Every button and list handler dismisses
	 * whichever dialog was shown last.
	 */
	static Dialog sDialog;
	
	/**
	 * 显示带确定、取消按钮的Dialog
	 * 
	 * @param context
	 * @param title
	 * @param desc
	 * @param confirmListener
	 */
	public static void showConfirmDialog(Context context, String title, String desc,
			final ConfirmListener confirmListener) {
		
		// Inflated with no parent, so the root's XML layout parameters are not applied. The window
		// size is set below instead.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_utils, null);
		
		//Show Title
		TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);		
		if(EmptyCheck.isNotEmpty(title)){
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		}else{
			txtTitle.setVisibility(View.GONE);
		}
		
		//ConfirmListener
		TextView txtDesc = (TextView) view.findViewById(R.id.txtDialogDesc);
		txtDesc.setText(desc);
		
		TextView txtConfirm = (TextView) view.findViewById(R.id.txtDialogConfirm);		
		TextView txtCancel = (TextView) view.findViewById(R.id.txtDialogCancel);		
		txtCancel.setVisibility(View.VISIBLE);
		
		txtCancel.setOnClickListener(new DismissConfirmDialogListener());
		
		txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so if it throws the dialog stays open. A null
				// confirmListener throws on tap.
				confirmListener.onConfirm();
				
				sDialog.dismiss();
			}
		});
		
		sDialog = new Dialog(context, R.style.dialogCus);
		// This must come before setContentView, because requesting a window feature after content
		// is added throws.
		sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sDialog.setContentView(view);
		sDialog.show();
		
		double p = 0.9;
		// Width is 90% of the cached screen width, e.g. 1080 px gives 972.
		int width = (int) (DisplayUtils.getScreenWidth(context) * p);
		sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touches outside do not close it. Back still cancels, because cancelable is left at its
		// default.
		sDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Single-button alert: the cancel view is relabelled with btnText and only dismisses the
	 * dialog.
	 */
	public static void showAlertDialog(Context context, String btnText, String desc){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_utils, null);
		
		//ConfirmListener
		TextView txtDesc = (TextView) view.findViewById(R.id.txtDialogDesc);
		txtDesc.setText(desc);

		TextView txtConfirm = (TextView) view.findViewById(R.id.txtDialogConfirm);		
		TextView txtCancel = (TextView) view.findViewById(R.id.txtDialogCancel);		
		txtCancel.setVisibility(View.VISIBLE);
		txtCancel.setText(btnText);
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sDialog.dismiss();
			}
		});
		
		sDialog = new Dialog(context, R.style.dialogCus);
		sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sDialog.setContentView(view);
		sDialog.show();
		
		double p = 0.9;
		int width = (int) (DisplayUtils.getScreenWidth(context) * p);
		sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		sDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 显示带确定、取消按钮的Dialog
	 * 
	 * @param activity
	 * @param title
	 * @param desc
	 * @param cancelText
	 * @param confirmText
	 * @param cancelListener
	 * @param confirmListener
	 */
	public static void showTwoButtonDialog(Activity activity, String title, String desc,
			String cancelText, String confirmText,
			final CancelListener cancelListener, final ConfirmListener confirmListener) {
		
		// Same layout as showConfirmDialog, but the description is also hidden when empty, and
		// both button labels come from the caller.
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_utils, null);
		
		//Show Title
		TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);		
		if(EmptyCheck.isNotEmpty(title)){
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		}else{
			txtTitle.setVisibility(View.GONE);
		}
		
		//ConfirmListener
		TextView txtDesc = (TextView) view.findViewById(R.id.txtDialogDesc);
		if(EmptyCheck.isNotEmpty(desc)){
			txtDesc.setText(desc);
			txtDesc.setVisibility(View.VISIBLE);
		}else{
			txtDesc.setVisibility(View.GONE);
		}

		TextView txtConfirm = (TextView) view.findViewById(R.id.txtDialogConfirm);		
		TextView txtCancel = (TextView) view.findViewById(R.id.txtDialogCancel);		
		txtCancel.setText(cancelText);
		txtConfirm.setText(confirmText);
		txtCancel.setVisibility(View.VISIBLE);
		
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null cancel listener only closes the dialog.
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
				
				sDialog.dismiss();
			}
		});
		
		txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmListener.onConfirm();
				
				sDialog.dismiss();
			}
		});
		
		sDialog = new Dialog(activity, R.style.dialogCus);
		sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sDialog.setContentView(view);
		sDialog.show();
		
		double p = 0.9;
		int width = (int) (DisplayUtils.getScreenWidth(activity) * p);
		sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		sDialog.setCanceledOnTouchOutside(false);
	}
	
	
	/**
	 * 显示带输入框、确定、取消按钮的Dialog
	 * 
	 * @param context
	 * @param title
	 * @param hint
	 * @param inputListener
	 */
	public static void showEditDialog(Context context, String title, 
			String hint, String text, int inputType, final InputListener inputListener) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_utils, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);		
		
		if(EmptyCheck.isNotEmpty(title)){
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		}else{
			txtTitle.setVisibility(View.GONE);
		}
		final EditText editText = (EditText) view.findViewById(R.id.edtDialog);
		
		//add Digit Watcher
		NumberFormatUtils.addDecimalWatcher(editText);
		
		editText.setHint(hint);
		// A value of 0 keeps the input type declared in the layout.
		if(0 != inputType){
			editText.setInputType(inputType);
		}
		// The initial text is set after the decimal watcher is attached, so it passes through that
		// watcher.
		if(EmptyCheck.isNotEmpty(text)){
			editText.setText(text);
		}
		
		TextView txtConfirm = (TextView) view.findViewById(R.id.txtDialogConfirm);		
		TextView txtCancel = (TextView) view.findViewById(R.id.txtDialogCancel);		
		txtCancel.setVisibility(View.VISIBLE);
		
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sDialog.dismiss();
			}
		});
		
		txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is passed as typed: untrimmed and possibly empty.
				String text = editText.getText().toString();
				inputListener.onInput(text);
				
				sDialog.dismiss();
			}
		});
		
		sDialog = new Dialog(context, R.style.dialogCus);
		sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sDialog.setContentView(view);
		sDialog.show();
		
		double p = 0.9;
		int width = (int) (DisplayUtils.getScreenWidth(context) * p);
		sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		sDialog.setCanceledOnTouchOutside(false);
	}
	
	
	
	/**
	 * 显示带输入框、确定、取消按钮的Dialog
	 * 
	 * @param oriContext
	 * @param title
	 * @param hint
	 * @param inputListener
	 */
	public static void showEditDialogWithContext(Context oriContext, String title,
									  String hint, String text, int inputType, final InputListener inputListener) {

		// Like showEditDialog, but confirming text that starts with "." shows a toast and leaves
		// the dialog open.
		View view = LayoutInflater.from(oriContext).inflate(R.layout.dialog_edit_utils, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);

		if(EmptyCheck.isNotEmpty(title)){
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		}else{
			txtTitle.setVisibility(View.GONE);
		}
		final EditText editText = (EditText) view.findViewById(R.id.edtDialog);

		//add Digit Watcher
		NumberFormatUtils.addDecimalWatcher(editText);

		editText.setHint(hint);
		if(0 != inputType){
			editText.setInputType(inputType);
		}
		if(EmptyCheck.isNotEmpty(text)){
			editText.setText(text);
		}

		TextView txtConfirm = (TextView) view.findViewById(R.id.txtDialogConfirm);
		TextView txtCancel = (TextView) view.findViewById(R.id.txtDialogCancel);
		txtCancel.setVisibility(View.VISIBLE);

		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sDialog.dismiss();
			}
		});

		txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = editText.getText().toString();
				//如果文本框输入： . 点相关的，后面会引起异常crash，所以在这里过滤掉
				if(text.startsWith(".")){
					ToastUtils.showShortToast(oriContext,"格式不正确，请检查");
					return;
				}
				inputListener.onInput(text);
				sDialog.dismiss();
			}
		});

		sDialog = new Dialog(oriContext, R.style.dialogCus);
		sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sDialog.setContentView(view);
		sDialog.show();

		double p = 0.9;
		int width = (int) (DisplayUtils.getScreenWidth(oriContext) * p);
		sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		sDialog.setCanceledOnTouchOutside(false);
	}


	
	/**
	 * 显示有列表的Dialog
	 * 
	 * @param activity
	 * @param title
	 * @param items
	 * @param listener
	 */
	public static void showListDialog(Activity activity, String title, List<String> items, 
			final ListSelectListener listener) {
		
		// When items is empty, nothing is shown and the listener is never called.
		if(EmptyCheck.isNotEmpty(items)){
			View view = LayoutInflater.from(activity).inflate(R.layout.dialog_list_utils, null);
			TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);			
			
			if(EmptyCheck.isNotEmpty(title)){
				txtTitle.setText(title);
				txtTitle.setVisibility(View.VISIBLE);
			}else{
				txtTitle.setVisibility(View.GONE);
			}
			
			ListView listView = (ListView) view.findViewById(R.id.lsvDialog);
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, 
					R.layout.dialog_list_item, items);
			listView.setAdapter(adapter);
			
			// Tapping an item dismisses the dialog, then reports the item text and its position.
			listView.setOnItemClickListener(new ListItemClickListener(listener));
			
			sDialog = new Dialog(activity, R.style.dialogCus);
			sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			sDialog.setContentView(view);
			sDialog.show();
			
			double p = 0.9;
			int width = (int) (DisplayUtils.getScreenWidth(activity) * p);
			sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Unlike the other dialogs, a touch outside closes this one without calling the
			// listener.
			sDialog.setCanceledOnTouchOutside(true);
		}
		
	}
	
	/**
	 * 显示带输入框、确定、取消按钮的Dialog
	 * 
	 * @param context
	 * @param title
	 * @param hint
	 * @param inputListener
	 * @param maxValue
	 * @param maxMessage
	 */
	public static void showPriceEditDialog(Context context, String title, String hint, 
			String text, int inputType, final InputListener inputListener,
			double maxValue, String maxMessage) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_utils, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);		
		
		if(EmptyCheck.isNotEmpty(title)){
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		}else{
			txtTitle.setVisibility(View.GONE);
		}
		final EditText editText = (EditText) view.findViewById(R.id.edtDialog);
		
		//add Digit Watcher
		NumberFormatUtils.addMaxValueWatcher(context, editText, maxValue, maxMessage);
		
		editText.setHint(hint);
		if(0 != inputType){
			editText.setInputType(inputType);
		}
		if(EmptyCheck.isNotEmpty(text)){
			editText.setText(text);
		}
		
		TextView txtConfirm = (TextView) view.findViewById(R.id.txtDialogConfirm);		
		TextView txtCancel = (TextView) view.findViewById(R.id.txtDialogCancel);		
		txtCancel.setVisibility(View.VISIBLE);
		
		txtCancel.setOnClickListener(new DismissPriceEditListener());
		
		// Confirm passes the raw text and dismisses, with no check for empty input.
		txtConfirm.setOnClickListener(new EditConfirmListener(inputListener, editText));
		
		sDialog = new Dialog(context, R.style.dialogCus);
		sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sDialog.setContentView(view);
		sDialog.show();
		
		double p = 0.9;
		int width = (int) (DisplayUtils.getScreenWidth(context) * p);
		sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		sDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 显示带输入框、确定、取消按钮的Dialog
	 * 
	 * @param context
	 * @param title
	 * @param name
	 * @param hint
	 * @param text
	 * @param inputType
	 * @param retailPrice
	 * @param inputListener
	 * @param maxValue
	 * @param maxMessage
	 */
	public static void showProductEditDialog(Context context, String title, String name, String hint,
												   String text, int inputType, double retailPrice, final InputListener inputListener,
												   double maxValue, String maxMessage) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text_utils, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);

		if (EmptyCheck.isNotEmpty(title)) {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		} else {
			txtTitle.setVisibility(View.GONE);
		}
		final EditText editText = (EditText) view.findViewById(R.id.edtDialog);//数量

		final EditText edtPurchasingPrice = (EditText) view.findViewById(R.id.edtPurchasingPrice);//采购价
		TextView txtRetailPrice = (TextView) view.findViewById(R.id.txtRetailPrice);//零售价

		// A name fills the second label and hides the lineGone row.
		if (EmptyCheck.isNotEmpty(name)) {
			TextView txtName2 = (TextView) view.findViewById(R.id.txtName2);
			txtName2.setText(name);
			LinearLayout line = (LinearLayout) view.findViewById(R.id.lineGone);
			line.setVisibility(View.GONE);
		}
		// Shown through double-to-string conversion, so 10 reads "10.0" and 12.5 reads "12.5".
		if(EmptyCheck.isNotEmpty(retailPrice))
			txtRetailPrice.setText(retailPrice + "");
		//add Digit Watcher
		NumberFormatUtils.addMaxValueWatcher(context, editText, maxValue, maxMessage);
		// The quantity field gets both the max-value and decimal watchers. Purchasing price gets
		// only the decimal one.
		NumberFormatUtils.addDecimalWatcher(edtPurchasingPrice);
		NumberFormatUtils.addDecimalWatcher(editText);
		editText.setHint(hint);
		if (0 != inputType) {
			editText.setInputType(inputType);
		}
		if (EmptyCheck.isNotEmpty(text)) {
			editText.setText(text);
		}

		TextView txtConfirm = (TextView) view.findViewById(R.id.txtDialogConfirm);
		TextView txtCancel = (TextView) view.findViewById(R.id.txtDialogCancel);
		txtCancel.setVisibility(View.VISIBLE);

		txtCancel.setOnClickListener(new DismissEditTextListener());

		// Only the quantity field is returned, through onInput. The purchasing-price field is not
		// read on confirm.
		txtConfirm.setOnClickListener(new EditTextConfirmListener(inputListener, editText));

		sDialog = new Dialog(context, R.style.dialogCus);
		sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sDialog.setContentView(view);
		sDialog.show();

		double p = 0.9;
		int width = (int) (DisplayUtils.getScreenWidth(context) * p);
		sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		sDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示带两个输入框、确定、取消按钮的Dialog
	 * 
	 * @param context
	 * @param title
	 * @param name1
	 * @param name2
	 * @param hint
	 * @param text
	 * @param inputType
	 * @param retailPrice
	 * @param purchasePrice
	 * @param inputListener
	 */
	public static void showDualEditDialog(Context context, String title,String name1,String name2, String hint,
												   String text, int inputType, double retailPrice,double purchasePrice, final InputListener inputListener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text_utils, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtDialogTitle);

		if (EmptyCheck.isNotEmpty(title)) {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		} else {
			txtTitle.setVisibility(View.GONE);
		}
		final EditText editText = (EditText) view.findViewById(R.id.edtDialog);//数量

		final EditText edtPurchasingPrice = (EditText) view.findViewById(R.id.edtPurchasingPrice);//采购价
		TextView txtRetailPrice = (TextView) view.findViewById(R.id.txtRetailPrice);//零售价

		if (EmptyCheck.isNotEmpty(name1)) {
			TextView txtName1 = (TextView) view.findViewById(R.id.txtName1);
			txtName1.setText(name1);
		}
		if (EmptyCheck.isNotEmpty(name2)) {
			TextView txtName2 = (TextView) view.findViewById(R.id.txtName2);
			txtName2.setText(name2);
		}
		// The lineGone row is hidden only when both names are given.
		if(EmptyCheck.isNotEmpty(name1) && EmptyCheck.isNotEmpty(name2)){
			LinearLayout line = (LinearLayout) view.findViewById(R.id.lineGone);
			line.setVisibility(View.GONE);
		}
		if(EmptyCheck.isNotEmpty(retailPrice))
			txtRetailPrice.setText(retailPrice + "");
		// The purchase price is filled in before the watchers are attached, so it is not passed
		// through the decimal watcher. The quantity text, set later, is.
		if(EmptyCheck.isNotEmpty(purchasePrice))
			edtPurchasingPrice.setText(purchasePrice + "");
		//add Digit Watcher
		NumberFormatUtils.addDecimalWatcher(edtPurchasingPrice);
		NumberFormatUtils.addDecimalWatcher(editText);
		editText.setHint(hint);
		if (0 != inputType) {
			editText.setInputType(inputType);
		}
		if (EmptyCheck.isNotEmpty(text)) {
			editText.setText(text);
		}

		TextView txtConfirm = (TextView) view.findViewById(R.id.txtDialogConfirm);
		TextView txtCancel = (TextView) view.findViewById(R.id.txtDialogCancel);
		txtCancel.setVisibility(View.VISIBLE);

		txtCancel.setOnClickListener(new DismissDoubleEditListener());

		txtConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isOk = true;
				// A field with a hint counts as required. If it is blank after trimming, the tap
				// does nothing and no message is shown.
				if (EmptyCheck.isNotEmpty(editText.getHint())) {
					String inputValue = editText.getText().toString().trim();

					if (inputValue == null || inputValue.length() < 1) {
						isOk = false;
					}
				}
				if (EmptyCheck.isNotEmpty(edtPurchasingPrice.getHint())) {
					String inputValue = edtPurchasingPrice.getText().toString().trim();

					if (inputValue == null || inputValue.length() < 1) {
						isOk = false;
					}
				}
				if (isOk) {
					// Values go back untrimmed, quantity first and purchasing price second.
					inputListener.onInputPair(editText.getText().toString(), edtPurchasingPrice.getText().toString());
					sDialog.dismiss();
				}
			}
		});

		sDialog = new Dialog(context, R.style.dialogCus);
		sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sDialog.setContentView(view);
		sDialog.show();

		double p = 0.9;
		int width = (int) (DisplayUtils.getScreenWidth(context) * p);
		sDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		sDialog.setCanceledOnTouchOutside(false);
	}
	
	public interface ConfirmListener{
		void onConfirm();
	}
	
	public interface CancelListener{
		void onCancel();
	}
	
	/**
	 * Single-field dialogs call onInput and showDualEditDialog calls onInputPair, so implementers
	 * must provide both.
	 */
	public interface InputListener{
		void onInput(String text);

		void onInputPair(String text1, String text2);
	}
	
	/**
	 * index is the item's position in the list passed to showListDialog.
	 */
	public interface ListSelectListener{
		void onItemSelected(String item, int index);
	}
}
