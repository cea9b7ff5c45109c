/*
 * Connects the game to in-app billing through IabHelper. init registers five product ids and
 * starts setup, and a successful setup queries the inventory for those ids. startPay launches a
 * purchase flow, whose result arrives through the activity's onActivityResult and then
 * mPurchaseFinishedListener. A finished purchase is consumed, as is any owned item the inventory
 * query finds, and only a successful consume reports the product id to
 * UnityPlayerActivity.paySuccess. Every callback returns early once mHelper is null, and the
 * helper runs one async operation at a time, so an overlapping call ends in complain.
 */
package archery.master.leagues.shooting.free;

import android.util.Log;

import com.example.android.trivialdrivesample.util.IabBroadcastReceiver;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.ArrayList;

public class GooglePlayIntegration implements IabBroadcastReceiver.IabBroadcastListener 
{
    /**
     * Public so UnityPlayerActivity can pass activity results to it; it stays null until init
     * runs.
     */
    public IabHelper mHelper;
  
    public String purchaseData = new String();
    public String dataSignature = new String();   
    /**
     * Becomes true only after setup reports success, so a failed setup leaves it false.
     */
    public  Boolean isInit = false;
    
    static final String TAG = "IAP";
    UnityPlayerActivity mainActivity;
    
    //恢复购买
    Inventory  lastInventory = null;
  
    //说明哪些字符串是我们关心的商品. 
    ArrayList<String> skuList = new ArrayList<String>();
   
    //广播监听器来监听其他活动的通知 的购物
    IabBroadcastReceiver mBroadcastReceiver;
    
    //获取当前购买商品
    String curSku;
    Double curMoney;
    
    //请求代码使用启动购买流程, 这可被传递到onactivityresult
    // handelation，必须>=0;
    static final int RC_REQUEST = 10001;
   
    /**
     * Appends to skuList, so it runs once per instance; startPay depends on mainActivity and
     * mHelper being set here.
     */
    public void init(UnityPlayerActivity game)
    {
    	//加入关心的产品uId
    	skuList.add("archery.master.leagues.shooting.free.099");
    	skuList.add("archery.master.leagues.shooting.free.299");
    	skuList.add("archery.master.leagues.shooting.free.499");
    	skuList.add("archery.master.leagues.shooting.free.999");
    	skuList.add("archery.master.leagues.shooting.free.1999");
    	
    	mainActivity = game;
    	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(mainActivity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(BuildConfig.DEBUG);
        Log.d(TAG, "Starting setup.");
        // Setup completes asynchronously, and the inventory query starts inside this listener, so
        // no query runs unless setup succeeded.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        	public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                	
                	complain("Problem setting up in-app billing: " + result);
                	return;
                }

                //安装成功
                if (mHelper == null) return;

                isInit = true;
                
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
					// Passing true asks for item details along with the purchases for the ids in
					// skuList.
					mHelper.queryInventoryAsync(true, skuList,null,mGotInventoryListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					complain("Error querying inventory. Another async operation in progress.");
				}
            }
        });
      
    }
    
    //购物调用
    public void startPay(String uID,Double money)
    {
    	Log.d(TAG, "Launching purchase flow .");
    	
    	// curSku and curMoney are recorded before the helper null check, so they change even when
    	// no flow is launched.
    	curSku = uID;
    	curMoney = money;
    	
       String payload = "";
    	try{
    		if (mHelper != null) 
    		{
    			
    			// RC_REQUEST ties the returned activity result to this flow, and the developer
    			// payload sent is empty.
    			mHelper.launchPurchaseFlow(mainActivity, uID, "inapp",null,RC_REQUEST,mPurchaseFinishedListener,payload);
    		}
    	}
    	catch(Exception e){
    		complain("Error launching purchase flow. Another async operation in progress.");
    	}
      
    }
    
    
    @Override
    public void receivedBroadcast(){
    }
    //查询消费结束
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            if (mHelper == null) return;

            //是否成功?
            if (result.isFailure()) {
            	complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            lastInventory = inventory;
            // Scans the ids in skuList order, consumes only the first owned purchase it finds and
            // then returns; other owned items stay unconsumed until a later query, since only one
            // async operation may run at a time.
            for(int i =0; i < skuList.size(); i++) {
            	
            	Purchase itemsPurchase = inventory.getPurchase(skuList.get(i));
            	if (itemsPurchase == null)
            		Log.d(TAG, "We have't item. name:"+skuList.get(i));
            	
            	else
            		Log.d(TAG, "We have item. name:"+skuList.get(i));

	            if (itemsPurchase != null && verifyDeveloperPayload(itemsPurchase)) {
	                Log.d(TAG, "We have item. Consuming it." );
	
	                try {
						mHelper.consumeAsync(itemsPurchase, mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						complain("Error consuming gas. Another async operation in progress.");
						return;
					}
	                return;
	            }
            	
            }

            return;
        }
    };


    //购买完成时回调
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (mHelper == null) return;

            // On failure the listener returns without calling complain and without any report to
            // the game.
            if (result.isFailure()) {
                result.getResponse();
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful.");

            Log.d(TAG, "Purchase over. Starting consumption.");
            try {
				// Consuming lets the same product be bought again and leads to
				// mConsumeFinishedListener, where the game is told of the purchase.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} catch (IabHelper.IabAsyncInProgressException e) {
				complain("Error consuming. Another async operation in progress.");
				return;
			}
        }
    };

  
    //调用当使用完成支付时.Good应该是“消耗”后才能再被购买。
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) 
        {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // If we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // This is the only path that tells the game about a purchase; it passes the product
            // id, for example "archery.master.leagues.shooting.free.299".
            if (result.isSuccess()) {
            	
              //Change product gold or property
              UnityPlayerActivity.paySuccess(purchase.getSku());
            }
            else {
                complain("Error while consuming: " + result);
            }

            Log.d(TAG, "End consumption flow.");
        }
    };
    
    
    
    
    
    //// /////////////////////////////帮助函数  ///////////////////////////////////////
    boolean verifyDeveloperPayload(Purchase p) {
       return true;
    }

    /**
     * Logs at error level and forwards the same text to alert with an "Error: " prefix.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
      
    }

    void alert(String message) {
       
    }
      
    
    
    
}
