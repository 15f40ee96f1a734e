/*
 * Robolectric tests for CardStackAdapter, which binds HomeBean cards parsed from lenient JSON into
 * rows of a ListHost. RICH fills every optional field and PLAIN leaves most of them out, so each
 * assertion compares how a field shows when it is present and when it is absent. The tests cover
 * text formats, visibility choices (GONE versus INVISIBLE), card colours and padding, the caps on
 * medals and tags, the clicks that reach the adapter listener or start the user-home screen, and
 * what a rebind of the same holder keeps. The show helper builds the adapter and attaches it, and
 * the text and visibility helpers read views from the row at a given adapter position.
 */
package com.solnelor.yummy.ui.home.adapter;

import android.animation.AnimationHandler;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.solnelor.yummy.R;
import com.solnelor.yummy.model.HomeBean;
import com.solnelor.yummy.ui.ListHost;
import com.solnelor.yummy.ui.home.activity.UserHomePinActivity2;
import com.solnelor.yummy.widget.CustomTagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardStackAdapterTest {

    /**
     * Has activity fields, a distance, two recommend reasons, an introduction, five tags, five
     * medals, photoNum 5 and a VERIFIED real-person check.
     */
    private static final String RICH = "{accountId:'20001',nickName:'小雨',age:24,sex:'FEMALE',photoNum:'5',"
            + "activeDistrict:'望京',activeTime:'在线',distance:'1.2',recReasons:['同城','喜欢旅行'],"
            + "realPersonAuth:'VERIFIED',vipStatus:'true',introduction:'喜欢猫',constellation:'天秤座',height:165,weight:48,"
            + "tags:['电影','旅行','猫','咖啡','跑步'],"
            + "medals:[{id:'1',imgUrl:'m1'},{id:'2',imgUrl:'m2'},{id:'3',imgUrl:'m3'},{id:'4',imgUrl:'m4'},{id:'5',imgUrl:'m5'}]}";
    /**
     * Has no activity, distance, reasons, introduction or medals, photoNum 1 and a VERIFYING
     * check, so the matching views are expected to be hidden.
     */
    private static final String PLAIN = "{accountId:'20002',nickName:'阿杰',age:30,sex:'MALE',photoNum:'1',"
            + "vipStatus:'true',realPersonAuth:'VERIFYING',constellation:'狮子座',tags:['篮球']}";

    private final ListHost host = new ListHost();

    private CardStackAdapter show(String... cards) {
        // The fixtures are joined with commas into one JSON array, so card i binds to adapter
        // position i.
        CardStackAdapter adapter = new CardStackAdapter(ListHost.beans(HomeBean[].class, "[" + String.join(",", cards) + "]"));
        host.show(adapter);
        return adapter;
    }

    private String text(int position, int id) {
        return ((TextView) host.row(position).findViewById(id)).getText().toString();
    }

    private int visibility(int position, int id) {
        return host.row(position).findViewById(id).getVisibility();
    }

    @Test
    public void cardsShowTheirUsersAndTheirChatAndMedalTapsLeadOn() {
        CardStackAdapter adapter = show(RICH, PLAIN);
        List<String> chats = new ArrayList<>();
        // Each entry is recorded as "viewId@position" so the test can check both the view and the
        // card it came from.
        adapter.setOnItemChildClickListener((a, view, position) -> chats.add(view.getId() + "@" + position));

        // The name line is the nick, a full-width comma, then the age.
        assertEquals("小雨，24", text(0, R.id.tv_item_fg_home_name));
        assertEquals("活跃在#望京附近", text(0, R.id.tv_item_fg_home_activity));
        assertEquals("5", text(0, R.id.tv_item_fg_home_gallery_count));
        // The line starts with a space and holds activeTime, a full-width bar, then the distance
        // with "km" appended. PLAIN has neither field and is expected to hide the line.
        assertEquals(" 在线｜距离你1.2km", text(0, R.id.tv_item_fg_home_desc_content));
        assertEquals(View.VISIBLE, visibility(0, R.id.iv_item_home_indicator));
        assertEquals(View.VISIBLE, visibility(0, R.id.iv_item_fg_home_video_auth));
        assertEquals("阿杰，30", text(1, R.id.tv_item_fg_home_name));
        assertEquals(View.GONE, visibility(1, R.id.cl_item_fg_home_activity));
        // With photoNum 1 the count container is INVISIBLE, not GONE, so it still takes up its
        // space.
        assertEquals(View.INVISIBLE, visibility(1, R.id.ll_item_fg_home_gallery_count_container));
        assertEquals(View.GONE, visibility(1, R.id.tv_item_fg_home_desc_content));
        assertEquals(View.GONE, visibility(1, R.id.iv_item_fg_home_video_auth));

        host.row(1).findViewById(R.id.iv_fg_home_chats).performClick();
        assertEquals(R.id.iv_fg_home_chats + "@1", String.join(",", chats));

        RecyclerView medals = host.row(0).findViewById(R.id.rlv_fg_home_card);
        // The third medal of card 0 starts UserHomePinActivity2 carrying that card's account id
        // under key_account_id.
        medals.getChildAt(2).performClick();
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(UserHomePinActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("20001", started.getStringExtra("key_account_id"));
        assertEquals(View.GONE, visibility(1, R.id.rlv_fg_home_card));
    }

    @Test
    public void recommendReasonsAndIntroductionShapeTheCard() {
        show(RICH, PLAIN);
        CardView rich = host.row(0).findViewById(R.id.card_item_fg_home_parent);
        View richBody = host.row(0).findViewById(R.id.ctl_item_fg_home_container);
        // Only a card with recommend reasons keeps a white card colour. PLAIN is expected to get
        // background_grey on the card and white on its body.
        assertEquals(ContextCompat.getColor(host.activity, R.color.white), rich.getCardBackgroundColor().getDefaultColor());
        assertEquals(View.VISIBLE, visibility(0, R.id.iv_fg_home_card_quick_rec));
        // The recommend reasons are joined with single spaces.
        assertEquals("同城 喜欢旅行", text(0, R.id.tv_fg_home_card_words));
        // The padding is a raw pixel value: 6 when reasons are shown and 0 when they are not.
        assertEquals(6, richBody.getPaddingBottom());
        assertEquals(View.VISIBLE, visibility(0, R.id.ll_introduction));
        assertEquals("喜欢猫", text(0, R.id.tv_item_fg_home_introduction));

        CardView plain = host.row(1).findViewById(R.id.card_item_fg_home_parent);
        View plainBody = host.row(1).findViewById(R.id.ctl_item_fg_home_container);
        assertEquals(ContextCompat.getColor(host.activity, R.color.background_grey), plain.getCardBackgroundColor().getDefaultColor());
        assertEquals(ContextCompat.getColor(host.activity, R.color.white), ((ColorDrawable) plainBody.getBackground()).getColor());
        assertEquals(View.INVISIBLE, visibility(1, R.id.iv_fg_home_card_quick_rec));
        assertEquals(View.INVISIBLE, visibility(1, R.id.tv_fg_home_card_words));
        assertEquals(0, plainBody.getPaddingBottom());
        assertEquals(View.GONE, visibility(1, R.id.ll_introduction));
    }

    @Test
    public void cardsKeepFourMedalsAndSixTagsWithConstellationHeightAndWeightFirst() {
        show(RICH, PLAIN);
        RecyclerView medals = host.row(0).findViewById(R.id.rlv_fg_home_card);
        // Five medals are cut to four, both in the adapter's count and in the children laid out.
        assertEquals(4, medals.getAdapter().getItemCount());
        assertEquals(4, medals.getChildCount());

        // Constellation, then height with "cm" and weight with "kg", then the user's tags, six
        // entries in all: three of RICH's five tags are dropped. PLAIN has no height or weight, so
        // those entries are left out.
        assertEquals("天秤座,165cm,48kg,电影,旅行,猫", tags(0));
        assertEquals("狮子座,篮球", tags(1));
    }

    private String tags(int position) {
        CustomTagFlowLayout flow = host.row(position).findViewById(R.id.flow_item_fg_home_personal_label);
        List<String> shown = new ArrayList<>();
        // getItemView returns null past the last tag, which ends the loop.
        for (int i = 0; flow.getItemView(i) != null; i++) {
            shown.add(((TextView) flow.getItemView(i).findViewById(R.id.tv_item_flow_tag_content)).getText().toString());
        }
        // Confirms the first index after the collected tags is empty, so the count is exact.
        assertNull(flow.getItemView(shown.size()));
        return String.join(",", shown);
    }

    @Test
    public void aReusedHolderDropsTheFirstShowMarkAndKeepsOneChatAnimation() {
        // The first-recommend flag is stored in SPUtils before binding, so the first bind shows
        // the super-recommend mark.
        SPUtils.getInstance().put("key_first_recommend", true);
        CardStackAdapter adapter = show(RICH);
        View row = host.row(0);
        assertEquals(View.VISIBLE, visibility(0, R.id.iv_fg_home_quick_super_recommend));
        // The number of running animations is taken after the first bind, to be compared after the
        // rebind.
        int animations = AnimationHandler.getAnimationCount();

        // Only the nick differs, so the same holder is rebound with new data.
        adapter.setNewData(ListHost.beans(HomeBean[].class, "[" + RICH.replace("小雨", "小云") + "]"));
        host.layOut();
        assertSame(row, host.row(0));
        assertEquals("小云，24", text(0, R.id.tv_item_fg_home_name));
        assertEquals(View.GONE, visibility(0, R.id.iv_fg_home_quick_super_recommend));
        // An unchanged count means the rebind started no second chat animation on top of the
        // first.
        assertEquals(animations, AnimationHandler.getAnimationCount());
    }

    @Test
    public void femaleCardsHideTheVipMark() {
        // Cards: RICH (FEMALE), RICH with the other female value, PLAIN (MALE, VIP) and PLAIN with
        // VIP off. Only the male VIP card is expected to show the mark.
        show(RICH, RICH.replace("'FEMALE'", "'女'"), PLAIN, PLAIN.replace("vipStatus:'true'", "vipStatus:'false'"));
        assertEquals(View.GONE, visibility(0, R.id.iv_item_fg_home_vip_auth));
        assertEquals(View.GONE, visibility(1, R.id.iv_item_fg_home_vip_auth));
        assertEquals(View.VISIBLE, visibility(2, R.id.iv_item_fg_home_vip_auth));
        assertEquals(View.GONE, visibility(3, R.id.iv_item_fg_home_vip_auth));
    }
}
