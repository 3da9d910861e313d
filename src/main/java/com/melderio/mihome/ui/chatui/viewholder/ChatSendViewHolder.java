/*
 * Binds one outgoing chat message into the sent-bubble row. It follows the incoming holder for
 * text, voice and video, but the avatar comes from the logged-in user loaded once in the
 * constructor, and image sizes are read from the local file rather than packed into messageSize.
 * File messages are routed by extension into image, video, audio or generic-icon display. After
 * the content, a second switch on isSend toggles the progress bar and failure icon. It also wires
 * a row-wide long-click and a tap on the failure icon. Each bind resets the views it uses, since
 * rows are recycled.
 */
package com.melderio.mihome.ui.chatui.viewholder;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.ui.chatui.adapter.ChatAdapter;
import com.melderio.mihome.ui.chatui.util.DurationFormatter;
import com.melderio.mihome.ui.chatui.util.LogUtil;
import com.melderio.mihome.ui.chatui.widget.GifTextView;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.ThumbnailLoader;
import com.melderio.mihome.util.image.ImageLoader;
import com.melderio.mihome.util.image.RoundedCornersTransformation;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.io.File;

public class ChatSendViewHolder extends BaseViewHolder {

	public TextView dateText;
	ImageView headerImage;
	GifTextView contentText;
	ImageView contentImage;
	ImageView contentFile;
	ImageView contentVideo;
	ImageView failImage;
	ProgressBar progressBar;
	ImageView voiceImage;
	LinearLayout contentLayout;
	TextView voiceTime;
	TextView nameText;
	RelativeLayout videoLayout;

	private ChatAdapter.ChatItemListener listener;
	private Handler handler;

	/**
	 * Loaded once per holder, so a changed profile picture only shows in holders built after the
	 * change; a null user skips the avatar load.
	 */
	private UserBean currentUser;

	//修改发送图片的大小
	private int minPicWidth = 170;
	private int minPicHeight = 170;
	private int maxPicWidth = 220;
	private int maxPicHeight = 220;

	// Values for voice length and width:
	private int voiceWidthScale;//语言最大可拉伸界限
	private int minVoiceWidth;//语言默认长度

	@Override
	public void setData(Object o) {
		// 调用自己的bindMessage(data）方法
		bindMessage((MessageBean) o);
	}

	public ChatSendViewHolder(ViewGroup parent, ChatAdapter.ChatItemListener listener, Handler handler) {
		// 调用父类的构造函数，并把item的布局传进去
		super(parent, R.layout.item_chat_send);

		//语言默认长度
		float screenWidth = DaemonApplication.getScreenWidth();
		voiceWidthScale = (int)((screenWidth * 0.36f));
		minVoiceWidth = (int)((screenWidth * 0.15f));

		// 与item中的组件进行绑定
		dateText = (TextView) itemView.findViewById(R.id.chat_item_date);
		headerImage = (ImageView) itemView.findViewById(R.id.chat_item_header);
		contentText = (GifTextView) itemView.findViewById(R.id.chat_item_content_text);
		contentImage = (ImageView) itemView.findViewById(R.id.chat_item_content_image);
		contentFile = (ImageView) itemView.findViewById(R.id.chat_item_content_file);
		contentVideo = (ImageView) itemView.findViewById(R.id.chat_item_content_vedio);
		videoLayout = (RelativeLayout) itemView.findViewById(R.id.chat_item_content_vedio_re);
		failImage = (ImageView) itemView.findViewById(R.id.chat_item_fail);
		progressBar = (ProgressBar) itemView.findViewById(R.id.chat_item_progress);
		voiceImage = (ImageView) itemView.findViewById(R.id.chat_item_voice);
		contentLayout = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_content);
		voiceTime = (TextView) itemView.findViewById(R.id.chat_item_voice_time);
		nameText = (TextView) itemView.findViewById(R.id.chat_item_name);

		// 设置listener
		this.listener = listener;
		this.handler = handler;
		// Looks up the logged-in user by id once here rather than on every bind.
		currentUser = LoginManager.getInstance().loadUser(DaemonApplication
				.getInstance().getLoginUserId());
	}

	public void bindMessage(MessageBean data) {
		// 设置消息发送时间
		dateText.setText(data.getCreateTime() != null ? data.getCreateTime() : "");

		// 设置头像
		if ( currentUser!= null) {
			String headerUrl = FileUploader.buildUrl(currentUser.getImgUrl());
			ImageLoader.getInstance().loadRoundedCorners(getContext(), headerImage,
					headerUrl, headerImage.getLayoutParams().width, headerImage.getLayoutParams().height);
		}
		// Sent rows never show a sender name.
		nameText.setVisibility(View.GONE);

		headerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onHeaderClick(getDataPosition());
			}
		});

		switch (data.getMessageType()) {
			//消息类型为文本
			case 0:
				contentText.setSpanText(handler, data.getMcontent(), false);
				voiceImage.setVisibility(View.GONE);
				contentText.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				voiceTime.setVisibility(View.GONE);
				contentImage.setVisibility(View.GONE);
				contentFile.setVisibility(View.GONE);
				contentVideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);

				// Resets a fixed width a recycled voice bind may have left, so the text bubble
				// wraps its content.
				ViewGroup.LayoutParams i = contentLayout.getLayoutParams();
				i.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				i.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				contentLayout.setLayoutParams(i);
				contentLayout.setOnClickListener(null);

				contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						listener.onTextLongClick(view, getDataPosition());
						return false;
					}
				});
				break;
			//消息类型为语音
			case 1:
				voiceImage.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				contentText.setVisibility(View.GONE);
				voiceTime.setVisibility(View.VISIBLE);
				contentImage.setVisibility(View.GONE);
				contentFile.setVisibility(View.GONE);
				contentVideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);

				// 设置语音条长度
				voiceTime.setText(DurationFormatter.format(Long.valueOf(data.getMessageSize() * 1000)));

				ViewGroup.LayoutParams para = contentLayout.getLayoutParams();
				// Same linear width as incoming voice bubbles: minVoiceWidth plus voiceWidthScale
				// for each 60 seconds.
				para.width = (int) (minVoiceWidth + voiceWidthScale / 60.0F * data.getMessageSize());//60秒对应最大拉伸长度
				para.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				contentLayout.setLayoutParams(para);

				contentLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onVoiceClick(voiceImage, getDataPosition());
					}
				});
				contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						listener.onVoiceLongClick(view, getDataPosition());
						return false;
					}
				});
				break;
			//消息类型为图片
			case 2:
				voiceImage.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				voiceTime.setVisibility(View.GONE);
				contentText.setVisibility(View.GONE);
				contentImage.setVisibility(View.VISIBLE);
				contentFile.setVisibility(View.GONE);
				contentVideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
				/**
				 * 将图片按照要求缩放后显示
				 * */
				// 读取图片宽高
				BitmapFactory.Options opts0 = new BitmapFactory.Options();
				opts0.inJustDecodeBounds = true;
				// Reads only the dimensions of the local image file, allocating no pixels, to work
				// out the display size.
				BitmapFactory.decodeFile(data.getLocalityContent(), opts0);
				int w0 = opts0.outWidth;
				int h0 = opts0.outHeight;
				int picWidth0;
				int picHeight0;

				// A 1080x1920 portrait photo takes the height branch: height 220, width
				// 1080/(1920/220) = 123.
				if (w0 > h0) {
					picWidth0 = w0 < minPicWidth ? minPicWidth : maxPicWidth;
					picHeight0 = (int) (h0 / ((float) w0 / picWidth0));
				} else {
					picHeight0 = h0 < minPicHeight ? minPicHeight : maxPicHeight;
					picWidth0 = (int) (w0 / ((float) h0 / picHeight0));
				}
				Log.e("111111111","W= "+picWidth0+" H= "+picHeight0+" - "+data.getLocalityContent());
				// The image loads from its local path, at the size computed above.
				ImageLoader.getInstance().loadRoundedCorners(getContext(), contentImage,
						data.getLocalityContent(), picWidth0, picHeight0);

				contentImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onImageClick(contentImage, getDataPosition());
					}
				});
				contentImage.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						listener.onImageLongClick(view, getDataPosition());
						return false;
					}
				});
				break;
			//消息类型为视频
			case 3:
				voiceImage.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				voiceTime.setVisibility(View.GONE);
				contentText.setVisibility(View.GONE);
				contentImage.setVisibility(View.GONE);
				contentFile.setVisibility(View.GONE);
				contentVideo.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.VISIBLE);

				LogUtil.debug("ChatSendViewHolder", "tmx CHAT_MESSAGE_TYPE_VIDEO data.getLocalityContent   " + data.getLocalityContent());
				// A cached video frame is looked up in the images directory by message id.
				File file = new File(FileUtils.getImagesDir() + data.getMessageId());
				if (file.exists()) {
					// 将图片按照要求缩放后显示
					// 读取图片宽高
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(FileUtils.getImagesDir() + data.getMessageId(), opts);
					int w = opts.outWidth;
					int h = opts.outHeight;

					int minSide = Math.min(h, w);
					float scale;
					if (minSide > 170) {
						// Whole-number downscale step: a shorter side of 720 gives ceil(720/170) =
						// 5.
						scale = (int) Math.ceil(minSide / (float) 170);
					} else {
						scale = 1;
					}
					int imgHeight = (int) (h / scale);
					int imgWidth = (int) (w / scale);
					Glide.with(getContext())
							.load(FileUtils.getImagesDir()
									+ data.getMessageId())
							.transform(new RoundedCornersTransformation(getContext()))
							.override(imgWidth, imgHeight).into(contentVideo);
				} else {

				/** LOAD VIDEO THUMBNAIL **/
					ThumbnailLoader
							.getInstance(getContext())
							.loadVideoFrameAsync(
									"http://media.example" + data.getMcontent(),
									String.valueOf(data.getMessageId()), 1,
									contentVideo);

				}
				contentVideo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onVideoClick(contentVideo, getDataPosition());
					}
				});
				contentVideo.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						listener.onVideoLongClick(view, getDataPosition());
						return false;
					}
				});
				break;

			//消息类型为文件
			case 4:
				// The extension comes from the last path segment of the local path, so
				// "dir/report.final.pdf" gives "pdf".
				String sourceName = data.getLocalityContent();
				String filePath[] = sourceName.split("/");
				String fileName = filePath[filePath.length - 1];
				String type = fileName.substring(fileName.lastIndexOf(".") + 1);

				// All content views are hidden first; exactly one branch below turns its own views
				// back on.
				voiceImage.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				voiceTime.setVisibility(View.GONE);
				contentText.setVisibility(View.GONE);
				contentImage.setVisibility(View.GONE);
				contentFile.setVisibility(View.GONE);
				contentVideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);

				// Matching is exact: all-lower and all-upper spellings are listed, so a mixed case
				// like "Jpg" falls through to the generic file icon.
				if (type.equals("jpg") || type.equals("png") || type.equals("gif") || type.equals("bmp")
						|| type.equals("jpeg") || type.equals("PNG") || type.equals("GIF")
						|| type.equals("BMP") || type.equals("JPEG") || type.equals("JPG")) {
					contentImage.setVisibility(View.VISIBLE);
					// No override here, so Glide sizes the image to the view itself.
					Glide.with(getContext()).load(data.getLocalityContent()).into(contentImage);
					contentImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.onImageClick(contentImage, getDataPosition());
						}
					});
				}else if (type.equals("mp4") || type.equals("3gp")) {
					contentVideo.setVisibility(View.VISIBLE);
					LogUtil.debug("ChatSendViewHolder", "tmx CHAT_MESSAGE_TYPE_VIDEO data.getLocalityContent   " + data.getLocalityContent());
					File file1 = new File(FileUtils.getImagesDir() + data.getMessageId());
					if (file1.exists()) {
						// 将图片按照要求缩放后显示
						// 读取图片宽高
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(FileUtils.getImagesDir() + data.getMessageId(), opts);
						int w = opts.outWidth;
						int h = opts.outHeight;
						int picWidth;
						int picHeight;
						// Unlike the image case, the longer side is capped at 170 and smaller
						// frames keep their size; 640x360 gives 170 by 95.
						if (w > h) {
				/* 将宽缩放到固定宽 */
							picWidth = w < 170 ? w : 170;
							picHeight = (int) (h / ((float) w / picWidth));
						} else {
				/* 将高缩放到固定高 */
							picHeight = h < 170 ? h : 170;
							picWidth = (int) (w / ((float) h / picHeight));
						}

						Glide.with(getContext())
								.load(FileUtils.getImagesDir() + data.getMessageId())
								.override(picWidth, picHeight).into(contentVideo);
					} else {
						/** LOAD VIDEO THUMBNAIL **/
						ThumbnailLoader
								.getInstance(getContext())
								.loadVideoFrameAsync(data.getLocalityContent(), String.valueOf(data.getMessageId()), 1, contentVideo);
					}
					contentVideo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.onVideoClick(contentVideo, getDataPosition());
						}
					});
				} else if (type.equals("wav") || type.equals("amr") || type.equals("mp3")) {
					contentLayout.setVisibility(View.VISIBLE);
					voiceImage.setVisibility(View.VISIBLE);
					voiceTime.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams audioPara = contentLayout.getLayoutParams();
					// Audio files reuse the voice bubble, with messageSize taken as seconds for
					// width and duration.
					audioPara.width = (int) (minVoiceWidth + voiceWidthScale / 60.0F * data.getMessageSize());
					audioPara.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					contentLayout.setLayoutParams(audioPara);
					voiceTime.setText(DurationFormatter.format(Long.valueOf(data.getMessageSize() * 1000)));
					contentLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.onVoiceClick(voiceImage, getDataPosition());
						}
					});
				} else {
					// 其他文件显示
					contentFile.setVisibility(View.VISIBLE);
					contentFile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.onFileClick(contentFile, getDataPosition());
						}
					});
					contentFile.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							// This long-click passes the whole row view, not the tapped icon.
							listener.onFileLongClick(itemView, getDataPosition());
							return false;
						}
					});
					if (type.equals("apk")) {
						contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apk));
					} else if (type.equals("ppt")) {
						contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ppt));
					} else if (type.equals("txt")) {
						contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.txt));
					} else if (type.equals("doc")) {
						contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.doc));
					} else if (type.equals("pdf")) {
						contentFile
								.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pdf));
					} else if (type.equals("xls")) {
						contentFile
								.setImageDrawable(getContext().getResources().getDrawable(R.drawable.xls));
					}
				}
				break;
		}
		// The isSend codes set the status views: 5 hides both, 4 shows only the fail icon, 3 shows
		// only the progress bar. Any other value leaves them as the recycled row had them.
		switch (data.getIsSend()) {
			case 5:
				progressBar.setVisibility(View.GONE);
				failImage.setVisibility(View.GONE);
				break;

			case 4:
				progressBar.setVisibility(View.GONE);
				failImage.setVisibility(View.VISIBLE);
				break;

			case 3:
				progressBar.setVisibility(View.VISIBLE);
				failImage.setVisibility(View.GONE);
				break;
		}

		itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				listener.onItemLongClick(getDataPosition(), itemView);
				// Returning true consumes the long press at row level.
				return true;
			}
		});

		failImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only reports the position; what a tap on the failure icon does is left to the
				// listener.
				listener.onFailClick(getDataPosition());
			}
		});
	}
}
