/*
 * Carries the data of one feed entry as a mutable bean: text, media, counters, author, sharing
 * data and related articles. Each field has a getter and setter that store and return values as
 * given, with no validation and no links between fields. Any consistency among the fields rests
 * with whoever fills the object.
 */
package app.feed;

import app.article.RelevantNewsArticle;

import com.app.bean.user.UserEntity;

import share.ShareInfo;

import java.util.List;

public class FeedItem
{
	private int CommentCount;
	private String Content;
	private String Face;
	private int ID;
	/**
	 * Stored as a long, unlike the int counters, so values beyond the int range are kept intact.
	 */
	private long Intime;
	private int LikeCount;
	/**
	 * The list is kept by reference, so changes made through the list returned by getPictures are
	 * seen by this item; it is null until set.
	 */
	private List<String> Pictures;
	private ShareInfo share;

	/**
	 * Follows the same reference rules as Pictures, and stays null rather than empty when never
	 * set.
	 */
	private List<RelevantNewsArticle> relevant;

	private int ShareCount;
	private String ShareLink;
	private int Status;
	private String Title;
	private int Type;
	private UserEntity user;
	private String VideoUrl;
	private int View;
	private String source;
	/**
	 * Read and written through getVideo_duration and setVideo_duration, and defaults to 0 when
	 * unset, like the other int fields.
	 */
	private int video_duration;

	public int getCommentCount()
	{
		return this.CommentCount;
	}

	public String getContent()
	{
		return this.Content;
	}

	public String getFace()
	{
		return this.Face;
	}

	public int getID()
	{
		return this.ID;
	}

	public long getIntime()
	{
		return this.Intime;
	}

	public int getLikeCount()
	{
		return this.LikeCount;
	}

	public List<String> getPictures()
	{
		return this.Pictures;
	}

	public List<RelevantNewsArticle> getRelevant()
	{
		return this.relevant;
	}

	public ShareInfo getShare()
	{
		return this.share;
	}

	public int getShareCount()
	{
		return this.ShareCount;
	}

	public String getShareLink()
	{
		return this.ShareLink;
	}

	public String getSource()
	{
		return this.source;
	}

	public int getStatus()
	{
		return this.Status;
	}

	public String getTitle()
	{
		return this.Title;
	}

	public int getType()
	{
		return this.Type;
	}

	public UserEntity getUser()
	{
		return this.user;
	}

	public String getVideoUrl()
	{
		return this.VideoUrl;
	}

	public int getVideo_duration()
	{
		return this.video_duration;
	}

	public int getView()
	{
		return this.View;
	}

	public void setCommentCount(int commentCount)
	{
		this.CommentCount = commentCount;
	}

	public void setContent(String content)
	{
		this.Content = content;
	}

	public void setFace(String face)
	{
		this.Face = face;
	}

	public void setID(int id)
	{
		this.ID = id;
	}

	public void setIntime(long intime)
	{
		this.Intime = intime;
	}

	public void setLikeCount(int likeCount)
	{
		this.LikeCount = likeCount;
	}

	public void setPictures(List<String> pictures)
	{
		this.Pictures = pictures;
	}

	public void setRelevant(List<RelevantNewsArticle> relevant)
	{
		this.relevant = relevant;
	}

	public void setShare(ShareInfo share)
	{
		this.share = share;
	}

	public void setShareCount(int shareCount)
	{
		this.ShareCount = shareCount;
	}

	public void setShareLink(String shareLink)
	{
		this.ShareLink = shareLink;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public void setStatus(int status)
	{
		this.Status = status;
	}

	public void setTitle(String title)
	{
		this.Title = title;
	}

	public void setType(int type)
	{
		this.Type = type;
	}

	/**
	 * Stores the given reference itself, so getUser returns that same object rather than a copy.
	 */
	public void setUser(UserEntity user)
	{
		this.user = user;
	}

	public void setVideoUrl(String videoUrl)
	{
		this.VideoUrl = videoUrl;
	}

	public void setView(int view)
	{
		this.View = view;
	}
}
