/*
 * Supplies a GridView of social share targets and passes a tap on one of them, together with the
 * current share settings, to an IShareItemClickListener. The constructor builds the fixed list of
 * eight ShareItem entries. initGridViewData attaches the adapter and the listener. shareConfig may
 * be called before or after it, because the click handler reads mIsScore and mContent only when
 * the tap happens.
 */
package com.mireto.mobile.h5.presenter.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.view.adapters.IShareItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义分享
 */
public class CustomShare {
	private List<ShareItem> items;
	Context mContext;
	private LayoutInflater mInflater;
	private GridView mGridView;
	private IShareItemClickListener mListener;
	private boolean mIsScore;
	private String mContent;

	public CustomShare(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		addShareItem();

	}

	private void addShareItem() {
		// Items appear in the grid in the order they are added below.
		items = new ArrayList<ShareItem>();
		ShareItem wxItem = getShareItem("微信", SHARE_MEDIA.WEIXIN,
				R.drawable.umeng_socialize_wechat);

		ShareItem circleItem = getShareItem("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE,
				R.drawable.umeng_socialize_wxcircle);

		ShareItem qqZoneItem = getShareItem("QQ空间", SHARE_MEDIA.QZONE,
				R.drawable.umeng_socialize_qzone_on);
		ShareItem qqItem = getShareItem("QQ", SHARE_MEDIA.QQ,
				R.drawable.umeng_socialize_qq_on);

		ShareItem wpItem = getShareItem("微博", SHARE_MEDIA.SINA,
				R.drawable.umeng_socialize_sina_on);

		ShareItem twpItem = getShareItem("腾讯微博", SHARE_MEDIA.TENCENT,
				R.drawable.umeng_socialize_tx_on);

		ShareItem rrItem = getShareItem("人人网", SHARE_MEDIA.RENREN,
				R.drawable.umeng_socialize_renren_on);

		ShareItem dbItem = getShareItem("豆瓣网", SHARE_MEDIA.DOUBAN,
				R.drawable.umeng_socialize_douban_on);

		items.add(wxItem);
		items.add(circleItem);
		items.add(qqZoneItem);
		items.add(qqItem);
		items.add(wpItem);
		items.add(twpItem);
		items.add(rrItem);
		items.add(dbItem);
	}

	private ShareItem getShareItem(String title, SHARE_MEDIA share_media,
			int imgid) {
		ShareItem item = new ShareItem();
		item.setShareItemTitle(title);
		item.setPlatform(share_media);
		item.setShareItemResoureId(imgid);
		return item;
	}

	/**
	 * The listener is stored after the adapter is set, but clicks read mListener at tap time.
	 * Until a listener is set, a tap does nothing.
	 */
	public void initGridViewData(GridView gv, IShareItemClickListener listener) {
		this.mGridView = gv;
		GridViewAdapter adapter = new GridViewAdapter();
		gv.setAdapter(adapter);
		mListener = listener;
	}

	public void shareConfig(boolean isScore, String content) {
		this.mIsScore = isScore;
		this.mContent = content;
	}

	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so the id cannot tell items apart; only the position can.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and then reused with the ViewHolder kept in their tag, so
			// findViewById runs only for new rows.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.custom_share_view_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.share_title);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.share_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final ShareItem shareItem = items.get(position);

			// Set on every call, not only when inflating, because a reused row must point at the
			// item now at this position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// Passes the item with the score flag and content last given to
						// shareConfig. If shareConfig was never called, these are false and null.
						mListener.OnItemClick(shareItem, v, mIsScore, mContent);
					}

				}
			});

			viewHolder.title.setText(shareItem.getShareItemTitle());
			viewHolder.icon.setImageResource(shareItem.getShareItemResoureId());

			return convertView;
		}

	}

	class ViewHolder {
		public TextView title;
		public ImageView icon;
	}
}
