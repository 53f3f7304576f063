/*
 * Adapts a list of NewsBean items into rows holding a title, an image and a progress bar. getView
 * recycles rows through a ViewHolder kept in the view's tag. It sets the title, or an empty string
 * when the title is missing, and loads news_image with Picasso, or a placeholder when there is
 * none. Tapping a row opens NewsDetailActivity with the bean as the serializable "data" extra. The
 * list is held by reference, so getCount and getItem always read its current contents.
 */
package common.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvebex.NewsDetailActivity;
import com.galvebex.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import common.bean.NewsBean;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
	List<NewsBean> data;
	private static LayoutInflater inflater = null;
	private Context mContext;
	ListView list;

	public HomeAdapter(Context pContext, List<NewsBean> data, ListView list) {
		this.mContext = pContext;
		this.data = data;
		this.list = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View mView = convertView;
		ViewHolder mHolder;
		NewsBean bean;
		// Only a freshly inflated row gets a new holder; recycled rows reuse the one stored in
		// their tag.
		if (mView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the parent's layout params are not applied to the
			// row's root.
			mView = inflater.inflate(R.layout.item_homescreen, null);
			mHolder = new ViewHolder();
			mHolder.progressBar = (ProgressBar) mView
					.findViewById(R.id.progressBar);
			mHolder.mTitle = (TextView) mView.findViewById(R.id.tv_title_home);
			mHolder.img_home = (ImageView) mView.findViewById(R.id.img_home);
			mView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) mView.getTag();
		}
		bean = data.get(position);

		if (bean.title != null && bean.title.length() > 0) {
			mHolder.mTitle.setText(bean.title);
			Log.e("LOG ", "size 1" + data.size());
		} else {
			mHolder.mTitle.setText("");
			Log.e("LOG ", "added 2");
		}
		if (bean.news_image != null && bean.news_image.length() > 0) {
			// A final copy is needed because the anonymous callback captures it and runs later,
			// once Picasso finishes loading.
			final ViewHolder holder = mHolder;
			Picasso.with(mContext).load(bean.news_image)
					.into(mHolder.img_home, new Callback() {

						@Override
						public void onSuccess() {
							holder.progressBar.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onError() {
						}
					});
		} else {
			// Clears any image left from a recycled row, then shows the placeholder; nothing
			// loads, so the progress bar is hidden right away.
			mHolder.img_home.setImageDrawable(null);
			mHolder.img_home.setImageResource(R.drawable.no_img_prv1);
			mHolder.progressBar.setVisibility(View.INVISIBLE);
		}
		mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, NewsDetailActivity.class);
				// The item is read at click time, so if the list changed after binding, whatever
				// sits at this position then is sent.
				i.putExtra("data", data.get(position));
				mContext.startActivity(i);
			}
		});
		return mView;
	}

	/**
	 * Caches the three child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	static class ViewHolder {
		TextView mTitle;
		ImageView img_home;
		ProgressBar progressBar;

	}

}
