// Stand-in for the billing helper's inventory: the items the player owns and has not consumed.
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }
    public void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
    public void erasePurchase(String sku) { mPurchaseMap.remove(sku); }
}
