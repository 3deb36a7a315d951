/*
 * Binds a list of posts into RecyclerView rows and handles taps on them. getItemType picks a row
 * layout from which covers (face_1, face_2, face_3), video URL and picture list an item has, and
 * convert runs matching checks in the same order to fill that layout, so the two must change
 * together. onBindItem decides per item between the full convert and a light refresh of the like
 * and author views. Like taps go through likeItem, which allows one request per article at a time
 * and on success bumps the count in place. Share and comment taps land in onClick, which reads the
 * row position back from the view's tag.
 */
package com.app.ui.adapter.freely;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.article.NewsArticle;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.ui.activity.AppBaseActivity;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.litevideo.LiteVideoNewsDetailActivity;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.adapter.comment.CommentBaseAdapter;
import com.app.ui.view.EllipsizeTextView;
import com.app.ui.view.MultiImageViewLayout;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.gridimageview.NineGridView;
import com.app.ui.view.showalltext.ExpandSpan;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import app.analytics.ClickTracker;
import app.core.KtUtilsKt;
import app.model5.ChannelType;
import app.network.ApiUrls;
import ninegrid.ImageInfo;
import ninegrid.NineGridAdapter;
import share.ShareInfo;
import user.UserManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import com.selvenor.utils.StringUtils;

import rxhttp.wrapper.param.RxHttp;

/**
 * Registered in convert as the span listener of the expandable remark text and as the click
 * listener of the share and comment views, whose taps onClick handles.
 */
public class FreelyWtouTialListAdapter extends CommentBaseAdapter<NewsArticle> implements ExpandSpan.SpanClickListener{
	   /**
	    * First element of AppHelper.getScreenSize(), read once at construction; convert subtracts
	    * row margins from it to size images.
	    */
	   protected int screenWidth =  AppHelper.getScreenSize()[0];
	   /**
	    * Set through setMode and 0 by default. Below 1 the author's field is appended to the time.
	    * At 1 or more the more button shows on other users' posts. At 600 or more the topic header
	    * and footer are hidden and the view, comment and like counts show.
	    */
	   private int mode;
	   /**
	    * Kept as a Context but cast to BaseActivity for requests and navigation, to
	    * AppBaseActivity for sharing and to Activity for building share info, so the adapter must
	    * be built with an activity of those types or those paths throw ClassCastException.
	    */
	   protected Context activity;
	   /**
	    * Articles with a like request in flight, compared by object identity rather than equals,
	    * so two equal article objects are tracked apart and only the instance that was added can
	    * clear its entry.
	    */
	   private final Set<NewsArticle> pendingLikes = Collections.newSetFromMap(new IdentityHashMap<>());
	   public FreelyWtouTialListAdapter(Context activity) {
			super(activity);
			this.activity = activity;
	   }
	   
	   /**
	    * Ignores taps on an article already liked. Otherwise it routes selfies to the video like
	    * endpoint and every other type to the topics endpoint, each ending in its own success
	    * handler.
	    */
	   private void likeItem(int position,View v){
		   // The liked flag is set only in the success callbacks; taps while a like request is
		   // still in flight are blocked by the pending set.
		   if(data.get(position).isLikeClick()) return;
		   // add returns false when the article is already pending, so a second tap during the
		   // request sends nothing; each callback must remove the entry or the article could not
		   // be liked again from this adapter.
		   if(!pendingLikes.add(data.get(position))) return;
		   // Captured before the request so both callbacks remove exactly the instance that was
		   // added.
		   NewsArticle item = data.get(position);

		   // likeSelfie takes over the pending entry added above and clears it in its own
		   // callbacks.
		   if(data.get(position).getType()==ChannelType.Selfie.getIndex()) {
			   likeSelfie(v,position);
			   return;
		   }

		   // The URL is the topics path, the article id and /like. RxLife.toMain delivers the
		   // result on the main thread and ties the subscription to the activity's lifecycle.
		   RxHttp.get(ApiUrls.topicsNewsPath+data.get(position).getId()+"/like").toObservableResponse(String.class)
				  .to(RxLife.toMain((BaseActivity)activity))
				   .subscribe(s->{
					 pendingLikes.remove(item);
					 onLikeItemSuccess(position,v,s);
				}, e->pendingLikes.remove(item));
		 }

		 /**
		  * Raises the local count by one instead of reading a count from the response s, marks the
		  * article liked, then refreshes the row and plays the +1 effect.
		  */
		 private void  onLikeItemSuccess(int position, View v, String s) throws Throwable {
			 data.get(position).setLikeCount(data.get(position).getLikeCount()+1);
			 data.get(position).setLikeClick(true);
			 // The adapter position is the data index shifted by the header count plus one, e.g.
			 // data index 2 with one header refreshes item 4. The payload is handed to
			 // RecyclerView with the change.
			 notifyItemChanged(position + getHeaderCount()+1, "wmjxposition");

			 // Floats a +1 over the tapped icon in the like colour at text size 12.
			 GoodView goodView = new GoodView(activity);
			 goodView.setTextInfo("+1", activity.getResources().getColor(R.color.news_like_color), 12);
			 goodView.show(v);
		 }
	  /**
	   * Reads the data position from the tag that convert and bindLikeAndTopic put on the like
	   * icon root; a missing tag would throw when unboxed to int.
	   */
	  @QtDataInstrumented
	  private void onLikeIconClick(View v) {
		   likeItem((Integer)v.getTag(),v);
          ClickTracker.onViewClick(v);
       }

	  /**
	   * Same flow as the topics path, but the URL is formatted from the article id under the
	   * videos path, e.g. id 15 gives /selfies/15/like.
	   */
	  private void likeSelfie(View v,int position) {
		  NewsArticle item = data.get(position);
		  RxHttp.get(ApiUrls.videosPath+String.format("/selfies/%d/like",data.get(position).getId())).toObservableResponse(String.class)
		  .to(RxLife.toMain((BaseActivity)activity))
		  .subscribe(s->{
			pendingLikes.remove(item);
			onLikeSelfieSuccess(position,v,s);
		   }, e->pendingLikes.remove(item));

	  }
				
		/**
		 * Updates the count and liked flag exactly as onLikeItemSuccess does, but plays the +1
		 * effect before refreshing the row.
		 */
		private void onLikeSelfieSuccess(int position, View v, String s) throws Throwable {
			data.get(position).setLikeCount(data.get(position).getLikeCount()+1);
			data.get(position).setLikeClick(true);
			GoodView goodView = new GoodView(activity); 
			goodView.setTextInfo("+1", activity.getResources().getColor(R.color.news_like_color), 12);
			goodView.show(v);
			notifyItemChanged(position+getHeaderCount()+1, "wmjxposition");
		}

     /**
      * Light refresh that sets only the like icon, like count and author name, and only when the
      * layout has a like icon. onBindItem calls it only for items with a non-null topic, which the
      * name line dereferences.
      */
     private  void bindLikeAndTopic(BaseViewHolder2 h,NewsArticle bean,int position){
		   if(h.getView(R.id.collection_icon_id)!=null) {
			   if (bean.isLikeClick()) {
				   h.setBackgroundResource(R.id.collection_icon_id, R.mipmap.freely_zan_yes);
			   } else {
				   h.setBackgroundResource(R.id.collection_icon_id, R.mipmap.freely_zan_not);
			   }
			   // Rewritten on every bind because rows are recycled and onLikeIconClick trusts this
			   // tag as the data position.
			   h.getView(R.id.collection_icon_root).setTag(position);
			   // A zero count shows a text label instead of 0.
			   h.setText(R.id.fav_num_id, bean.getLikeCount() == 0 ? "点赞" : bean.getLikeCount() + "");
			   h.setText(R.id.u_name_id, bean.getTopic().getName());
		   }
	   }
	/**
	 * Full bind of one row: the media area for the layout getItemType chose, then author, text,
	 * time, action buttons and, in mode 600 or above, the stats footer. Date-group items (gtype
	 * 600) return right after the day and month are set.
	 */
	@Override
	protected void convert(BaseViewHolder2 helper, NewsArticle bean, int position) {
		if(bean.getGtype()== 600){
			// splitDate gets the release time times 1000. day_id shows ret[2], and month shows
			// ret[0], a dash and ret[1] padded to two digits, e.g. 5 becomes 05.
			int[] ret=AppHelper.splitDate(bean.getReleaseTime()*1000);
			helper.setText(R.id.day_id,""+ret[2]);
			helper.setText(R.id.month ,""+ret[0]+"-"+(ret[1]<10?("0"+ret[1]):ret[1]));
			return;
		 }else if(!StringUtils.isEmpty(bean.getFace_1())&&!StringUtils.isEmpty(bean.getFace_2())&&!StringUtils.isEmpty(bean.getFace_3())) {//多图
		         // All three covers are present, so they show as one round-cornered row of up to
		         // three images, each path prefixed with the host when relative.
		         MultiImageViewLayout  multiImageViewLayout = (MultiImageViewLayout)helper.getView(R.id.column_item_grid_id);
		         if (multiImageViewLayout != null) {
                   multiImageViewLayout.setRound(true);
		   		   multiImageViewLayout.setIsOneRow(true);
					multiImageViewLayout.setNotClick(true);
		   		   multiImageViewLayout.setOneRowHeight(ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_72d5));
		   		   multiImageViewLayout.setPxImagePadding(ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_2));
			 	   multiImageViewLayout.setMaxRowCount(3);
	            	List<String> urlList_44 = new ArrayList<>();
	            	urlList_44.add(AppHelper.prependHostIfRelative(bean.getFace_1()));
	            	urlList_44.add(AppHelper.prependHostIfRelative(bean.getFace_2()));
                 	urlList_44.add(AppHelper.prependHostIfRelative(bean.getFace_3()));
	            	multiImageViewLayout.setList(urlList_44);
                }

		 }else if(!StringUtils.isEmpty(bean.getFace_2())&&!StringUtils.isEmpty(bean.getVideoUrl())){//视频 
				// Video rows need a second cover and a video URL. The container spans the screen
				// less a 12-unit margin on each side and is sized with 320 and 600, in the same
				// height-then-width order the big-image branch passes h and w.
				int img_width = screenWidth -ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12)*2;
			
				AppUtils.scaleViewHeight(helper.getView(R.id.player_container_novideo), 320, 600, img_width);
							
				helper.getView(R.id.player_container_novideo).setTag(position);
		
				ImageView img = (ImageView)helper.getView(R.id.thumb);
				
				ThisAppApplication.showImage(bean.getFace_2(), img);
				
			}else if(bean.getExtend()!= null&&bean.getExtend().getPictures()!=null) {//多图
				// Any non-null picture list picks the nine-grid layout, even an empty one, in
				// which case the grid is hidden. Each picture uses the same host-prefixed URL as
				// thumbnail and full image.
				ArrayList<ImageInfo> imgs = new ArrayList<>();
				
				List<String> itemDetailsImg = bean.getExtend().getPictures(); 
				
				NineGridView ngv = (NineGridView)helper.getView(R.id.gridview_id);
				
				if(itemDetailsImg!=null&&itemDetailsImg.size()>0) {
					for(String img:itemDetailsImg) {
						ImageInfo imgInfo = new ImageInfo(); 
						imgInfo.setBigImageUrl(AppHelper.prependHostIfRelative(img));
						imgInfo.setThumbnailUrl(AppHelper.prependHostIfRelative(img));
						imgs.add(imgInfo);
					}
					ngv.setAdapter(new NineGridAdapter(activity, imgs));
				    ngv.setVisibility(View.VISIBLE);
			   }else {
					ngv.setVisibility(View.GONE);
			   }

			}else if((!StringUtils.isEmpty(bean.getFace_1())&&StringUtils.isEmpty(bean.getFace_3()))||(!StringUtils.isEmpty(bean.getFace_3())&&StringUtils.isEmpty(bean.getFace_1())&&StringUtils.isEmpty(bean.getFace_2()))){//小图
				// Covers face_1 without face_3, or face_3 alone. The box is 0.28 of the width left
				// after three 12-unit and two 4-unit gaps, sized 3 to 4, e.g. 1080, 36 and 12
				// pixels give (1080−108−24)×0.28 = 265. With face_3 alone, face_1 is empty and the
				// box is hidden.
				ImageView img = (ImageView)helper.getView(R.id.netimg_night_img_id);
				int img_width = (int)((screenWidth-ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12)*3-ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_4)*2)*0.28);
				AppUtils.scaleViewHeight(helper.getView(R.id.column_img_root_id), 3, 4, img_width);
		    	String url_44 = bean.getFace_1();
				if(StringUtils.isEmpty(url_44)){
		    		helper.setVisible(R.id.column_img_root_id,false);
				}else {
					helper.setVisible(R.id.column_img_root_id,true);
					ThisAppApplication.showImage(url_44,img);
				}

			}else if(StringUtils.isEmpty(bean.getFace_1())&&!StringUtils.isEmpty(bean.getFace_2())&&StringUtils.isEmpty(bean.getFace_3())){//大图
				
				// A lone second cover takes its aspect from the w and h query parameters, falling
				// back to 375 by 211, e.g. ?w=750&h=400 sizes with 400 and 750. h is read only
				// when w is present, and both are truncated to int.
				String url_44 =bean.getFace_2(); 	
	    		
				String w = AppHelper.getQueryParam("w",url_44);

				String h = AppHelper.getQueryParam("h",url_44);

				double wh_w=375d;

				double wh_h=211d;
				if(!StringUtils.isEmpty(w)){
					wh_w=Double.valueOf(w);
					wh_h=Double.valueOf(h);
				}
		    	int img_width = screenWidth - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12)*2;
				
				AppUtils.scaleViewHeight(helper.getView(R.id.melnefen_column_item_live_img_id),(int)wh_h, (int)wh_w, img_width);
				
				ImageView img = (ImageView)helper.getView(R.id.netimg_night_img_id);

				ThisAppApplication.showImage(url_44, img);
		 }else {
			 if(helper.getView(R.id.column_img_root_id)!=null){
				 helper.setVisible(R.id.column_img_root_id,false);
			 }
		 }
		// A post without its author binds as one with an empty author: no name, the default face.
		UserEntity topic = bean.getTopic() == null ? new UserEntity() : bean.getTopic();
		helper.setText(R.id.u_name_id,topic.getName());
		// The remark view carries the position in its tag, and onClick opens the item for a tagged
		// remark_id view; text longer than three lines collapses.
		EllipsizeTextView textView = (EllipsizeTextView)helper.getView(R.id.remark_id);
		textView.setMaxShowLines(3);
		textView.setTag(position);
		textView.setOnAllSpanClickListener(this);
           
		helper.setOnChildClickListener(R.id.remark_id,new SuperBaseAdapter.OnItemChildClickListener());
		// Type 71 prefers the content field, with line breaks turned into <br> for setContent.
		// Without content it falls back to the title and hides the view when the title is empty
		// too. Every other type shows the title.
		if(bean.getType()==71){
			String weibo_content=bean.getContent();
			String weibo_content_title=bean.getTitle();
			if(!StringUtils.isEmpty(weibo_content  )){//取内容字段
				//弄成html显示效果
				helper.setVisible(R.id.remark_id,true);
				textView.setContent(weibo_content.replaceAll("\n","<br>"));
			}else {
				if(StringUtils.isEmpty(weibo_content_title)){
					helper.setVisible(R.id.remark_id,false);
				}else {
					helper.setVisible(R.id.remark_id,true);
				}
				textView.setMyText(weibo_content_title);
			}
		}else {
			if(StringUtils.isEmpty(bean.getTitle())){
				helper.setVisible(R.id.remark_id,false);
			}else{
				helper.setVisible(R.id.remark_id,true);
			}
			textView.setMyText(bean.getTitle());
		}

		// The release time times 1000 is formatted and turned into relative text. Below mode 1, a
		// non-empty author field is appended after a middle dot.
		String good_disp =  AppHelper.formatRelativeTime(AppUtils.formatTimestamp(bean.getReleaseTime()*1000),"yyyy-MM-dd HH:mm:ss",true);
        String time_f = (!StringUtils.isEmpty(topic.getField())&&mode<1)?(good_disp+" ·"+" "+topic.getField()):good_disp;
		helper.setText(R.id.time_id,time_f);

		   // Only layouts with a comment root get the comment and share listeners, each tagged
		   // with the position for onClick. Zero counts show a label instead of the number.
		   if(helper.getView(R.id.comment_icon_root)!=null) {
			   helper.setTag(R.id.comment_icon_root,position);
			   helper.setTag(R.id.share_icon_root,position);
			   helper.setOnClickListener(R.id.comment_icon_root, this);
			   helper.setOnClickListener(R.id.share_icon_root, this);
			   helper.setText(R.id.fav_num_id, bean.getLikeCount() == 0 ? "点赞" : bean.getLikeCount() + "");
			   helper.setText(R.id.pl_num_id, bean.getCommentCount() == 0 ? "评论" : bean.getCommentCount() + "");
		   }

		ImageView img = (ImageView)helper.getView(R.id.comment_user_face_id);
		ThisAppApplication.showImageWithPlaceholder(topic.getLogo(),img, R.drawable.skin_user_center_face);


			// ident 1 shows the badge by the author; any other value hides it.
			if(topic.getIdent()==1){//是否v用户
				helper.setVisible(R.id.freely_user_v_id,true);
			}else {
				helper.setVisible(R.id.freely_user_v_id,false);
			}
			// At mode 1 or more on another user's post, more shows, pinned to the parent's right
			// edge, delete and follow are hidden, and zd_id shows only when recommend is 1.
			// Otherwise more is hidden and delete shows only on other users' posts; on the user's
			// own post, follow is hidden too.
			if(mode>=1&&topic.getId()!= UserManager.getInstance().getUserId()) {

			    helper.setVisible(R.id.more_id,true);
				((RelativeLayout.LayoutParams)helper.getView(R.id.more_id).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			    helper.setVisible(R.id.delete_id,false);
			    helper.setVisible(R.id.flow_id,false);

			    if(bean.getRecommend()==1){
					helper.setVisible(R.id.zd_id,true);
				}else {
					helper.setVisible(R.id.zd_id,false);
				}

           }else {
			   if(topic.getId()!=UserManager.getInstance().getUserId()){
				   helper.setVisible(R.id.delete_id,true);
			   }else {
				   helper.setVisible(R.id.delete_id,false);
				   helper.setVisible(R.id.flow_id,false);
			   }
			   helper.setVisible(R.id.more_id,false);
           }

		// Text, background and colour of the follow button swap on isHasFollow; its visibility is
		// set only in the branches above.
		if(topic.isHasFollow()){
			helper.setText(R.id.flow_id,"已关注");
			helper.setBackgroundResource(R.id.flow_id,R.drawable.freely_follow_not_bg);
			helper.setTextColor(R.id.flow_id, ContextCompat.getColor(activity,R.color.freely_follow_yes_color));
		}else {
			helper.setText(R.id.flow_id,"+ 关注");
			helper.setBackgroundResource(R.id.flow_id,R.drawable.freely_follow_yes_bg);
			helper.setTextColor(R.id.flow_id,ContextCompat.getColor(activity,R.color.freely_follow_not_color));
		}

	    // Delete, follow, more, avatar and name taps go through SuperBaseAdapter's child click
	    // listener; none of these ids has a case in onClick.
	    helper.setOnChildClickListener(R.id.delete_id,new SuperBaseAdapter.OnItemChildClickListener());
           
		helper.setOnChildClickListener(R.id.flow_id,new SuperBaseAdapter.OnItemChildClickListener());
		   
		helper.setOnChildClickListener(R.id.more_id,new SuperBaseAdapter.OnItemChildClickListener());
		   
		helper.setOnChildClickListener(R.id.face_root_id,new SuperBaseAdapter.OnItemChildClickListener());
		   
		helper.setOnChildClickListener(R.id.u_name_id,new SuperBaseAdapter.OnItemChildClickListener());

		// Rebinds the like icon and its position tag as bindLikeAndTopic does; the tap goes
		// through onLikeIconClick so the click is also tracked.
		if(bean.isLikeClick()){
			helper.setBackgroundResource(R.id.collection_icon_id,R.mipmap.freely_zan_yes);
		}else {
			helper.setBackgroundResource(R.id.collection_icon_id,R.mipmap.freely_zan_not);
		}
		helper.getView(R.id.collection_icon_root).setTag(position);
		helper.setOnClickListener(R.id.collection_icon_root,v->onLikeIconClick(v));

		// The duration shows only when the layout has a duration slot and the extend duration is
		// positive.
		if(helper.getView(R.id.video_time_id)!=null&&(bean.getExtend()!=null&&bean.getExtend().getDuration()>0)){
	    	helper.setText(R.id.video_time_id,AppHelper.formatDuration(bean.getExtend().getDuration()));
			helper.setVisible(R.id.video_time_root_id,true);
		}else if(helper.getView(R.id.video_time_id)!=null){
			helper.setVisible(R.id.video_time_root_id,false);
		}
       // Hides the topic header and footer and adds top padding to the list root. Share controls
       // show only when the article carries share info, though their tags are always set.
       if(mode>=600){
		   helper.setVisible(R.id.topic_top_root_id,false);
		   helper.setVisible(R.id.topic_bottum_root_id,false);
		   if(helper.getView(R.id.list_root_id)!=null) {
		   		helper.getView(R.id.list_root_id).setPadding(0, ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12),0,0);
		   }
		   if(bean.getShare()!=null) {
			   helper.setVisible(R.id.share_icon, true);
			   helper.setVisible(R.id.fx_num_id, true);
			   helper.setTag(R.id.share_icon, position);
			   helper.setOnClickListener(R.id.share_icon, this);

			   helper.setTag(R.id.fx_num_id, position);
			   helper.setOnClickListener(R.id.fx_num_id, this);
		   }else {
			   helper.setVisible(R.id.share_icon, false);
			   helper.setVisible(R.id.fx_num_id, false);
			   helper.setTag(R.id.share_icon, position);
			   helper.setTag(R.id.fx_num_id, position);
		   }
		   if(bean.getView()<=0){
			   helper.setVisible(R.id.y_txt_id,false);
			   helper.setVisible(R.id.y_num_id,false);
		   }else {
			   helper.setVisible(R.id.y_txt_id,true);
			   helper.setVisible(R.id.y_num_id,true);
		   }
		   if(bean.getCommentCount()<=0){
			   helper.setVisible(R.id.p_txt_id,false);
			   helper.setVisible(R.id.p_num_id,false);
		   }else {
			   helper.setVisible(R.id.p_txt_id,true);
			   helper.setVisible(R.id.p_num_id,true);
		   }
		   if(bean.getLikeCount()<=0){
			   helper.setVisible(R.id.z_txt_id,false);
			   helper.setVisible(R.id.z_num_id,false);
		   }else {
			   helper.setVisible(R.id.z_txt_id,true);
			   helper.setVisible(R.id.z_num_id,true);
		   }
		   // The stats row shows when views, comments or likes are above zero.
		   if(bean.getView()>0||bean.getView()>0||bean.getCommentCount()>0||bean.getLikeCount()>0){
			   helper.setVisible(R.id.freely_user_buttom_root_id,true);
		   }else {
			   helper.setVisible(R.id.freely_user_buttom_root_id,false);
		   }
           // Counts go through formatLargeNumber as strings; trailing spaces keep the fields apart
           // on one line.
           helper.setText(R.id.time_txt_id,AppHelper.formatRelativeTime(AppHelper.formatDateTime(bean.getReleaseTime()*1000),"yyyy-MM-dd HH:mm",true)+"    ");
		   helper.setText(R.id.y_num_id,AppHelper.formatLargeNumber(bean.getView()+"",false)+"    ");
		   helper.setText(R.id.p_num_id,AppHelper.formatLargeNumber(bean.getCommentCount()+"",false)+"    ");
		   helper.setText(R.id.z_num_id,AppHelper.formatLargeNumber(bean.getLikeCount()+"",false));
	   }
		
    }
   /**
    * Must agree with convert's branch order: gtype 600, three covers, video, picture list, small
    * image, then big image. Anything else, including face_3 alone or no covers, gets the no-image
    * layout.
    */
   @Override
   protected int getItemType(int postion,NewsArticle item) {
	   if (item.getGtype() == 600) {
		   return R.layout.freely_user_main_list_group_layout;
	   } else if(!StringUtils.isEmpty(item.getFace_1())&&!StringUtils.isEmpty(item.getFace_2())&&!StringUtils.isEmpty(item.getFace_3())){
		   return R.layout.freelyimgtxt_list_multi_img_item_layout;
	   }else {
		   String url=item.getVideoUrl();
		   if(!StringUtils.isEmpty(item.getFace_2())&&!StringUtils.isEmpty(url)){
			   return R.layout.freely_list_video_item_layout;
		   }else if(item.getExtend()!=null&&item.getExtend().getPictures()!=null){
		   	  return R.layout.freely_list_multiple_img_item_layout;
		   }else if((!StringUtils.isEmpty(item.getFace_1())&&StringUtils.isEmpty(item.getFace_3()))){
			   return R.layout.freelyimgtxt_list_not_img_item_layout;
		   }else if(StringUtils.isEmpty(item.getFace_1())&&!StringUtils.isEmpty(item.getFace_2())&&StringUtils.isEmpty(item.getFace_3())){
			   return R.layout.freelyimgtxt_list_big_img_item_layout;
		   }else if(StringUtils.isEmpty(item.getFace_1())&&StringUtils.isEmpty(item.getFace_2())&&StringUtils.isEmpty(item.getFace_3())){

		   }
	   }
	   return R.layout.freelyimgtxt_list_not_img_item_layout;
   }

   /**
    * Takes effect only for rows bound afterwards; rows on screen keep the old mode until they
    * rebind.
    */
   public void setMode(int mode) {
	   this.mode = mode;
   }

    /**
     * Rows with an author and both second and third covers get the light refresh, then the base
     * bind. The second test reduces to a null author, which gets convert and the base bind.
     * Remaining authored rows get only the light refresh and skip the base bind.
     */
    @Override
    protected void onBindItem(BaseViewHolder2 h, NewsArticle item, int position) {
       if(item.getTopic()!=null&&!StringUtils.isEmpty(item.getFace_2())&&!StringUtils.isEmpty(item.getFace_3())){
           bindLikeAndTopic(h,item,position);
       }else if(item.getTopic()==null&&(item.getTopic()==null||(item.getExtend()!=null&&item.getExtend().getLoad()!=1))){
           convert(h,item,position);
       }else {
		   bindLikeAndTopic(h,item,position);
		   return;
	   }
       super.onBindItem(h,item,position);
    }
	
	/**
	 * Dispatches on the view id and ignores views without a position tag. Most paths end in the
	 * base onClick and the click tracker, but the .mp4 and type 73 comment paths track the click
	 * and return early, skipping the base handler.
	 */
	@Override
	@QtDataInstrumented
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.remark_id:
			if(v.getTag()!=null){
				NewsArticle item=getItem((Integer)v.getTag());
				AppHelper.openNewsItem(item,activity);
			}
			break;
		case R.id.fx_num_id:
		case R.id.share_icon:
		case R.id.share_icon_root:
        if(v.getTag()!=null){
			 NewsArticle item=getItem((Integer)v.getTag());
			 // Uses the article's own share info when present, otherwise builds one from its
			 // title, description, type, id and author.
			 ShareInfo shareInfo=item.getShare()==null? KtUtilsKt.buildShareBeanByUser((Activity) activity,item.getTitle(),item.getDescription(),item.getType(), item.getId(),item.getTopic()):item.getShare();

			((AppBaseActivity)activity).showShareDialog(shareInfo,false,false);
		}
		break;
        case R.id.comment_icon_root:
		   if(v.getTag()!=null) {
        	  NewsArticle item=getItem((Integer) v.getTag());

			  // In a plain activity, a third cover whose text contains .mp4 marks a short video:
			  // the item is converted and opened in the video news detail with comment_type 1.
			  if(AppHelper.isPlainActivity((BaseActivity)activity)&&!StringUtils.isEmpty(item.getFace_3())&&item.getFace_3().contains(".mp4")){
				  Intent intent = new Intent();
				  intent.putExtra("comment_type",1);
				  intent.putExtra("item_data",AppHelper.toVideoItem(item));
				  ((BaseActivity) activity).startActivityWithIntent(intent,LiteVideoNewsDetailActivity.class);
			 	  ClickTracker.onViewClick(v);
				  return;
			  }

              int type=item.getType();
        	  // Types 7, 70, 71 and 72 open the headline detail by id, with comment_type 1 when
        	  // the article has comments and 2 when it has none.
        	  if(type==7||type==70||type==72||type==71){
            	  Intent intent = new Intent();
            	  if(item.getCommentCount()>0) {
            		  intent.putExtra("comment_type",1);
            	  }else {
            		  intent.putExtra("comment_type",2);
            	  }
       		      intent.putExtra("id",item.getId());
                  ((BaseActivity) activity).startActivityWithIntent(intent, HeadLineNewsDetailActivty.class);
              }else if(type==64||type==73){
               	  // Types 64 and 73 pass the list page URL and page index; 73 opens the video news
               	  // detail, 64 the video detail. Other types go to openByType with the id as text.
               	  Intent intent = new Intent();
               	  intent.putExtra("comment_type",1);
                  intent.putExtra("news_url",item.getUrl_listpage());
                  intent.putExtra("news_pos",item.getUrlPageIndex());
       		      intent.putExtra("id",item.getId());
       		      if(type==73){
					  ((BaseActivity) activity).startActivityWithIntent(intent,LiteVideoNewsDetailActivity.class);
				  	  ClickTracker.onViewClick(v);
       		          return;
          		  }
       		     ((BaseActivity) activity).startActivityWithIntent(intent,LiteVideoDetailActivity.class);
              }else{
            	  AppHelper.openByType(type, item.getId()+"", activity, false);
              }
		   }
		   break;	
		}
		super.onClick(v);
		ClickTracker.onViewClick(v);
	}

}
