/*
 * Reads a purchase flag from the private purchases preferences on each call, false when absent; it
 * relies on AppClass.onCreate having run, since it goes through AppClass.getInstance.
 */
package norledex;

import android.content.Context;

import com.rimini.photoenhancer.AppClass;

/**
 * The in-app purchases as stored on the device. Nothing in this app stores one, so every product
 * reads as not bought.
 */
public class PurchasePrefs {
    private static final PurchasePrefs INSTANCE = new PurchasePrefs();

    public static PurchasePrefs getInstance() {
        return INSTANCE;
    }

    public boolean isPurchased(String productKey) {
        return AppClass.getInstance().getSharedPreferences("purchases", Context.MODE_PRIVATE).getBoolean(productKey, false);
    }
}
