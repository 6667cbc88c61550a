/*
 * Dispatches page actions for the payment UI and runs the longer flows they start. handleAction
 * must run first, since it saves the activity and a main-looper Handler that the other methods
 * rely on. Payment goes through pay, which binds an external pay service and blocks on the shared
 * ResultHolder.LOCK until PayServiceConnection delivers the IAlixPay proxy. Downloads go through
 * queryPayResult, waitForInstall and the dialog classes, which wake DownloadThread through the
 * same lock. Worker threads report back through MiniWindowManager.showPrompt.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.alipay.android.app.ui.quickpay.window.PayServiceCallback;

import java.util.ArrayList;
import java.util.List;

public class MiniPayHelper {
	private Activity activity;
	/**
	 * Built on the first ReadSms action and reused by later ones, even when they name another
	 * sender.
	 */
	private SmsTaskData certifyTask;
	/**
	 * Registered once, on the first Certificate action, with the local broadcast manager.
	 */
	private BroadcastReceiver certReceiver = null;
	/**
	 * Set true by CloseDialogRunnable and false by InstallOkListener; after waking, DownloadThread
	 * reads it to choose between paying and the cancel result.
	 */
	boolean waitingInstall = false;
	/**
	 * Main-looper handler, replaced on every handleAction call with a non-null resolver.
	 */
	Handler handler;
	/**
	 * Service proxy set by PayServiceConnection and cleared at the end of every pay.
	 */
	IAlixPay alixPay;
	/**
	 * Shown by InstallDialogRunnable and dismissed by CloseDialogRunnable.
	 */
	Dialog installDialog;
	/**
	 * Shared with ResultHolder and with every waiter and notifier in the pay, download and web
	 * flows, so a notify from any of them wakes one thread waiting on it.
	 */
	Object lock = ResultHolder.LOCK;
	/**
	 * True while pay runs; a second call in that time gets the cancel result at once.
	 */
	private boolean binding = false;
	/**
	 * Taken from the DownLoad action's first argument and passed to the download query.
	 */
	String payUrl;
	/**
	 * Shows the redo/cancel dialog; posted 90 s after a download starts, or immediately on
	 * failure.
	 */
	Runnable timeoutTask = new ConfirmDialogRunnable(this);
	/**
	 * Registered by waitForInstall for PACKAGE_ADDED; unregistered by the install OK button or by
	 * CloseDialogRunnable.
	 */
	BroadcastReceiver packageAddedReceiver = new PackageAddedReceiver(this);
	private ServiceConnection serviceConnection = new PayServiceConnection(
			this);
	private IRemoteServiceCallback remoteCallback = new PayServiceCallback(
			this);
	private String tradeNo;
	private boolean backBlocked;
	private boolean allowBack;
	private boolean silent;
	private boolean inMiniMode;

	/**
	 * inMiniMode chooses exit confirm over refresh on Back, backBlocked makes Back do nothing,
	 * silent skips MiniFinishRunnable on Alert/Confirm and is passed to the exit confirm,
	 * allowBack goes to handleBack, and tradeNo to the exit confirm.
	 */
	public MiniPayHelper(boolean inMiniMode, String tradeNo,
			boolean backBlocked, boolean silent, boolean allowBack) {
		this.inMiniMode = inMiniMode;
		this.tradeNo = tradeNo;
		this.backBlocked = backBlocked;
		this.silent = silent;
		this.allowBack = allowBack;
	}

	public static Activity getActivity(MiniPayHelper helper) {
		return helper.activity;
	}

	/**
	 * Formats memo status 6001 with an empty third field; the flows return this when a dialog is
	 * cancelled, a pay is already running or no result was stored.
	 */
	final String buildPayParams() {
		MemoStatus memo = MemoStatus.of(6001);
		return ResultHolder.formatResult(memo.getStatusCode(), memo.getMemo(),
				"");
	}

	/**
	 * Static entry used by AlipayThread and DownloadThread to reach the private pay.
	 */
	static void startPay(MiniPayHelper helper, MiniWindowManager windowManager) {
		helper.pay(windowManager);
	}

	private void pay(MiniWindowManager windowManager) {
		Intent serviceIntent = new Intent();
		// The service is named by explicit package, class and action, so the bind reaches only
		// that component.
		serviceIntent.setClassName("com.eg.android.AlipayGphone",
				"com.alipay.android.app.MspService");
		serviceIntent.setAction("com.eg.android.AlipayGphone.IAlixPay");
		String result = null;
		// a payment already in progress reports the cancel result
		if (binding) {
			result = buildPayParams();
			windowManager.showPrompt(result);
			return;
		}
		binding = true;
		if (alixPay == null) {
			// Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not running.
			activity.getApplicationContext().bindService(serviceIntent,
					serviceConnection, 1);
		}
		try {
			// The null check is repeated under the lock because onServiceConnected may already
			// have set alixPay and notified before this thread arrived; waiting then would block
			// with no notify to come.
			synchronized (lock) {
				if (alixPay == null) {
					lock.wait();
				}
			}

			// Returning here still runs the finally block but skips showPrompt.
			if (alixPay == null) {
				return;
			}

			// The callback is registered only for the duration of the Pay call.
			alixPay.registerCallback(remoteCallback);
			// Pay blocks until the service returns its result string; if anything throws, result
			// stays null and null is passed to showPrompt.
			result = alixPay.Pay(windowManager.getParams());
			alixPay.unregisterCallback(remoteCallback);
		} catch (Exception e) {
			LogUtil.logException(e);
		} finally {
			// Unbinding and clearing alixPay means each pay binds afresh; an unbind failure still
			// clears the proxy.
			try {
				activity.getApplicationContext().unbindService(serviceConnection);
				alixPay = null;
			} catch (Exception e) {
				alixPay = null;
			} 
			// Cleared only after cleanup, so a new pay cannot start until the old binding is gone.
			binding = false;
		}
		windowManager.showPrompt(result);
	}

	/**
	 * Shows a loading dialog, starts the download of payUrl to localPath through UpdateService and
	 * schedules timeoutTask 90000 ms (90 s) later; PayQueryCallback removes that task on success
	 * or posts it at once on failure.
	 */
	private void queryPayResult(String localPath) {
		LoadingDialog2 loadingDialog = new LoadingDialog2(activity);
		loadingDialog.show();
		UpdateService.getInstance().query(localPath, payUrl,
				new PayQueryCallback(this, loadingDialog, localPath));
		handler.postDelayed(timeoutTask, 90000L);
	}

	final void downloadAndInstall() {
		// Each attempt, including redo, downloads to the same temp.apk path in the cache
		// directory.
		queryPayResult(activity.getCacheDir().getAbsolutePath() + "/temp.apk");
	}

	/**
	 * Launches the installer for the downloaded file, then listens for PACKAGE_ADDED and posts the
	 * install dialog; the receiver is registered before the dialog, so an install finishing while
	 * the dialog shows reaches it.
	 */
	final void waitForInstall(String localPath) {
		DeviceInfo.install(activity, localPath);
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		// PACKAGE_ADDED broadcasts carry a package: URI, and a filter without this scheme would
		// match none of them.
		filter.addDataScheme("package");
		activity.registerReceiver(packageAddedReceiver, filter);
		showInstallDialog();
	}

	/**
	 * Posted to the main handler so the dialog is built on the UI thread.
	 */
	private void showInstallDialog() {
		InstallDialogRunnable runnable = new InstallDialogRunnable(this);
		handler.post(runnable);
	}
	
	/**
	 * Handles one action from paramResolver for the page itemSelector; with a null resolver it
	 * does nothing and returns false. It returns true only for ValueChanged when hasChanged, Back
	 * when a sub page is released or a refresh is sent, ReadSms, Certificate, FindPwd, Success and
	 * a validated Submit/DisableConfirm; every other path returns false.
	 */
	protected boolean handleAction(Object eventSource,
	            ParamResolver paramResolver, PageCallback payCallback,
	            Activity activity, MiniWindowManager windowManager,
	            ItemSelector itemSelector, Object argObject) {
	        // msg starts as type 11 with the window id; only Fullpay/SwitchFull and Refresh/Redo
	        // send it.
	        Msg msg = new Msg();
	        msg.bizId = windowManager.getWindowId();
	        msg.type = 11;
	        if(paramResolver!=null)
	        {
	        	this.activity=activity;
	        	handler = new Handler(activity.getMainLooper());
	            ActionCall request = paramResolver.getRequest();

	            switch (request.type) {
	            case OpenMenu:
	            	// Titles and actions are parallel arrays; an entry that is null or lacks text
	            	// leaves null at its index in both.
	            	if(itemSelector.menuList!=null)
	        		{
	            		int length=itemSelector.menuList.size();
	            		Action menus[]= new Action[length];
	            		String menuTitles[]=new String[length];
	            		for(int i=0;i<length;i++)
	            		{
	            			JsonObj jsonObject = itemSelector.menuList.get(i);
	            			if(jsonObject!=null && jsonObject.has("text"))
	            			{
	            				menuTitles[i]=jsonObject.getStringOrEmpty("text");
	            				menus[i]=Action.fromJsonKey(jsonObject, "action");
	            			}
	            		}
	            		ViewUtils.showMenu(activity,menus,menuTitles,itemSelector);
	        		}
	                return false;
				case EditMode:
					// Acts only with exactly one argument; only the string true turns editing on.
					String[] eParams =TagUtils.parseArgs(request.getArgs()) ;
					if(eParams != null && eParams.length==1)
					{
						if(itemSelector instanceof AbstractFormPage)
						{
							List<Widget> pageBlocks=((AbstractFormPage)itemSelector).getBlocks();
							if(pageBlocks!=null)
							{
								for (final Widget widget : pageBlocks) {
									if(widget instanceof ComponentBase2)
									{
										// Blocks whose isEditable() is false are skipped, so only
										// currently editable blocks are switched.
										if(((ComponentBase2)widget).isEditable())
										{
											if(eParams[0].equals("true"))
											{
												((ComponentBase2)widget).setEditable(true);
											}
											else
											{
												((ComponentBase2)widget).setEditable(false);
											}
										}
									}
								}
							}
						}
					}
					return false;
				case Cancel:
	            case Finish:
	            case Exit:
	                if (payCallback != null ) {
	                	payCallback.finishPage();
	                }
	                // The top frame builds the cancel result that the window shows.
	                windowManager.showPrompt(windowManager.getFrameManager().getTop()
	                        .buildCancelResult());
	                return false;
				case Fullpay:
				case SwitchFull:
					// Sends a type 10, what 1004 message carrying the page data to all MsgCenter
					// observers.
					msg.type = 10;
					msg.what = 1004;
					msg.obj = itemSelector.getPageData();
					MsgCenter.getInstance().notifyObservers(msg);
					break;
				case Alert:
	            case Confirm:
	            		// silent skips only the finish runnable; the page still handles the
	            		// action.
	            		if(!silent)
	            		{
	            			activity.runOnUiThread( new MiniFinishRunnable(this, itemSelector));
	            		}
	                    itemSelector.handleAction(paramResolver);
	                break;
	            case Back:
	            		// With backBlocked set, Back does nothing and returns false.
	            		if(!backBlocked)
	            		{
	            			for (Widget widget : (List<Widget>) itemSelector.getWidgets()) {
	                   			if(widget instanceof BaseInputWidget)
	                   			{
	                   				ViewUtils.hideKeyboard(((BaseInputWidget)widget).getEditText());
	        					}	
	            			}
	            			// Checked in order, first match decides: the page's own back handling,
	            			// then releasing a sub page, then leaving or refreshing the window.
	            			boolean handled = itemSelector.handleBack(allowBack);
	                    	if (handled) {
	                    		return false;
	                    	}
	                    	if(itemSelector.getSubPage()!=null)
	                    	{
	                    		itemSelector.releaseSubPage();
	                    		return true;
	                    	}
	                    	// In mini mode the keyboard is hidden and an exit confirm shown, and
	                    	// the case returns false; otherwise the window refreshes and returns
	                    	// true.
	                    	if(inMiniMode)
	                    	{
	                    			ViewUtils.hideSoftInput(activity.getWindow().getDecorView().getWindowToken(), activity);
	                    			ViewUtils.showExitConfirm(activity, tradeNo, payCallback, silent, itemSelector);
	                    	}
	                    	else {
	                           	windowManager.sendRefresh();
		                        return true;
	                    	}
	            		}
	            		break;
	            case ValueChanged :
	            	return itemSelector.hasChanged();

					// wap支付
				case WapPay: {
					// Runs on its own thread because WapPayThread blocks on the shared lock after
					// opening the web page.
					new WapPayThread(this, request,
							windowManager).start();
					break;
				}

				case Alipay: {
					// Without a network the window exits instead of starting the pay thread.
					if(NetworkUtils.isNetworkAvailable(activity))
					{
						new AlipayThread(this, windowManager).start();
					}
					else
					{
						windowManager.exit();
					}
					break;
				}

				case Show:{
					String[] params = TagUtils.parseArgs(request.getArgs());
					ViewBase componentBase=null;
					// A null argument list does nothing; an empty one returns false.
					if(params!=null )
					{
						if(params.length==0)
							return false;
						String blockId=params[0];

						componentBase=itemSelector.getBlock(blockId);
						if(componentBase!=null){
							componentBase.setVisibility2(View.VISIBLE);
							View componentView=componentBase.getView2();
							// Only cell-style blocks inside a ViewGroup restyle their siblings;
							// this runs after the visibility change, so the shown block counts as
							// visible.
							if(componentView!=null &&  componentView.getParent() instanceof ViewGroup && componentBase.isCellStyle())
							{
								ViewGroup cellGroup=(ViewGroup)componentView.getParent();
								int childCount=cellGroup.getChildCount();
								List<View> visibleChildViews=new ArrayList<View>();
								for(int j=0;j<childCount;j++)
								{
									View childView=cellGroup.getChildAt(j);
									if(childView.getVisibility()==View.VISIBLE)
									{
										visibleChildViews.add(childView);
									}
								}
								// One visible row gets the single-item background; with more, the
								// first gets the top background and the rest the normal one, e.g.
								// three visible rows get top, normal, normal.
								int pSize=visibleChildViews.size();
								for(int j=0;j<pSize;j++)
								{
									View childView=visibleChildViews.get(j);

									if(pSize==1)
									{
										childView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_single_item"));
									}
									else if(pSize>1)
									{
										if(j==0)
											childView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_item_top_bg"));
										else {
											childView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_item_normal_bg"));
										}
									}
								}
							}
						}
						// Form pages also set visibility on every block whose name equals the id,
						// casting each to ComponentBase2.
						if(itemSelector instanceof AbstractFormPage ){
							List<Container> blocks=((AbstractFormPage)itemSelector).getBlocks();
							if(blocks!=null){
								int blockCount=blocks.size();

								for (int i=0;i<blockCount;i++){
									if(blockId.equals(blocks.get(i).getName())){
										((ComponentBase2) (blocks.get(i))).setVisibility(View.VISIBLE);
									}
								}
							}
						}

					}
				}
				break;

				case Hide:{
					String[] params = TagUtils.parseArgs(request.getArgs());
					ViewBase componentBase=null;
					if(params!=null )
					{
						if(params.length==0)
							return false;
						String blockId=params[0];
						componentBase=itemSelector.getBlock(blockId);
						if(componentBase!=null){
							// Set before restyling, so the hidden row, now GONE, is left out of
							// the visible count.
							componentBase.setVisibility2(View.GONE);
							View componentView=componentBase.getView2();
							if(componentView!=null &&  componentView.getParent() instanceof ViewGroup && componentBase.isCellStyle())
							{
								ViewGroup cellGroup=(ViewGroup)componentView.getParent();
								int childCount=cellGroup.getChildCount();
								List<View> visibleChildViews=new ArrayList<View>();
								for(int j=0;j<childCount;j++)
								{
									View childView=cellGroup.getChildAt(j);
									if(childView.getVisibility()==View.VISIBLE)
									{
										visibleChildViews.add(childView);
									}
								}
								// Same rule as Show, e.g. two rows left visible get top and normal
								// backgrounds.
								int pSize=visibleChildViews.size();
								for(int j=0;j<pSize;j++)
								{
									View childView=visibleChildViews.get(j);

									if(pSize==1)
									{
										childView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_single_item"));
									}
									else if(pSize>1)
									{
										if(j==0)
											childView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_item_top_bg"));
										else {
											childView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_item_normal_bg"));
										}
									}
								}
							}
						}
						if(itemSelector instanceof AbstractFormPage ){
							List<Container> blocks=((AbstractFormPage)itemSelector).getBlocks();
							if(blocks!=null){
								int blockCount=blocks.size();

								for (int i=0;i<blockCount;i++){
									if(blockId.equals(blocks.get(i).getName())){
										((ComponentBase2) (blocks.get(i))).setVisibility(View.GONE);
									}
								}
							}
						}

					}
				}

				break;
				case SetText:{
					String[] params =TagUtils.parseArgs(request.getArgs()) ;
					// Needs exactly block id and text, and the block must be a TextLabel.
					if(params != null && params.length==2)
					{
						String blockId=params[0];
						String blockText=params[1];
						ViewBase widget=	itemSelector.getBlock(blockId);
						if(widget instanceof TextLabel ){
							((TextView) (((TextLabel) widget).getTextView())).setText(blockText);
						}
					}
				}
				break;

				case ChangeHint:{
					String[] params =TagUtils.parseArgs(request.getArgs()) ;

					if(params != null && params.length==2){
						String blockId=params[0];
						String blockHint=params[1];
						ViewBase widget=	itemSelector.getBlock(blockId);
						// Changing the hint also clears any typed text.
						if(widget instanceof BaseInputWidget){
							((BaseInputWidget)widget).getEditText().setHint(blockHint);
							((BaseInputWidget)widget).getEditText().setText(null);
						}
					}
				}
				break;
				case ChangeSubmitValue:{
					String[] params =TagUtils.parseArgs(request.getArgs()) ;
					// The second argument becomes the block's CSS class.
					if(params != null  && params.length==2)
					{
						String blockId=params[0];
						String content=	params[1];
						ViewBase block=itemSelector.getBlock(blockId);
						if(block!=null)
							block.setCssClass(content);
					}
				}
				break;

				case StartApp: {
					String[] params = TagUtils.parseArgs(request.getArgs());
					// Passes the window's params and the first argument on; returns false either
					// way.
					if (params!=null && params.length > 0) {
						DnsLogger.startApp(windowManager.getParams(),params[0]);
					}
					return false;
				}

					// 读取短信
				case ReadSms: {
					String[] params = TagUtils.parseArgs(request.getArgs());
					if(params!=null&&params.length>0)
					{
						String sender = params[0];

						// The task keeps the first call's trade number, sender, page and source
						// id; later calls enqueue that same task again.
						if (certifyTask == null) {
							certifyTask = new SmsTaskData(
									request.getTradeNo(), sender,
									itemSelector, windowManager.getSourceId());
						}
						SmsReader smsReaderInstance = SmsReader.getInstance();
						smsReaderInstance.enqueue(certifyTask);
					}
					// Returns true even when no sender argument was given.
					return true;
				}

				case Certificate: {
					// 仅在需要的时候开
					if(certReceiver==null)
					{
						certReceiver = new CertifiedReceiver(this, windowManager);
						LocalBroadcastManager lbm = LocalBroadcastManager
								.getInstance(activity);
						IntentFilter certFilter = new IntentFilter(
								"com.alipay.security.namecertified");
						lbm.registerReceiver(certReceiver, certFilter);
					}
					String execParams = "alipays://platformapi/startApp?appId=20000038";
					// After opening the scheme, the page dispatches a LocalDismiss action to
					// itself.
					itemSelector.openScheme(request, execParams);
					itemSelector.dispatchAction(itemSelector,
							new ParamResolver(new ActionCall(ActionCall.ActionType.LocalDismiss)));
					return true;
				}

				case FindPwd: {
					itemSelector.resetForm(request);
					itemSelector.dispatchAction(itemSelector,
							new ParamResolver(new ActionCall(ActionCall.ActionType.LocalDismiss)));
					return true;
				}

				case ReadBankCard:
					itemSelector.readBankCard(paramResolver);
					break;

					// 扫描指纹
				case ScanFinger: {
					// Sets view status 8 before the fingerprint bridge starts with the event
					// source.
					ViewUtils.setStatus(activity, 8, itemSelector);
					FingerprintBridge.getInstance().startFingerprint(
							eventSource, activity, itemSelector);
					break;
				}

				case ShowSafeCode: {
					Context cxt = activity;
					ViewUtils.showSafeCode(cxt);
					break;
				}

				case tel: {
					String[] params = TagUtils.parseArgs(request.getArgs());
					if(params!=null&&params.length>0)
					{						
							String number = params[0];
							// ACTION_DIAL opens the dialer with the number filled in and places no
							// call.
							Intent intent = new Intent("android.intent.action.DIAL",
									Uri.parse("tel:" + number));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
							break;					
					}
					break;
				}
				// 弹出选择窗口
				case Pick: {
					String[] params = TagUtils.parseArgs(request.getArgs());

					if (params != null&& params.length==3)
					{
						String nameStr=params[0];
						// The first argument holds name=value pairs joined by &, e.g. a=1&b=2
						// gives names [a, b] and values [1, 2]; a pair without exactly one =
						// leaves null at its index.
						String tagString[]=nameStr.split("&");
						if(tagString!=null)
						{
							String[] names = new String[tagString.length];
							String[] values = new String[tagString.length];
							String torp[];
							for(int i=0;i<tagString.length;i++){
								torp=tagString[i].split("=");
								if(torp!=null && torp.length==2){
									names[i]=torp[0];
									values[i]=torp[1];
								}
							}
							// The picker opens only when the event came from a LinkView, whose
							// value is the key; the second and third arguments go to showPicker.
							if(eventSource instanceof LinkView)
							{
								String key = ((LinkView)eventSource).getValue().toString();
								ViewUtils.showPicker(activity, values, names,params[1], params[2], itemSelector, key);
							}
						}
					}

					break;
				}

				case Sheet: {

					String[] params =TagUtils.parseArgs(request.getArgs()) ;
					// Needs an even count of at least two, read as title, message pairs: [t1, m1,
					// t2, m2] gives titles [t1, t2] and messages [m1, m2]; other counts return
					// false.
					if(params != null && params.length>1 && (params.length%2==0))
					{
						String[] titles = new String[params.length / 2];
						String[] messages = new String[params.length / 2];
						for (int i = 0; i < params.length; i++) {
							if (i % 2 == 0) {

								titles[i / 2] = params[i];
							} else {

								messages[i / 2] = params[i];
							}
						}
						ViewUtils.showSheet(activity,0,null,messages,titles,itemSelector);
					}
					else
					{
						return false;
					}
					break;
				}

				case OpenUri: {
					String[] uri = TagUtils.parseArgs(request.getArgs());
					if(uri!=null && uri.length>0)
					{
						itemSelector.openScheme(request, uri[0]);
					}
					break;
				}
					// 下载安装包
				case DownLoad: {
					// Runs on its own thread because DownloadThread blocks on the lock until the
					// install flow answers.
					new DownloadThread(this, request,
							windowManager).start();
					break;
				}

				case Refresh:
				case Redo: {
					itemSelector.refresh();
					// Sends a type 11, what 1002 message after the page refreshes.
					msg.type = 11;
					msg.what = 1002;
					MsgCenter.getInstance().notifyObservers(msg);
					break;
				}
				case Submit:
				case DisableConfirm: {
					// submitCheck runs only after validate passes; both must pass before commit.
					boolean validated = itemSelector.validate(request);
					if (validated) {
						validated = itemSelector.submitCheck(request);
					}

					if (validated ) {
						itemSelector.commit(eventSource);

						// A ToastComponent whose indexBlocks() is true reports its runScript()
						// output instead of refreshing.
						if (itemSelector instanceof ToastComponent
								&& ((ToastComponent) itemSelector).indexBlocks()) {
							itemSelector.reportLog(new String[] { ((ToastComponent) itemSelector).runScript() });
							return validated;
						} else {
							itemSelector.refresh();
						}
					}
					
					return validated;
				}

				case Update: {
					TagUtils.handleTag(request.getArgs());
					break;
				}
					// 显示toast
				case Toast: {
					
					payCallback.showToast(paramResolver.getParam("message"));
	                break;
				}

				case OpenWeb: {
					itemSelector.openWeb(request);
					break;
				}

					// 完成，结束
				case Success: {
					payCallback.finishPage();
					itemSelector.onSuccess();
					return true;
				}
					// 回退窗口
				case LocalDismiss:
				case Dismiss: {
					// Sets status 0 and closes dialogs; the page finishes itself only while no
					// guide is showing, and both paths return false.
					ViewUtils.setStatus(activity, 0, itemSelector);
					itemSelector.dismissDialogs();
					if (!GuideManager.getInstance().isShowing()) {
						itemSelector.finishSelf();
						return false;
					}
					break;
				}

				case ReturnData: {
					// If reading code or result throws, the values not yet read stay empty strings
					// and are still formatted and shown.
					String status="";
					String memo="";
					JsonObj param=request.getData();
					try{
						status=param.getString("code");
						memo=param.getString("result");
					}catch(Exception e){
						LogUtil.logException(e);
					}


					windowManager.showPrompt(PayResult.formatResult(status, memo));
					break;
				}
				default: {
					// Any action type without a case closes the window.
					windowManager.exit();
					break;
				}
	            }
	        }
	        return false;
	    }
}
