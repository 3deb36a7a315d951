/*
 * Pairs one loaded page of news articles with its group id.
 */
package com.app.ui.fragment.special

import app.article.NewsArticle
import java.util.ArrayList

data class GroupListData(val list : ArrayList<NewsArticle> , val gid : Int) {
}
