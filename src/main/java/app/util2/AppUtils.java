/*
 * Static helpers for screen metrics, HTML preparation for web views, routing a content type and id
 * to the screen that shows it, date parsing and relative-time text, plus a few intents and file
 * operations. The HTML helpers share one path for image urls: relative paths go through
 * prependBaseUrl or prependCdnUrl, which use isHttpUrl to decide whether to add the resource base.
 * buildReplyHtml decodes each field with toUtf8String, escapes it with htmlText and wraps the
 * result with wrapHtmlContainer. Several members read the application singleton, including
 * cacheFilePath, which is computed when the class is first loaded, so the application must exist
 * by then.
 */
package app.util2;

import util.StringUtils2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.WmjxMainActivity;
import com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity;
import com.app.ui.activity.activity.vote.ActivityProjectDetailActivity;
import com.app.ui.activity.activity.vote.ActivityVoteActivity;
import com.app.ui.activity.atlas.MelnefenAtlasActivity;
import com.app.ui.activity.bbs.BBsDetailActivity;
import com.app.ui.activity.broke.BrokeDetailActivty;
import com.app.ui.activity.headline.MelnefenHeadlineVedioActivity;
import com.app.ui.activity.headline.MelnefenHealineUserActivity;
import com.app.ui.activity.live.LiveInteractActivity;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.activity.main.NewsDetailActivty;
import com.app.ui.activity.newyear.NewYearSendActivity;
import com.app.ui.activity.orage.OrageDetailVedioActivity;
import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.activity.take.CivilizedTakeDetailActivty;
import com.app.ui.activity.vision.MelneFenVisionDetailActivity;
import com.app.ui.activity.vision.MelnefenVisionNoticeDetailAcivity;
import com.app.ui.activity.volunteer.CivilizeVolunteerDetailActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.activity.wz.WzDetailActivty;

import app.network.ApiUrls;
import api.ApiUrls2;
import civilized.ReplyItem;
import app.model5.ChannelType;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

	/**
	 * getCacheDirPath already ends with a separator, so the file sits directly inside the cache
	 * directory.
	 */
	public static String cacheFilePath = AppUtils.getCacheDirPath() + "mad.dat";

	/**
	 * 获取应用的当前系统时间
	 */
	public static long getSystemMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取应用的当前系统时间
	 */
	public static long getNowMillis() {
		return new Date().getTime();
	}

	/**
	 * 获取手机的高,以像素为单位.
	 */
	public static int getScreenHeight() {
		return ThisAppApplication.getInstance().getResources()
				.getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取手机的宽,以像素为单位.
	 */
	public static int getScreenWidth() {
		return ThisAppApplication.getInstance().getResources()
				.getDisplayMetrics().widthPixels;
	}

	/**
	 * Shared and mutable: each wrapImagesForClick call clears and refills it, so it holds only the
	 * image urls of the most recently wrapped html, in document order.
	 */
	public static ArrayList<String> imageUrls = new ArrayList<String>();

	/**
	 * 将html中的img标签包含到一个javascript方法中
	 */
	public static String wrapImagesForClick(String html) {

		// Cleared before the empty check, so empty input also leaves the list empty.
		imageUrls.clear();
		if (StringUtils2.isEmpty(html))
			return "";
		// Group 1 is the tag text up to and including src=" and group 2 the url up to the closing
		// quote; a src value that contains whitespace does not match and is left untouched.
		Pattern pattern = Pattern.compile("(<img[^>]+src=\")(\\S+)\"");
		Matcher matcher = pattern.matcher(html);
		StringBuffer sb = new StringBuffer();

		while (matcher.find()) {
			String url = matcher.group(2);
			url = prependBaseUrl(url);

			// Rebuilds the tag with the full url and an onClick that hands the same url to the
			// page's ttnews JavaScript object, so a tap can be mapped back to its entry in
			// imageUrls.
			matcher.appendReplacement(
					sb,
					matcher.group(1) + url + "\" "
							+ "onClick=\"javascript:ttnews.imageClick('" + url
							+ "')\"");

			imageUrls.add(url);
		}
		// Copies the text after the last image tag, which appendReplacement alone would lose.
		matcher.appendTail(sb);
		return sb.toString();
	}

	public static String getAppVersionName() {
		PackageManager pm = ThisAppApplication.getInstance()
				.getPackageManager();
		PackageInfo pi = null;
		String version = "";
		try {
			pi = pm.getPackageInfo(ThisAppApplication.getInstance()
					.getPackageName(), 0);
			// Stays an empty string when the package lookup fails.
			if (pi != null)
				version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static void applyStrikeThrough(TextView textView) {
		textView.getPaint().setAntiAlias(true);// 抗锯齿
		// setFlags replaces the whole flag set, so anti-aliasing is put in the same mask as
		// strike-through to keep it on.
		textView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * 按照实际宽度调整控件显示大小
	 * 
	 * @param view
	 *            调整大小的控件
	 * @param oldWidth
	 *            图片的原来宽
	 * @param oldHeight
	 *            图片的原来高
	 * @param width
	 *            自适应屏幕现在的宽
	 **/
	public static void scaleViewHeight(View view, int oldWidth, int oldHeight,
			int width) {
		view.getLayoutParams().width = width;
		// Width is set to the target and height to oldWidth * (width / oldHeight); for example
		// 400, 200 and 800 give 400 * 4.0 = 1600.
		view.getLayoutParams().height = (int) (oldWidth * ((float) width / oldHeight));
	}

	/**
	 * 在 </head> 前注入自定义字体样式
	 */
	public static String injectFontStyle(String content) {
		if (StringUtils2.isEmpty(content))
			return content;
		// The block ends with its own </head>, so it takes the place of the closing tag; the font
		// file is read from the app's assets.
		String meta = "<style>@font-face { font-family: 'MyCustomFont';"
				+ "src: url('file:///android_asset/FZBIAOYSK.TTF');"
				+ "} body{font-family:\"MyCustomFont\";}</style></head>";
		// replaceAll swaps every </head>; with none, the block, closing tag included, is put in
		// front of the content.
		if (content.contains("</head>"))
			content = content.replaceAll("</head>", meta);
		else
			content = meta + content;
		return content;
	}

	/**
	 * Turns a channel type code and an id into an Intent for the matching screen and starts it in
	 * a new task. Any exception is swallowed, so bad input just opens nothing; that includes
	 * Integer.valueOf failing on an empty or non-numeric id in branches that parse it.
	 */
	public static void openByType(int type, String id, Context context,
			boolean isFromPush) {
		Intent intent = null;
		try {
			intent = new Intent();
			int index;
			ChannelType channelType = ChannelType.getEnum(type);
			// Unknown codes fall back to the type whose code is 0.
			if (channelType == null)
				channelType = ChannelType.getEnum(0);

			switch (channelType) {
			case None:
				intent.setClass(context, WmjxMainActivity.class);
				break;
			case Web:
				// An id ending in #new is a url for the external browser; the four-character
				// suffix is cut first, so a url ending a#new opens as one ending a.
				if (!StringUtils2.isEmpty(id) && id.endsWith("#new")) {
					openUrlInBrowser(id.substring(0, id.length() - 4), context);
					return;
				}
				intent.putExtra("id", id);
				intent.setClass(context, MelneFenNlWebActivity.class);
				break;

			case Activity:
				index = 0;
				// The type extra is 2 here, 1 for News and 0 for Politics; BBS and the other list
				// types send none.
				intent.putExtra("type", 2);
				if (StringUtils2.isEmpty(id)) {
					// With no id the main screen opens on the tab given by the type's index; index
					// is 0, so postion equals getIndex(). The extra key is spelled postion.
					intent.putExtra("postion", index + channelType.getIndex());
					intent.setClass(context, MainActivity.class);
				} else {
					intent.putExtra("id", Integer.valueOf(id));
					intent.setClass(context, ActivityTourismDetailActivity.class);
				}
				break;
			case News:
				index = 0;
				intent.putExtra("type", 1);
				if (StringUtils2.isEmpty(id)) {
					intent.putExtra("postion", index + channelType.getIndex());
					intent.setClass(context, MainActivity.class);
				} else {
					intent.putExtra("id", Integer.valueOf(id));
					intent.setClass(context, NewsDetailActivty.class);
				}
				break;
			case Politics:
				index = 0;
				intent.putExtra("type", index);
				if (StringUtils2.isEmpty(id)) {
					intent.putExtra("postion", index + channelType.getIndex());
					intent.setClass(context, MainActivity.class);
				} else {
					intent.putExtra("id", Integer.valueOf(id));
					intent.setClass(context, WzDetailActivty.class);
				}
				break;
			case BBS:
				index = 0;
				if (StringUtils2.isEmpty(id)) {
					intent.putExtra("postion", index + channelType.getIndex());
					intent.setClass(context, MainActivity.class);
				} else {
					intent.putExtra("id", Integer.valueOf(id));
					intent.setClass(context, BBsDetailActivity.class);
				}
				break;
			case HotNews:
				if (StringUtils2.isEmpty(id)) {
					intent.putExtra("postion", channelType.getIndex());
					intent.setClass(context, MainActivity.class);
				} else {
					intent.putExtra("id", Integer.valueOf(id));
					intent.setClass(context, NewsDetailActivty.class);
				}
				break;
			case LineNews:
				if (StringUtils2.isEmpty(id)) {
					intent.putExtra("postion", channelType.getIndex());
					intent.setClass(context, MainActivity.class);
				} else {
					intent.putExtra("id", Integer.valueOf(id));
					intent.setClass(context, NewsDetailActivty.class);
				}
				break;
			case SharpNews:
				if (StringUtils2.isEmpty(id)) {
					intent.putExtra("postion", channelType.getIndex());
					intent.setClass(context, MainActivity.class);
				} else {
					intent.putExtra("id", Integer.valueOf(id));
					intent.setClass(context, NewsDetailActivty.class);
				}
				break;
			case TopNews:
				if (StringUtils2.isEmpty(id)) {
					intent.putExtra("postion", channelType.getIndex());
					intent.setClass(context, MainActivity.class);
				} else {
					intent.putExtra("id", Integer.valueOf(id));
					intent.setClass(context, NewsDetailActivty.class);
				}
				break;
			case Video:
				intent.putExtra("postion", channelType.getIndex());
				intent.setClass(context, MainActivity.class);
				break;
			case Vote:
				// From here on an id is required and must be numeric; an empty one makes valueOf
				// throw and the catch drops the navigation.
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, ActivityVoteActivity.class);
				break;
			case VoteItem:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, ActivityProjectDetailActivity.class);
				break;
			case Live:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, LiveInteractActivity.class);
				break;
			case Special:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, MelneFenSpecialDetailActivity.class);
				break;
			case Topic:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, MelnefenHealineUserActivity.class);
				break;
			case TopicArticle:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, HeadLineNewsDetailActivty.class);
				break;
			case TopicAtlas:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, MelnefenAtlasActivity.class);
				break;
			case TopicVideo:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, MelnefenHeadlineVedioActivity.class);
				break;
			case OVideo:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, OrageDetailVedioActivity.class);
				break;
			case NewYear:
				intent.setClass(context, NewYearSendActivity.class);
				break;
			case Take:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, CivilizedTakeDetailActivty.class);
				break;
			case VOLUNTEER:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, CivilizeVolunteerDetailActivity.class);
				break;
			case Complain:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, BrokeDetailActivty.class);
				break;
			case Vision:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, MelneFenVisionDetailActivity.class);
				break;
			case VisionNotice:
				intent.putExtra("id", Integer.valueOf(id));
				intent.setClass(context, MelnefenVisionNoticeDetailAcivity.class);
				break;
			default:
				// Catches enum values with no case of their own; REORDER_TO_FRONT is meant to
				// bring an existing main screen forward.
				intent.setClass(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				break;
			}

			if (intent.getComponent() == null) {
				if (isFromPush) {

					intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				} else {
					return;
				}
			}
			// Lets the target screen tell a push-notification launch from an in-app one.
			intent.putExtra("push", isFromPush);
			// setFlags replaces any flag added above, so the launch carries only NEW_TASK, which a
			// non-activity context needs to start an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} catch (Exception e) {
		}
	}

	/**
	 * Hands the url to whatever app handles ACTION_VIEW for it; nothing is caught here, so a
	 * missing handler throws to the caller.
	 */
	public static void openUrlInBrowser(String url, Context context) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	public static String formatRelativeTime(String time, String format) {

		if (StringUtils2.isEmpty(format))
			format = "yyyy-MM-dd HH:mm:ss";
		if (StringUtils2.isEmpty(time))
			return "";

		// Parses in the device's default time zone and locale; format defaults to yyyy-MM-dd
		// HH:mm:ss when empty.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {

			Date date = sdf.parse(time);
			long millis = date.getTime();
			long now = new Date().getTime();
			// Difference in seconds; a time in the future gives a negative value, which lands in
			// the first branch and reads as just now.
			long difference = now - millis;
			difference /= 1000;
			// Minutes and hours are truncated; for example 7500 seconds gives 125 minutes and 2
			// hours, shown as 2 hours ago.
			long minutes = Math.abs(difference / 60);
			long hours = Math.abs(minutes / 60);
			// Thresholds: up to 15 s just now, under 60 s a seconds count, under 2 min one minute,
			// under 60 min a minutes count, under 2 h one hour, under 24 h an hours count, under
			// 48 h one day, otherwise the date in Chinese year-month-day form.
			if (difference <= 15) {
				return "刚刚";
			} else if (difference < 60) {
				return difference + "秒前";
			} else if (difference < 120) {
				return "1分钟前";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 120) {
				return "1小时前";
			} else if (hours < 24) {
				return hours + "小时前";
			} else if (hours < 48) {
				return "1天前";
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
				return dateFormat.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String wrapHtmlBody(String body) {
		String modifiedHtml;
		// Removes the body margin and caps images at the view width with !important so inline
		// sizes in the content cannot widen the page.
		modifiedHtml = "<html><head><style type='text/css'>body{margin:0;}img{max-width:100% !important;height:auto !important}\n"
				+ "body,div,td,th{font-size:0.95em;line-height:1.3em;}"
				+ "</style></head><body>"
				+ body + "</body></html>";
		return modifiedHtml;

	}

	public static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() without arguments reports whether any view currently holds the input method.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Html 转换成纯文本
	 * 
	 * @param inputString
	 *            Html内容
	 * @return Text文本
	 */
	public static String stripHtml(String inputString) {
		// Removes script and style blocks together with their contents before the generic tag
		// pass, so text inside them does not survive; entities such as &amp; are not decoded. Null
		// input makes the matcher throw, which the catch turns into an empty result.
		String htmlStr = inputString; // 含html标签的字符串
		String textStr = "";
		java.util.regex.Pattern p_script;
		java.util.regex.Matcher m_script;
		java.util.regex.Pattern p_style;
		java.util.regex.Matcher m_style;
		java.util.regex.Pattern p_html;
		java.util.regex.Matcher m_html;

		try {
			// 定义script的正则表达式
			String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";

			// 定义style的正则表达式
			String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";

			// 定义HTML标签的正则表达式
			String regEx_html = "<[^>]+>";

			p_script = java.util.regex.Pattern.compile(regEx_script,
					java.util.regex.Pattern.CASE_INSENSITIVE);
			m_script = p_script.matcher(htmlStr);
			htmlStr = m_script.replaceAll(""); // 过滤script标签

			p_style = java.util.regex.Pattern.compile(regEx_style,
					java.util.regex.Pattern.CASE_INSENSITIVE);
			m_style = p_style.matcher(htmlStr);
			htmlStr = m_style.replaceAll(""); // 过滤style标签

			p_html = java.util.regex.Pattern.compile(regEx_html,
					java.util.regex.Pattern.CASE_INSENSITIVE);
			m_html = p_html.matcher(htmlStr);
			htmlStr = m_html.replaceAll(""); // 过滤html标签

		} catch (Exception e) {
			System.err.println("Html2Text: " + e.getMessage());
			htmlStr = "";
		}

		textStr = htmlStr;
		// 剔除空格行
		textStr = textStr.replaceAll("[ ]+", " ");
		// (?m) lets ^ and $ match at every line, so lines holding only whitespace are removed with
		// their line break; a last blank line without a trailing break stays.
		textStr = textStr.replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
		return textStr;// 返回文本字符串

	}

	public static String prependBaseUrl(String url) {
		// isHttpUrl matches the scheme anywhere in the string, and an empty url yields
		// RESOURCE_BASE_URL alone.
		if (!AppUtils.isHttpUrl(url))
			url = ApiUrls.RESOURCE_BASE_URL + url;
		return url;
	}

	public static String toUtf8String(String s) {

		try {
			// Decodes s as Base64 and builds the String with the platform default charset; if
			// decoding throws, s comes back unchanged.
			return new String(Base64Decoder.decode(s));
		} catch (Exception e) {

			return s;
		}
	}

	public static void dialPhone(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phone)));

	}

	public static void pickVideo(Activity context) {
		Intent intent = new Intent();

		intent.setType("video/mp4;audio/*");
		intent.setAction(Intent.ACTION_PICK);
		// The picked item arrives in the activity's onActivityResult under request code 1004.
		context.startActivityForResult(intent, 1004);
	}

	/**
	 * Deletes depth first: files and subdirectories, then the directory itself. It stops at the
	 * first failed delete and returns false, leaving whatever was already removed gone; a missing
	 * path or a plain file also gives false.
	 */
	public static boolean deleteDirectory(String path) {
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		File dirFile = new File(path);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹中的所有文件包括子目录
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				flag = files[i].delete();
				if (!flag)
					break;
			} else {
				// Recursion empties and removes each subdirectory before the parent is deleted.
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 从html中获取纯文本
	 */
	public static String stripMarkup(String input) {
		String result = input;

		if (!StringUtils2.isEmpty(input)) {
			// Unlike stripHtml these patterns are case-sensitive and also strip all whitespace and
			// &nbsp; entities, so words run together.
			result = input
					.replaceAll("<script[^>]*?>[\\s\\S]*?<\\/script>", "") // 删除脚本特殊字符
					.replaceAll("<style[^>]*?>[\\s\\S]*?<\\/style>", "") // 删除样式特殊字符
					.replaceAll("<[^>]+>", "") // 删除HTML标签
					.replaceAll("\\s*|\t|\r|\n", "") // 去掉回车换行
					.replaceAll("&nbsp;?", ""); // 去掉空格
		}
		return result;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static float dpToPx(Resources resources, float dp) {
		float scale = resources.getDisplayMetrics().density;

		// Adds 0.5 so a caller casting to int rounds to nearest; the float is returned unrounded,
		// for example 10 dp at density 2.0 gives 20.5.
		return dp * scale + 0.5f;
	}

	/**
	 * 去掉小数的尾部多余的0
	 */
	public static String trimTrailingZeros(String reward) {
		if (StringUtils2.isEmpty(reward))
			return "";
		// Only strings with a dot after the first character are trimmed, so 100 keeps its zeros
		// while 12.500 becomes 12.5 and 3.00 becomes 3.
		if (reward.indexOf(".") > 0) {
			reward = reward.replaceAll("0+?$", "");// 去掉多余的0
			reward = reward.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return reward;
	}

	/***
	 * 为相对地址添加域名前缀
	 */
	public static String prependCdnUrl(String url) {
		// Same as prependBaseUrl except that empty or null input comes back as is instead of
		// turning into the base url alone.
		if (StringUtils2.isEmpty(url))
			return url;
		if (!isHttpUrl(url))
			url = ApiUrls.RESOURCE_BASE_URL + url;
		return url;
	}

	/**
	 * 包裹成 HTML 容器
	 */
	public static String wrapHtmlContainer(String content) {
		String modifiedHtml;
		// Loads a remote Bootstrap stylesheet; the inline rules set font size, background,
		// container padding and cap images at the container width.
		modifiedHtml = "<!DOCTYPE html><html><head>"
				+ "<meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">"
				+ "<link rel=\"stylesheet\" href=\"http://cdn.bootcss.com/bootstrap/3.3.5/css/bootstrap.min.css\">"
				+ "<style type='text/css'>body{font-size:1.6em;background-color:#F2F0F1}\n"
				+ ".container {padding-right:13px;padding-left: 13px;}\n"
				+ "h3{font-size:1.4em;}\n"
				+ "article header{padding-bottom:5px;}\n"
				+ "img{max-width:100% !important; height:auto !important}"
				+ ".container>article>content{word-wrap:break-word}"
				+ "</style></head><body>"
				+ "<div class=\"container\">"
				+ content
				+ "</div></body></html>";
		return modifiedHtml;

	}

	public static String buildReplyHtml(List<ReplyItem> itemList) {

		String replys = "";

		for (int i = 0; i < itemList.size(); i++) {
			// Per reply: the officer in red, then the text, then the dateline; the first two are
			// Base64-decoded and each part is HTML-escaped. An empty list still yields an empty
			// container page.
			replys += " <div>"
					+ "<span style=\"color:#C82830; \">"
					+ htmlText(toUtf8String(itemList.get(i).getOfficer()))
					+ "</span> 回复："
					+ "</div>"
					+ "<div>"
					+ htmlText(toUtf8String(itemList.get(i).getText()))
					+ "</div><div>"
					+ htmlText(String.valueOf(itemList.get(i).getDateline()))
					+ "</div><br/>";
		}

		return AppUtils.wrapHtmlContainer(replys);
	}

	private static String htmlText(String s) {
		// Null becomes the literal text null, as string concatenation would print it; other input
		// is HTML-escaped.
		if (s == null)
			return "null";
		return TextUtils.htmlEncode(s);
	}

	/**
	 * 获取应用缓存目录
	 * 
	 * @return 以 路径分隔符结尾
	 */
	public static String getCacheDirPath() {
		String path = ThisAppApplication.getInstance().getCacheDir()
				.getAbsolutePath();
		ThisAppApplication.getInstance().getCacheDir();
		// Ends with a separator so callers can append a file name directly.
		return path + File.separator;
	}

	public static int getCurrentMonth() {
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static String getFileName(String path) {
		if (StringUtils2.isEmpty(path))
			return "";
		// Trims and keeps the last path segment, so " /a/b/c.jpg " gives c.jpg.
		return new File(path.trim()).getName();
	}

	public static Date parseIsoDate(String dateTime) {
		if (StringUtils2.isEmpty(dateTime))
			return null;
		SimpleDateFormat isoFormat;
		// The form without milliseconds is exactly 19 characters long; anything longer is parsed
		// with a .SSS fraction.
		if (dateTime.length() <= 19)
			isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		else
			isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

		Date date = null;
		try {
			// Stays null when parsing fails, after the stack trace is printed.
			date = isoFormat.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatIsoDate(String dateTime, String format) {
		if (StringUtils2.isEmpty(format))
			format = "yyyy-MM-dd HH:mm:ss";
		if (StringUtils2.isEmpty(dateTime))
			return "";

		try {
			SimpleDateFormat isoFormat;
			if (dateTime.length() <= 19)
				isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			else
				isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

			Date date = isoFormat.parse(dateTime);
			// Re-formats in the caller's pattern, which defaults to yyyy-MM-dd HH:mm:ss when
			// empty.
			return new SimpleDateFormat(format).format(date);

		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}

	public static String reformatDate(String dateTime, String format) {
		if (StringUtils2.isEmpty(dateTime))
			return "";

		try {
			// Parses and formats with the same pattern, so the output differs from the input only
			// where the lenient parser normalized it; format must be non-null, since
			// SimpleDateFormat rejects null.
			SimpleDateFormat sourceFormat = new SimpleDateFormat(format);
			Date date = sourceFormat.parse(dateTime);
			return sourceFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}

	public static long parseDateToMillis(String dateTime, String format) {

		if (StringUtils2.isEmpty(format))
			format = "yyyy-MM-dd HH:mm:ss";

		if (StringUtils2.isEmpty(dateTime))
			return 0;

		try {
			SimpleDateFormat formartter;
			// Any string containing T is read as the ISO form, chosen by length as in
			// parseIsoDate; otherwise the caller's format applies.
			if (dateTime.contains("T")) {
				if (dateTime.length() <= 19)
					formartter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				else
					formartter = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss.SSS");
			} else
				formartter = new SimpleDateFormat(format);
			return formartter.parse(dateTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached after a parse failure, so 0 means both unparseable and empty input, the same
		// value as the epoch.
		return 0;
	}

	public static boolean isHttpUrl(String url) {
		if (StringUtils2.isEmpty(url))
			return false;
		// Case-sensitive, so a scheme written in capitals counts as relative.
		return url.contains("http://") || url.contains("https://");
	}

	public static String formatTimestamp(long timestamp) {
		Date date = new Date(timestamp);

		// Formats epoch milliseconds in the device's default time zone; the helpers below use the
		// same zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static String formatTimestampWith(long timestamp, String pattern) {
		Date date = new Date(timestamp);

		return new SimpleDateFormat(pattern).format(date);
	}

	public static String getCurrentDateTime() {
		Date date = new Date(System.currentTimeMillis());

		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static String formatCurrentDate(String pattern) {
		Date date = new Date(System.currentTimeMillis());

		return new SimpleDateFormat(pattern).format(date);
	}

}
