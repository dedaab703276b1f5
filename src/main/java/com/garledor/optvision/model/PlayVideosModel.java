/*
 * Holds one video entry together with its list of parts. The outer fields describe the entry, and
 * video_list holds VideoListBean items, each with its own id, address, picture and time. Field
 * names are snake_case with no serialization annotations. Every value is stored as a String,
 * including counts and flags such as collect_times, isAdd and isCollect. isCurrentPlay is the only
 * boolean and is carried per part, so a list of parts can mark the one being shown.
 */
package com.garledor.optvision.model;

import java.util.List;

public class PlayVideosModel {
	private String video_id;
	private String video_name;
	private String video_type;
	private String video_detail;
	private String video_pic1;
	private String add_time;
	/**
	 * collect_times is text. A caller that increments it must parse it first and handle an empty
	 * or null value before that.
	 */
	private String collect_times;
	private String hot_video;
	private String recommend;
	/**
	 * isAdd and isCollect are Strings rather than booleans, so their accessors are getIsAdd and
	 * getIsCollect and a test on them compares text. Null means the value was never set.
	 */
	private String isAdd;
	private String isCollect;
	/**
	 * video_list stays null until set, so callers that iterate it need a null check.
	 */
	private List<VideoListBean> video_list;

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public String getVideo_type() {
		return video_type;
	}

	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}

	public String getVideo_detail() {
		return video_detail;
	}

	public void setVideo_detail(String video_detail) {
		this.video_detail = video_detail;
	}

	public String getVideo_pic1() {
		return video_pic1;
	}

	public void setVideo_pic1(String video_pic1) {
		this.video_pic1 = video_pic1;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getCollect_times() {
		return collect_times;
	}

	public void setCollect_times(String collect_times) {
		this.collect_times = collect_times;
	}

	public String getHot_video() {
		return hot_video;
	}

	public void setHot_video(String hot_video) {
		this.hot_video = hot_video;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(String isAdd) {
		this.isAdd = isAdd;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public List<VideoListBean> getVideo_list() {
		return video_list;
	}

	public void setVideo_list(List<VideoListBean> video_list) {
		this.video_list = video_list;
	}

	public static class VideoListBean {
		private String vl_id;
		private String vl_video;
		private String vl_sort_id;
		private String vl_video_url;
		private String vl_addtime;
		private String vl_pic_url;
		/**
		 * isCurrentPlay is set per item, and nothing in this class clears it on the other items. A
		 * caller moving playback to another part must unset the old one itself to keep a single
		 * item marked.
		 */
		private boolean isCurrentPlay;

		/**
		 * Because the boolean is named isCurrentPlay, its accessors are isCurrentPlay and
		 * setCurrentPlay, and bean tools see a property named currentPlay.
		 */
		public boolean isCurrentPlay() {
			return isCurrentPlay;
		}

		public void setCurrentPlay(boolean currentPlay) {
			isCurrentPlay = currentPlay;
		}

		public String getVl_id() {
			return vl_id;
		}

		public void setVl_id(String vl_id) {
			this.vl_id = vl_id;
		}

		public String getVl_video() {
			return vl_video;
		}

		public void setVl_video(String vl_video) {
			this.vl_video = vl_video;
		}

		public String getVl_sort_id() {
			return vl_sort_id;
		}

		public void setVl_sort_id(String vl_sort_id) {
			this.vl_sort_id = vl_sort_id;
		}

		public String getVl_pic_url() {
			return vl_pic_url;
		}

		public void setVl_pic_url(String vl_pic_url) {
			this.vl_pic_url = vl_pic_url;
		}

		public String getVl_video_url() {
			return vl_video_url;
		}

		public void setVl_video_url(String vl_video_url) {
			this.vl_video_url = vl_video_url;
		}

		public String getVl_addtime() {
			return vl_addtime;
		}

		public void setVl_addtime(String vl_addtime) {
			this.vl_addtime = vl_addtime;
		}
	}
}
