/*
 * Lets the user choose what one floating bubble does: either a common feature or an app shortcut.
 * onCreate reads the bubble id from the intent extra "tag" and starts a background thread that
 * builds both lists. That thread posts HANDLER_COMMON_ARRAY and then HANDLER_OTHER_APP to the
 * main-thread handler, which swaps each loading layout for its list and restores the bubble's
 * saved choice. A tap writes the choice into the matching IconInfo in PreferenceStore and finishes
 * the activity. onDestroy then tells FloatViewService, using tag 2 or 3 depending on the launching
 * action.
 */
package com.lanvevex.touch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvevex.touch.R;
import com.lanvevex.touch.bean.AppInfoData;
import com.lanvevex.touch.bean.CommonSwitchData;
import com.lanvevex.touch.bean.IconInfo;
import com.lanvevex.touch.control.FeatureViewBinder;
import com.lanvevex.touch.control.PreferenceStore;
import com.lanvevex.touch.service.FloatViewService;
import com.speed.tools.MainApplication;
import com.speed.tools.util.log.LogConfig;

import java.util.ArrayList;
import java.util.List;

/*
 * The activity class for user to choose what he wants to do when the menu opened.
 * The dialog shows a list of features and a list of apps shortcuts for choosing. 
 */
public class ChooseOperateActivity extends Activity {
	
	private Button cancelButton = null;
	
	/**
	 * Built on the loader thread by loadCommonSwitches. It is read and changed on the main thread
	 * by the adapter, the listeners and restoreSelection.
	 */
	List<CommonSwitchData> commonSwitchList = null;
	List<AppInfoData> appList = null;  //app information

	private ListView commonSwitchListView = null;  //ListView object of common function switch
	private ListView otherAppListView = null;  //ListView object of other app

	private LinearLayout commonSwitchLayout = null;
	private LinearLayout otherAppLayout = null;
	
	CommonSwitchAdapter commonAdapter = null;  //common function switch adapter
	AppListAdapter appAdapter = null;  //list of app adapter
	
	/**
	 * Id of the bubble being edited, compared with IconInfo.getId(). getStringExtra returns null
	 * when the extra is absent, and getId().equals(null) is false, so no entry matches in that
	 * case.
	 */
	String chooseId = "";
	String action = "";
	
	Handler handler = new ChooseOperateHandler(this);
	
	/**
	 * Message codes posted by the loader thread; each one makes ChooseOperateHandler build and
	 * show the matching list.
	 */
	static final int HANDLER_COMMON_ARRAY = 1;
	static final int HANDLER_OTHER_APP = 2;
	
	private static final String CMD_CHOOSE_OPERATE_ACTIVITY_MESSAGE = "cmd_choose_operate_activity_message";
	private static final String CMD_POP_WINDOW_VIEW_MESSAGE = "cmd_pop_window_view_message";
	private static final String CMD_POP_MORE_WINDOW_VIEW_MESSAGE = "cmd_pop_more_window_view_message";
	
	View.OnClickListener cancelListener = new CancelClickListener(this);
	
	/**
	 * Saves type 1 with the tapped row's feature for chooseId, then finishes. position must be a
	 * valid index into commonSwitchList.
	 */
	void selectCommonItem(int position) {
		if (commonSwitchList != null) {
			updateIconInfo(1, commonSwitchList.get(position).getCommon_feature());
		}
		
		close();
	}
	
	/**
	 * Update the type and func of the bubble selected to store in preferences.
	 * @param type
	 * 		the bubble type selected by user
	 * 		1-commonFunction 2-other application
	 * @param func
	 * 		if type == 1, the feature selected,
	 * 		else the application PackageName.
	 */
	private void updateIconInfo(int type, String func) {
		// Only the first IconInfo whose id equals chooseId is changed. The whole list is saved
		// back even when no entry matched.
		List<IconInfo> array = PreferenceStore.getInstance().getIconInfo();
		for (IconInfo object : array) {
			if (object.getId().equals(chooseId)) {
				object.setType(type);
				object.setFeatureOrPackageName(func);
				break;
			}
		}
		PreferenceStore.getInstance().saveIconInfo(array);
	}
	
	/**
	 * Restore the feature previously set by user. Check the app or feature option.
	 */
	private void restoreSelection() {
		// Called from both showCommonList and showAppList, so it runs once per list. For example,
		// a saved type 2 does nothing on the first run because appAdapter is still null, and it
		// checks the app row on the second run. Re-checking an already checked row on the later
		// run has no effect.
		final List<IconInfo> array = PreferenceStore.getInstance().getIconInfo();
		for (IconInfo iconInfo : array) {
			if (!iconInfo.getId().equals(chooseId)) {
				continue;
			}
			// Type 1 is a feature name and type 2 an app package. Any other type leaves both lists
			// as they are.
			if (1 == iconInfo.getType()) {
				checkCommonByFeature(iconInfo.getFeatureOrPackageName());
			} else if (2 == iconInfo.getType()) {
				checkAppByPackage(iconInfo.getFeatureOrPackageName());
			}
			break;
		}
	}
	
	void selectAppItem(int position) {
		if (appList != null) {
			updateIconInfo(2, appList.get(position).getAppPackage());
		}
		
		close();  
	}
	
	private void checkCommonByFeature(String feature) {
		if (commonSwitchList == null || commonAdapter == null) {
			return;
		}
		for (int i = 0; i < commonSwitchList.size(); i++) {
			// Only the first row with a matching feature is checked; other rows keep their current
			// state.
			if (feature.equals(commonSwitchList.get(i).getCommon_feature())) {
				commonSwitchList.get(i).setCommon_checked(CommonSwitchData.COMMON_CHECKED);
				break;
			}
		}
		commonAdapter.notifyDataSetChanged();
	}
	private void sendActionToService() {
		// The local variable hides the field of the same name; both hold the launching action. The
		// more-window action sends tag 3 and the plain pop-window action sends tag 2. Any other
		// action, or none, sends nothing.
		String action = getIntent().getAction();
		if(LogConfig.DEBUG) {
			Log.i("mLogTag", "action:" + action);
		}
		if(action != null && !"".equals(action)) {
			if(action.equals(CMD_POP_MORE_WINDOW_VIEW_MESSAGE)) {
				Intent toService = new Intent(MainApplication.getContext(),FloatViewService.class);
				toService.setAction(CMD_CHOOSE_OPERATE_ACTIVITY_MESSAGE);
				toService.putExtra("tag", 3);
				MainApplication.getContext().startService(toService);
			} else if(action.equals(CMD_POP_WINDOW_VIEW_MESSAGE)) {
				Intent toService = new Intent(MainApplication.getContext(),FloatViewService.class);
				toService.setAction(CMD_CHOOSE_OPERATE_ACTIVITY_MESSAGE);
				toService.putExtra("tag", 2);
				MainApplication.getContext().startService(toService);
			}
		}
	}
	
	private void checkAppByPackage(String packageName) {
		if (appList == null || appAdapter == null) {
			return;
		}
		for (int i = 0; i < appList.size(); i++) {
			if (packageName.equals(appList.get(i).getAppPackage())) {
				appList.get(i).setAppChecked(1);
				break;
			}
		}
		appAdapter.notifyDataSetChanged();
	}
	
	final void loadCommonSwitches() {
		// Runs on the initData thread. It builds a fresh list from the stored feature names, then
		// posts a message so the view work happens on the main thread.
		commonSwitchList = new ArrayList<>();
		for (String feature : PreferenceStore.getInstance().getFeatureList()) {
			FeatureViewBinder.addFeatureItem(feature, commonSwitchList);
		}
		
		handler.sendEmptyMessage(HANDLER_COMMON_ARRAY);
	}
	
	final void showCommonList() {
		// Runs on the main thread from the handler. The adapter must be set before
		// restoreSelection, because checkCommonByFeature does nothing while commonAdapter is null.
		commonSwitchListView.setVisibility(View.VISIBLE);
		commonSwitchLayout.setVisibility(View.GONE);
		
		commonAdapter = new CommonSwitchAdapter(ChooseOperateActivity.this, this);
		commonSwitchListView.setAdapter(commonAdapter);
		commonSwitchListView.setOnItemClickListener(new CommonItemClickListener(this));
		
		restoreSelection();
	}
	
	final void loadAppList() {
		// Runs on the loader thread after loadCommonSwitches, so HANDLER_OTHER_APP is queued after
		// HANDLER_COMMON_ARRAY and the common list is shown first.
		appList = PreferenceStore.getInstance().getAppInfo();
		
		Log.i("megivh", "for循环结束");
		handler.sendEmptyMessage(HANDLER_OTHER_APP);
		Log.i("megivh", "发送显示列表消息");
	}
	
	final void showAppList() {
		// Same order as showCommonList: the adapter and listener are attached before the saved app
		// choice is restored.
		otherAppListView.setVisibility(View.VISIBLE);
		otherAppLayout.setVisibility(View.GONE);
		
		appAdapter = new AppListAdapter(ChooseOperateActivity.this, this);
		otherAppListView.setAdapter(appAdapter);
		otherAppListView.setOnItemClickListener(new AppItemClickListener(this));
		
		restoreSelection();
	}
	
	/**
	 * When user has selected the app shortcut, it should clear the common feature selection.
	 */
	final void clearCommonChecked() {
		// Does nothing until showCommonList has run; after that it sets COMMON_UNCHECKED on every
		// row and redraws.
		if (commonSwitchList == null || commonAdapter == null) {
			return;
		}
		for (int i = 0; i < commonSwitchList.size(); i++) {
			commonSwitchList.get(i).setCommon_checked(CommonSwitchData.COMMON_UNCHECKED);
		}
		commonAdapter.notifyDataSetChanged();
	}
	
	/**
	 * When user has selected the system feature, it should clear the app shortcut selection.
	 */
	final void clearAppChecked() {
		if (appList == null || appAdapter == null) {
			return;
		}
		// 0 is the unchecked value, the same value AppItemClickListener writes to rows that were
		// not tapped.
		for (int i = 0; i < appList.size(); ++i) {
			appList.get(i).setAppChecked(0);
		}
		appAdapter.notifyDataSetChanged();
	}
	
	public int getDrawableId(String imageName){
		// Resources.getIdentifier returns 0 when this package has no drawable with that name.
		return getResources().getIdentifier(imageName, "drawable",
				getBaseContext().getPackageName());
	}
	
	public void close() {
		// Every selection path and the cancel button end here. Finishing leads to onDestroy, which
		// notifies the service.
		finish();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both pop actions read the bubble id in the same way. For any other action, or none,
		// chooseId keeps its initial value.
		action = getIntent().getAction();
		if(LogConfig.DEBUG) {
			Log.i("mLogTag", "action:" + action);
		}
		if(action != null && !"".equals(action)) {
			if(action.equals(CMD_POP_MORE_WINDOW_VIEW_MESSAGE)) {
				chooseId = getIntent().getStringExtra("tag");
			} else if(action.equals(CMD_POP_WINDOW_VIEW_MESSAGE)) {
				chooseId = getIntent().getStringExtra("tag");
			}
		}
		// requestWindowFeature has to come before setContentView; Android throws if a feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_activity);
		
		cancelButton = (Button) findViewById(R.id.head_cancel);
		cancelButton.setOnClickListener(cancelListener);
		
		commonSwitchListView = (ListView) findViewById(R.id.commonswitch_listview);
		// Both lists start hidden and both loading layouts visible until the handler messages
		// arrive.
		commonSwitchListView.setVisibility(View.GONE);
		
		otherAppListView = (ListView) findViewById(R.id.otherapp_listview);
		otherAppListView.setVisibility(View.GONE);
		
		commonSwitchLayout = (LinearLayout) findViewById(R.id.ommonswitch_linearLayout);
		commonSwitchLayout.setVisibility(View.VISIBLE);
		
		otherAppLayout = (LinearLayout) findViewById(R.id.otherapp_linearLayout);
		otherAppLayout.setVisibility(View.VISIBLE);
		
		// Loading runs off the main thread, and the thread keeps a reference to the activity until
		// it ends.
		new Thread(new InitDataRunnable(this), "initData").start();
		
	}
	
	@Override
	protected void onDestroy() {
		// Runs on every destroy, including after cancel, so the service hears back however the
		// screen closes.
		sendActionToService();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
