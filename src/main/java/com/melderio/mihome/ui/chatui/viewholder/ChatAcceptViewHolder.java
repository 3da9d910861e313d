/*
 * Binds one received chat message into the incoming-bubble row. The constructor works out
 * voice-bubble widths from the screen width and looks up each child view once. The base adapter
 * calls setData, which casts the item to MessageBean and hands it to bindMessage. bindMessage sets
 * the date, avatar and optional sender name, then switches on the message type to show only the
 * views that type needs, size them, and route taps to the shared ChatItemListener. Rows are
 * recycled, so each branch resets the visibility, layout params and listeners it uses.
 */
package com.melderio.mihome.ui.chatui.viewholder;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.adapter.ChatAdapter;
import com.melderio.mihome.ui.chatui.util.DurationFormatter;
import com.melderio.mihome.ui.chatui.widget.GifTextView;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.ThumbnailLoader;
import com.melderio.mihome.util.image.ImageLoader;
import com.melderio.mihome.util.image.RoundedCornersTransformation;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.io.File;

public class ChatAcceptViewHolder extends BaseViewHolder {
	public TextView dateText;
	ImageView headerImage;
	GifTextView contentText;
	ImageView contentImage;
	ImageView contentFile;
	TextView loadingPercent;

	ImageView contentVideo;
	RelativeLayout videoLayout;
	ImageView voiceImage;
	LinearLayout contentLayout;
	TextView voiceTime;
	TextView nameText;

	TextView voiceDot;

	/**
	 * Receives every click and long-click from this row, always tagged with the row's data
	 * position; the handler is only passed through to GifTextView when text spans are set.
	 */
	private ChatAdapter.ChatItemListener listener;
	private Handler handler;

	// Values for voice length and width:
	private int voiceWidthScale;//语言最大可拉伸界限
	private int minVoiceWidth;//语言默认长度

	/**
	 * Entry point used by the adapter; the cast assumes every item bound to this holder is a
	 * MessageBean.
	 */
	@Override
	public void setData(Object o) {
		// 调用自己的bindMessage(data）方法
		bindMessage((MessageBean) o);
	}

	public ChatAcceptViewHolder(ViewGroup parent,
			ChatAdapter.ChatItemListener listener, Handler handler) {
		super(parent, R.layout.item_chat_accept);

		// Both voice widths are fixed when the holder is built, so every later bind shares the
		// same screen-based scale.
		float screenWidth = DaemonApplication.getScreenWidth();
		voiceWidthScale = (int)((screenWidth * 0.36f));
		minVoiceWidth = (int)((screenWidth * 0.15f));

		dateText = (TextView) itemView.findViewById(R.id.chat_item_date);
		headerImage = (ImageView) itemView.findViewById(R.id.chat_item_header);
		contentText = (GifTextView) itemView.findViewById(R.id.chat_item_content_text);
		contentImage = (ImageView) itemView.findViewById(R.id.chat_item_content_image);
		contentFile = (ImageView) itemView.findViewById(R.id.chat_item_content_file);
		loadingPercent = (TextView) itemView.findViewById(R.id.chat_item_content_image_loading_percent);
		contentVideo = (ImageView) itemView.findViewById(R.id.chat_item_content_vedio);
		videoLayout = (RelativeLayout) itemView.findViewById(R.id.chat_item_content_vedio_re);
		voiceImage = (ImageView) itemView.findViewById(R.id.chat_item_voice);
		contentLayout = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_content);
		voiceTime = (TextView) itemView.findViewById(R.id.chat_item_voice_time);
		nameText = (TextView) itemView.findViewById(R.id.chat_item_name);
		voiceDot = (TextView) itemView.findViewById(R.id.chat_item_voice_dot);

		this.listener = listener;
		this.handler = handler;
	}

	public void bindMessage(MessageBean data) {
		// 设置消息发送时间
		dateText.setText(data.getCreateTime() != null ? data.getCreateTime()
				: "");

		// 设置头像
		String headerUrl = FileUploader.buildUrl(data.getReuserPic());
		// The avatar's own layout width and height are passed so the rounded-corner load matches
		// the view box.
		ImageLoader.getInstance().loadRoundedCorners(getContext(), headerImage,
				headerUrl, headerImage.getLayoutParams().width, headerImage.getLayoutParams().height);

		// Chat type 0 shows the sender's name; any other value uses GONE, so the name takes no
		// space.
		if (data.getChatType() == 0) {
			nameText.setText(data.getReuserName());
			nameText.setVisibility(View.VISIBLE);
		} else {
			nameText.setVisibility(View.GONE);
		}

		headerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getDataPosition is read when the tap happens, not at bind time, so the position
				// stays current after items shift.
				listener.onHeaderClick(getDataPosition());
			}
		});

		switch (data.getMessageType()) {

			//消息类型为文本
			case 0:
				// Text case: the handler and message content go to GifTextView for span rendering,
				// then every non-text view is hidden.
				contentText.setSpanText(handler, data.getMcontent(), false);
				voiceImage.setVisibility(View.GONE);
				contentText.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				voiceTime.setVisibility(View.GONE);
				contentImage.setVisibility(View.GONE);
				contentFile.setVisibility(View.GONE);
				loadingPercent.setVisibility(View.GONE);
				contentVideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
				voiceDot.setVisibility(View.GONE);

				// A recycled row may still carry the fixed width from a voice bind, so the bubble
				// is reset to wrap its content.
				ViewGroup.LayoutParams i = contentLayout.getLayoutParams();
				i.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				i.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				contentLayout.setLayoutParams(i);
				// Clears the voice tap handler a recycled row may still hold, so tapping a text
				// bubble does nothing.
				contentLayout.setOnClickListener(null);

				contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						listener.onTextLongClick(view, getDataPosition());
						// Returning false reports the long press as not consumed.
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
				loadingPercent.setVisibility(View.GONE);
				contentVideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);

				// An audioIsPlay value of 0 shows the dot beside the voice bubble; any other value
				// hides it.
				if (data.getAudioIsPlay() == 0)
					voiceDot.setVisibility(View.VISIBLE);
				else
					voiceDot.setVisibility(View.GONE);

				// For voice messages messageSize is taken as seconds; times 1000 gives the
				// milliseconds DurationFormatter expects, e.g. 5 gives 5000.
				voiceTime.setText(DurationFormatter.format(Long.valueOf(data
						.getMessageSize() * 1000)));

				ViewGroup.LayoutParams para = contentLayout.getLayoutParams();
				// Width grows linearly from minVoiceWidth by voiceWidthScale per 60 seconds; on a
				// 1080 px screen a 30-second clip gives 162 + 388/60*30 = 356. Clips over 60
				// seconds keep growing past that bound.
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
				loadingPercent.setVisibility(View.VISIBLE);
				contentVideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
				voiceDot.setVisibility(View.GONE);

				// 高16位为宽，低16位为高
				int messageSize0 = data.getMessageSize();
				int figureWidth0 = (messageSize0 & ~0xFFFF) >> 16;
				int figureHeight0 = messageSize0 & 0x0000FFFF;
				int picWidth0,picHeight0;

				// The longer side becomes 170 when under 170 and 220 otherwise, and the shorter
				// side is scaled by the same ratio; 640x480 gives 220 by 165. Square images take
				// the height branch.
				if (figureWidth0 > figureHeight0) {
					if(figureWidth0 < 170){
						picWidth0 = 170;
					}else {
						picWidth0 = 220;
					}
					picHeight0 = (int) (figureHeight0/((float) figureWidth0/picWidth0));
				} else {
					if(figureHeight0 < 170){
						picHeight0 = 170;
					}else {
						picHeight0 = 220;
					}
					picWidth0 = (int) (figureWidth0/((float) figureHeight0/picHeight0));
				}

				// The message content is a path appended to a fixed media host prefix.
				String remoteUrl = "http://media.example" +data.getMcontent();
				// Unlike the avatar load, this call also gets loadingPercent, which was made
				// visible just above.
				ImageLoader.getInstance().loadRoundedAndHide(getContext(), contentImage, remoteUrl, picWidth0, picHeight0, loadingPercent);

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
				loadingPercent.setVisibility(View.GONE);
				contentVideo.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.VISIBLE);
				voiceDot.setVisibility(View.GONE);

				// A cached thumbnail for the video is looked up in the images directory under the
				// message id.
				File videoImagefile = new File(FileUtils.getImagesDir()
						+ data.getMessageId());
				if (videoImagefile.exists()) {
					/* 将图片按照要求缩放后显示 */
					/* 读取图片宽高 */
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// inJustDecodeBounds reads only the image size, with no pixel allocation, so
					// the on-screen size can be set before Glide loads it.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(FileUtils.getImagesDir()
							+ data.getMessageId(), opts);
					int w = opts.outWidth;
					int h = opts.outHeight;

					// The scale is a whole-number step, the ceiling of the shorter side over 170;
					// a 1280x720 frame gives ceil(4.24) = 5 and shows at 256 by 144. Frames with a
					// shorter side of 170 or less keep their size.
					int minSide = Math.min(h, w);
					float scale;
					if (minSide > 170) {
						scale = (int) Math
								.ceil(minSide / (float) 170);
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
					ThumbnailLoader.getInstance(getContext())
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
				voiceImage.setVisibility(View.GONE);
				contentText.setVisibility(View.GONE);
				// File case reuses contentLayout as the visible bubble but hides the text inside
				// it, so only the file icon shows.
				contentLayout.setVisibility(View.VISIBLE);
				contentFile.setVisibility(View.VISIBLE);
				loadingPercent.setVisibility(View.GONE);
				voiceTime.setVisibility(View.GONE);
				contentImage.setVisibility(View.GONE);
				voiceDot.setVisibility(View.GONE);
				contentVideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);

				ViewGroup.LayoutParams fileParams = contentLayout.getLayoutParams();
				fileParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				fileParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				contentLayout.setLayoutParams(fileParams);
				// Clears a voice tap handler left on the recycled bubble; file taps go to
				// contentFile instead.
				contentLayout.setOnClickListener(null);

				contentFile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onFileClick(contentFile, getDataPosition());
					}
				});
				contentFile.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						listener.onFileLongClick(view, getDataPosition());
						return false;
					}
				});
				// The extension is everything after the last dot; with no dot lastIndexOf gives -1
				// and the whole content string is compared.
				String sourceName = data.getMcontent().substring(data.getMcontent().lastIndexOf(".") + 1);
				if (sourceName.equals("apk")) {
					contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apk));
				} else if (sourceName.equals("ppt")) {
					contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ppt));
				} else if (sourceName.equals("txt")) {
					contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.txt));
				} else if (sourceName.equals("doc")) {
					contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.doc));
				} else if (sourceName.equals("pdf")) {
					contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pdf));
				} else if (sourceName.equals("xls")) {
					contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.xls));
				}
				break;
		}
	}

}
