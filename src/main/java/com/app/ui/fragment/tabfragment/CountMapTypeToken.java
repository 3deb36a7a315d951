/*
 * Gson type token for a map from String keys to MessageItem values, used when parsing message
 * counts.
 */
package com.app.ui.fragment.tabfragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app.message.bean.MessageItem;

class CountMapTypeToken extends TypeToken<Map<String, MessageItem>> {
    CountMapTypeToken(MainWmjxUserFragment paramMainWmjxUserFragment) {
    }
}
