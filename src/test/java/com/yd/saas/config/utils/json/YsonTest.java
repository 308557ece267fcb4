/*
 * Tests Yson, which maps JSON to objects and back through their fields, annotations and methods.
 * It covers a slot source from stubs.Mediation read into an AdSource and written back, the three
 * annotations on Bean, raw and nested lists, and null entries and static fields on Lists. Each
 * JSON written by toJson is parsed again with org.json's JSONObject so that single keys can be
 * checked.
 */
package com.yd.saas.config.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.utils.json.annotations.Expose;
import com.yd.saas.config.utils.json.annotations.FieldAlias;
import com.yd.saas.config.utils.json.annotations.MethodAlias;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.Mediation;

@RunWith(RobolectricTestRunner.class)
public class YsonTest {

    @Test
    public void aSlotSourceOfYdSlotsBecomesAnAdSourceAndGoesBackToTheSameJson() throws Exception {
        // The first source of the tanx-interstitial key reads as adv_id 21, with its app id, key,
        // tag id and price 150, and it does not bid client-side.
        AdSource source = Mediation.adSource(Mediation.sources("tanx-interstitial").get(0));
        assertEquals(21, source.adv_id);
        assertEquals("tanx-app", source.app_id);
        assertEquals("tanx-key", source.app_key);
        assertEquals("tanx-interstitial", source.tagid);
        assertEquals(150, source.price);
        assertFalse(source.isC2SBidAd);
        assertTrue(Mediation.adSource(Mediation.sources("tanx-reward").get(0)).isC2SBidAd);

        // The written JSON carries isC2SBidAd under the key "c2s", not under the field's own name.
        JSONObject json = new JSONObject(new Yson().toJson(source));
        assertFalse(json.getBoolean("c2s"));
        assertFalse(json.has("isC2SBidAd"));
        // Reading the written JSON back restores the tag id, the price and adv_id.
        AdSource back = new Yson().fromJson(AdSource.class, json.toString());
        assertEquals(source.tagid, back.tagid);
        assertEquals(source.price, back.price);
        assertEquals(source.adv_id, back.adv_id);
    }

    public static class Bean {
        @Expose
        public String secret = "kept out";
        /**
         * The JSON key "user_id" maps to userId in both directions.
         */
        @FieldAlias("user_id")
        public String userId;
        private int count;

        /**
         * Reading "count": 2 goes through store(2), which keeps 4; writing then emits the field's
         * 4 as it is.
         */
        @MethodAlias("count")
        public void store(int count) {
            this.count = count * 2;
        }
    }

    @Test
    public void theAnnotationsRenameSkipAndRouteFields() throws Exception {
        Bean bean = new Yson().fromJson(Bean.class, "{\"user_id\": \"u-1\", \"count\": 2}");
        assertEquals("u-1", bean.userId);
        assertEquals(4, bean.count);

        JSONObject json = new JSONObject(new Yson().toJson(bean));
        assertEquals("u-1", json.getString("user_id"));
        assertEquals(4, json.getInt("count"));
        assertFalse(json.has("secret"));
    }

    public static class Lists {
        /**
         * EMPTY and made are static; they must be neither written nor set when reading.
         */
        public static final Lists EMPTY = new Lists();
        public static int made = 7;
        /**
         * A raw List element type leaves entries as read, so the nested arrays below become lists
         * of Integer.
         */
        public List<List> rows;
        public List<String> names;
        public Map<String, Object> extra = new HashMap<>();
    }

    @Test
    public void listsReadFromTheirArrays() {
        // A raw List has no element type: its entries stay as read, a nested array becomes a list.
        assertEquals(Arrays.asList(1, "a", true), new Yson().fromJson(List.class, "[1, \"a\", true]"));
        Lists lists = new Yson().fromJson(Lists.class, "{\"rows\": [[1, 2], [3]]}");
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3)), lists.rows);
    }

    @Test
    public void nullEntriesAndStaticFieldsDoNotBreakTheMapping() throws Exception {
        Lists lists = new Lists();
        lists.names = Arrays.asList("a", null);
        // A null map value is dropped from the output, while the null list entry above is written
        // as JSON null.
        lists.extra.put("gone", null);
        lists.extra.put("kept", 1);

        JSONObject json = new JSONObject(new Yson().toJson(lists));
        assertEquals("[\"a\",null]", json.getJSONArray("names").toString());
        assertEquals("{\"kept\":1}", json.getJSONObject("extra").toString());
        assertFalse(json.has("EMPTY"));
        assertFalse(json.has("made"));
        // Reading "{}" must not fail on the static fields and must leave made at 7.
        new Yson().fromJson(Lists.class, "{}");
        assertEquals(7, Lists.made);
    }
}
