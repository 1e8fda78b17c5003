/*
 * Stand-in for the app store's in-app billing, which is not rebuilt here: nothing is sold, and
 * every purchase is answered unpaid. Only a test's own call to setPaid makes it answer paid for a
 * sku; nothing in the app, no setting, start or date does.
 */
package stubs;

import java.util.HashSet;
import java.util.Set;

public final class Billing {
    private static final Set<String> sPaid = new HashSet<>();

    private Billing() {
    }

    /**
     * Asks the store to sell the sku; true when it was paid.
     */
    public static synchronized boolean purchase(String sku) {
        return sPaid.contains(sku);
    }

    /**
     * For tests: the store's answer for the sku.
     */
    public static synchronized void setPaid(String sku, boolean paid) {
        if (paid) {
            sPaid.add(sku);
        } else {
            sPaid.remove(sku);
        }
    }
}
