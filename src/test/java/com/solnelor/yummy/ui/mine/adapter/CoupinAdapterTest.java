/*
 * Robolectric test that binds three coupons to the coupon adapter and checks each row's tag and
 * tag background, title, expiry text and colour, and the spanned amount. It then taps each row's
 * button and reads the latest popup from the Robolectric application shadow. Type 1 opens a VIP
 * purchase popup, type 2 a visitor purchase popup, and type 3 opens none, shown by the same popup
 * still being the latest.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnelor.yummy.R;
import com.solnelor.yummy.model.CouponBean;
import com.solnelor.yummy.ui.ListHost;
import com.solnelor.yummy.ui.vip.popup.BuyVipPopupWindow;
import com.solnelor.yummy.ui.vip.popup.BuyVisitPGPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoupinAdapterTest {

    private final ListHost host = new ListHost();

    private TextView view(int position, int id) {
        return host.row(position).findViewById(id);
    }

    private static PopupWindow latestPopup() {
        // Robolectric's application shadow keeps the most recently shown PopupWindow, so each
        // tap's effect is read here rather than from the adapter.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void couponsShowTagExpiryAndAmountAndTheButtonOpensItsOffer() {
        host.show(new CoupinAdapter(ListHost.beans(CouponBean.CouponsBean[].class,
                "[{tag:'新人福利',text:'VIP月卡8折券',expText:'明天到期',checkStrong:true,amount:'10',type:1},"
                        + "{tag:'限时',text:'访客特权券',expText:'30天后到期',amount:'5',type:2},"
                        + "{text:'活动券',expText:'7天后到期',amount:'1',type:3}]")));
        assertEquals("新人福利", view(0, R.id.tv_item_coupon_tag).getText().toString());
        assertEquals(0xFFFD2B55, ((GradientDrawable) view(0, R.id.tv_item_coupon_tag).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFE09A00, ((GradientDrawable) view(1, R.id.tv_item_coupon_tag).getBackground()).getColor().getDefaultColor());
        // Only the third coupon has no tag, and its tag view is hidden rather than shown empty.
        assertEquals(View.GONE, view(2, R.id.tv_item_coupon_tag).getVisibility());
        assertEquals("VIP月卡8折券", view(0, R.id.tv_item_coupon_top_title).getText().toString());
        assertEquals("明天到期", view(0, R.id.tv_item_coupon_des).getText().toString());
        assertEquals(0xFFFD2B55, view(0, R.id.tv_item_coupon_des).getCurrentTextColor());
        assertEquals(0xFF999999, view(1, R.id.tv_item_coupon_des).getCurrentTextColor());
        // Amount "10" becomes "¥ 10"; the half-size span ends at index 2, so it covers the
        // currency sign and the space and leaves the digits at full size.
        Spanned amount = (Spanned) view(0, R.id.tv_item_coupon_amount).getText();
        assertEquals("¥ 10", amount.toString());
        RelativeSizeSpan half = amount.getSpans(0, amount.length(), RelativeSizeSpan.class)[0];
        assertEquals(0.5f, half.getSizeChange(), 0f);
        assertEquals(2, amount.getSpanEnd(half));

        view(0, R.id.tv_item_coupon_btn).performClick();
        PopupWindow vip = latestPopup();
        assertTrue(vip instanceof BuyVipPopupWindow && vip.isShowing());
        assertEquals("开通VIP会员", ((TextView) vip.getContentView().findViewById(R.id.tv_pop_buy_offer_title)).getText().toString());
        // The popup's own close view must dismiss it; this is checked before the next tap so the
        // visitor popup is judged on its own.
        vip.getContentView().findViewById(R.id.tv_pop_buy_offer_close).performClick();
        assertFalse(vip.isShowing());

        view(1, R.id.tv_item_coupon_btn).performClick();
        PopupWindow visit = latestPopup();
        assertTrue(visit instanceof BuyVisitPGPopup && visit.isShowing());
        assertEquals("查看访客", ((TextView) visit.getContentView().findViewById(R.id.tv_pop_buy_offer_title)).getText().toString());

        view(2, R.id.tv_item_coupon_btn).performClick();
        // Type 3 opens nothing, so the latest popup is still the visitor one from row 1.
        assertSame(visit, latestPopup());
    }
}
