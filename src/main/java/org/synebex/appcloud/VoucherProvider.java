package org.synebex.appcloud;

import android.content.Context;

/** The voucher that a POST request carries: the one kept in this library's preferences, else empty. */
public class VoucherProvider {
    public static String getVoucher(Context context) {
        return PrefsStore.getInstance(context).getString("voucher", "");
    }
}
